package indo.begaldev.whatsapp.ManualGuide.mod;

import android.os.Bundle;

import com.miriza.py;

/** The Begal mod's parallax options, kept with the other Begal options in "BEGALDEVELOPER". */
public class parallaxispref extends py {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getPreferenceManager().setSharedPreferencesName("BEGALDEVELOPER");
        setPreferenceScreen(getPreferenceManager().createPreferenceScreen(this));
    }
}
