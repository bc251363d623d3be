// Stand-in for the messenger's phone number formatting: libphonenumber's international format.
package app.core.phone;

import com.google.i18n.phonenumbers.NumberParseException;
import com.google.i18n.phonenumbers.PhoneNumberUtil;

public class PhoneNumberFormatter {
    /** "1", "5550009" gives "+1 555-0009"; the plain "+cc number" when it does not parse. */
    public static String format(String cc, String national) {
        PhoneNumberUtil util = PhoneNumberUtil.getInstance();
        try {
            return util.format(util.parse("+" + cc + national, null), PhoneNumberUtil.PhoneNumberFormat.INTERNATIONAL);
        } catch (NumberParseException e) {
            return "+" + cc + " " + national;
        }
    }
}
