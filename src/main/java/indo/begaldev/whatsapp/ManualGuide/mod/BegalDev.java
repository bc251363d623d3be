package indo.begaldev.whatsapp.ManualGuide.mod;

import android.os.Bundle;

import com.miriza.py;

/** The Begal mod's developer page: its options, kept with the other Begal options in "BEGALDEVELOPER". */
public class BegalDev extends py {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getPreferenceManager().setSharedPreferencesName("BEGALDEVELOPER");
        setPreferenceScreen(getPreferenceManager().createPreferenceScreen(this));
    }
}
