package torvonex;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.miriza.yo.yo;

/**
 * The Aero mod's look settings, read from the app's preferences under the names of these methods.
 */
public class hazarbozkurt {

    private static SharedPreferences prefs() {
        return PreferenceManager.getDefaultSharedPreferences(yo.getCtx());
    }

    /** The chosen icon of the scroll-down badge, the given default when none is chosen. */
    public static int aero_ikondegistir_asagikaydir_etiket(int defaultIcon) {
        return prefs().getInt("aero_ikondegistir_asagikaydir_etiket", defaultIcon);
    }

    /** The badge's tint; 0 (no colour) leaves the icon as drawn. */
    public static int aero_asagikaydir_etiket_renk() {
        return prefs().getInt("aero_asagikaydir_etiket_renk", 0);
    }

    /** Whether the badge shows the user's own image instead of the icon. */
    public static boolean AeroOzelSimgeKullan_AsagiKaydirEtiket() {
        return prefs().getBoolean("AeroOzelSimgeKullan_AsagiKaydirEtiket", false);
    }

    /** The colour of the home screen's own-name texts, black by default. */
    public static int MetinRengi() {
        return prefs().getInt("MetinRengi", 0xFF000000);
    }
}
