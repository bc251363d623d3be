package com.miriza.youbasha.ui.YoSettings;

import android.view.View;

/** The settings' apply button: starts the home screen again with the new settings. */
public class ColorChangedRelay implements View.OnClickListener {

    private final AllSettings activity;
    private final int action;

    public ColorChangedRelay(AllSettings activity, int action) {
        this.activity = activity;
        this.action = action;
    }

    @Override
    public void onClick(View v) {
        activity.restartHome();
    }
}
