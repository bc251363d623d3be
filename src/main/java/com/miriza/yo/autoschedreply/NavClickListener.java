package com.miriza.yo.autoschedreply;

import android.view.View;

/** The rule screen's clicks: 0 the toolbar's back arrow, 1 the save icon of a rule being edited. */
public class NavClickListener implements View.OnClickListener {

    private final AutoMsg activity;
    private final int action;

    public NavClickListener(AutoMsg activity, int action) {
        this.activity = activity;
        this.action = action;
    }

    @Override
    public void onClick(View v) {
        if (action == 0) activity.finish();
        else activity.Edit(v);
    }
}
