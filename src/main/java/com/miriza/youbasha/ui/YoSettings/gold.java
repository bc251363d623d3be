/*
 * Opens another screen of the app when a settings row is tapped, by taking the tapped row's tag as
 * that screen's class name.
 */
package com.miriza.youbasha.ui.YoSettings;

import android.content.Intent;
import android.view.View;

/** A settings row opens the screen whose class its tag names. */
public class gold implements View.OnClickListener {

    private final AllSettings activity;
    private final View row;
    private final int index;

    public gold(AllSettings activity, View row, int index) {
        this.activity = activity;
        this.row = row;
        this.index = index;
    }

    @Override
    public void onClick(View v) {
        // The activity is passed as the context, so setClassName looks for the class in the app's
        // own package.
        activity.startActivity(new Intent().setClassName(activity, String.valueOf(row.getTag())));
    }
}
