package com.miriza.youbasha.ui.YoSettings;

import android.view.View;

/** The about screen's link button opens the link its tag names. */
public class ButtonClickListener implements View.OnClickListener {

    private final About activity;
    private final int action;

    public ButtonClickListener(About activity, int action) {
        this.activity = activity;
        this.action = action;
    }

    @Override
    public void onClick(View v) {
        activity.openSocialMedia(v);
    }
}
