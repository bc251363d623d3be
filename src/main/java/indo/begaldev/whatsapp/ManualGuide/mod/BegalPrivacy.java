package indo.begaldev.whatsapp.ManualGuide.mod;

import android.os.Bundle;

import com.miriza.py;

/** The Begal mod's privacy options, kept in the "BegalDevPrivacy" file that BegalSettings.getPrivacyB reads. */
public class BegalPrivacy extends py {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getPreferenceManager().setSharedPreferencesName("BegalDevPrivacy");
        setPreferenceScreen(getPreferenceManager().createPreferenceScreen(this));
    }
}
