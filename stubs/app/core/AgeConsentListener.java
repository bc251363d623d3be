// Stand-in for the messenger's age box listener on the terms update: ticking it hides the tip.
package app.core;

import android.widget.CompoundButton;

import com.miriza.TosUpdateActivity;

public class AgeConsentListener implements CompoundButton.OnCheckedChangeListener {
    private final TosUpdateActivity activity;

    public AgeConsentListener(TosUpdateActivity activity) { this.activity = activity; }

    @Override
    public void onCheckedChanged(CompoundButton button, boolean checked) {
        if (checked) activity.hideAgeTip();
    }
}
