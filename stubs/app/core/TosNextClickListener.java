// Stand-in for the messenger's "next" button on the terms update: goes to the second screen.
package app.core;

import android.view.View;

import com.miriza.TosUpdateActivity;

public class TosNextClickListener implements View.OnClickListener {
    private final TosUpdateActivity activity;

    public TosNextClickListener(TosUpdateActivity activity) { this.activity = activity; }

    @Override
    public void onClick(View v) {
        activity.currentScreen = 1;
        activity.updateScreen();
    }
}
