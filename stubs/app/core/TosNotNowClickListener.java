// Stand-in for the messenger's "not now" button on the terms update: closes the prompt until later.
package app.core;

import android.view.View;

import com.miriza.TosUpdateActivity;

public class TosNotNowClickListener implements View.OnClickListener {
    private final TosUpdateActivity activity;

    public TosNotNowClickListener(TosUpdateActivity activity) { this.activity = activity; }

    @Override
    public void onClick(View v) {
        activity.canFinish = true;
        activity.finish();
    }
}
