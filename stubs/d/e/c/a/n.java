// Stand-in for the obfuscated libphonenumber PhoneNumberUtil: hands on to the real one.
package d.e.c.a;

import com.google.i18n.phonenumbers.NumberParseException;
import com.google.i18n.phonenumbers.PhoneNumberUtil;

public class n {
    private static final n INSTANCE = new n();
    private final PhoneNumberUtil util = PhoneNumberUtil.getInstance();

    /** getInstance() */
    public static n a() { return INSTANCE; }

    /** parse(number, defaultRegion) */
    public r a(String number, String defaultRegion) throws c {
        try {
            return new r(util.parse(number, defaultRegion));
        } catch (NumberParseException e) {
            throw new c(e);
        }
    }

    /** getRegionCodeForNumber(number) */
    public String a(r number) { return util.getRegionCodeForNumber(number.number); }
}
