package com.miriza.yo.autoschedreply;

import android.content.Intent;
import android.view.View;

/** The auto-reply list's clicks: 0 the toolbar's back arrow, 1 the add button (opens a new rule). */
public class ButtonClickListener implements View.OnClickListener {

    private final Auto_message activity;
    private final int action;

    public ButtonClickListener(Auto_message activity, int action) {
        this.activity = activity;
        this.action = action;
    }

    @Override
    public void onClick(View v) {
        if (action == 0) activity.finish();
        else activity.startActivity(new Intent(activity, AutoMsg.class));
    }
}
