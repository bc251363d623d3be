// Stand-in for the messenger's jid-to-phone formatting: "+" and the user part, in international format.
package app.core.contactinfo;

import app.core.jid.MediaItem;

import com.google.i18n.phonenumbers.NumberParseException;
import com.google.i18n.phonenumbers.PhoneNumberUtil;

public class JidPhoneFormatter {
    public static String format(MediaItem jid) {
        PhoneNumberUtil util = PhoneNumberUtil.getInstance();
        try {
            return util.format(util.parse("+" + jid.user, null), PhoneNumberUtil.PhoneNumberFormat.INTERNATIONAL);
        } catch (NumberParseException e) {
            return "+" + jid.user;
        }
    }
}
