// Stand-in for the obfuscated libphonenumber PhoneNumber: hands on to the real one.
package d.e.c.a;

import com.google.i18n.phonenumbers.Phonenumber;

public class r {
    public final Phonenumber.PhoneNumber number;

    public r(Phonenumber.PhoneNumber number) { this.number = number; }

    /** getCountryCode() */
    public int g() { return number.getCountryCode(); }
}
