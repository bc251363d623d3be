package com.miriza.yo.autoschedreply;

import android.content.Intent;
import android.view.View;

/** The scheduled list's clicks: 0 the toolbar's back arrow, 1 the add button (the scheduler's add screen). */
public class ListClickListener implements View.OnClickListener {

    private final int action;
    private final ListMessages activity;

    public ListClickListener(int action, ListMessages activity) {
        this.action = action;
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (action == 0) activity.finish();
        else activity.startActivity(new Intent().setClassName(activity, "com.gb.atnfas.AddMessage"));
    }
}
