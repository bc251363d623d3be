// Stand-in for the messenger's country helpers: libphonenumber's country codes and the locale's country names.
package app.core.util;

import android.text.TextUtils;

import app.core.locale.text.StringResources;

import com.google.i18n.phonenumbers.PhoneNumberUtil;

import java.util.Locale;

public class CountryPhoneUtils {
    private static final CountryPhoneUtils INSTANCE = new CountryPhoneUtils();

    public static CountryPhoneUtils getInstance() { return INSTANCE; }

    /** A known country calling code: 1 to 3 digits that name a region. */
    public static boolean isValidCountryCode(String cc) {
        if (TextUtils.isEmpty(cc) || !cc.matches("[0-9]{1,3}")) return false;
        return !"ZZ".equals(PhoneNumberUtil.getInstance().getRegionCodeForCountryCode(Integer.parseInt(cc)));
    }

    /** The number's region; the calling code's main region when the number names none. */
    public static String getRegionCode(String cc, String numberRegion) {
        if (!TextUtils.isEmpty(numberRegion) && !"ZZ".equals(numberRegion)) return numberRegion;
        return PhoneNumberUtil.getInstance().getRegionCodeForCountryCode(Integer.parseInt(cc));
    }

    /** The region's name in the app's language, "" for an unknown region. */
    public String getCountryName(StringResources strings, String region) {
        if (TextUtils.isEmpty(region) || "ZZ".equals(region)) return "";
        return new Locale("", region).getDisplayCountry(strings.getLocale());
    }
}
