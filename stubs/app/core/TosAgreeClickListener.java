// Stand-in for the messenger's "agree" button on the terms update: accepts once the age box is ticked, else points at it.
package app.core;

import android.view.View;

import com.miriza.TosUpdateActivity;

public class TosAgreeClickListener implements View.OnClickListener {
    private final TosUpdateActivity activity;

    public TosAgreeClickListener(TosUpdateActivity activity) { this.activity = activity; }

    @Override
    public void onClick(View v) {
        if (!activity.ageConsentCheckBox.isChecked()) {
            TosUpdateActivity.fadeInAgeTip(activity);
            return;
        }
        activity.tosManager.accepted = true;
        activity.canFinish = true;
        activity.finish();
    }
}
