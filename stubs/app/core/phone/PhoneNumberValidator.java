// Stand-in for the messenger's phone number check: 1 valid, 2 too short, 3 too long, 4 bad country code, 5 not a number there (libphonenumber).
package app.core.phone;

import app.core.AppSettings;
import app.core.util.CountryPhoneUtils;

import com.google.i18n.phonenumbers.NumberParseException;
import com.google.i18n.phonenumbers.PhoneNumberUtil;

public class PhoneNumberValidator {
    public static int validate(AppSettings settings, String cc, String national) {
        if (!CountryPhoneUtils.isValidCountryCode(cc)) return 4;
        if (national.length() < settings.minNumberLength) return 2;
        if (national.length() > settings.maxNumberLength) return 3;
        PhoneNumberUtil util = PhoneNumberUtil.getInstance();
        try {
            return util.isValidNumber(util.parse("+" + cc + national, null)) ? 1 : 5;
        } catch (NumberParseException e) {
            return 5;
        }
    }
}
