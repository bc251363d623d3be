// Stand-in for the messenger's fingerprint view listener: closes the unlock screen with RESULT_OK once the finger matched.
package app.main;

import android.app.Activity;

import com.miriza.FingerprintView;

public class FingerprintViewListener implements FingerprintView.Listener {
    private final Activity activity;

    public FingerprintViewListener(Activity activity) { this.activity = activity; }

    @Override
    public void onUnlocked() {
        activity.setResult(Activity.RESULT_OK);
        activity.finish();
    }
}
