package com.miriza.youbasha.ui.YoSettings;

import android.content.Intent;
import android.view.View;

import com.miriza.youbasha.ui.colors.ColorsLoader;

/** A colours row opens the colour screen of the part its tag names ("chats" opens chats_colors). */
public class TabColorChangedRelay implements View.OnClickListener {

    private final AllSettings activity;
    private final View row;
    private final int index;

    public TabColorChangedRelay(AllSettings activity, View row, int index) {
        this.activity = activity;
        this.row = row;
        this.index = index;
    }

    @Override
    public void onClick(View v) {
        activity.startActivity(new Intent(activity, ColorsLoader.class).putExtra("parent", String.valueOf(row.getTag())));
    }
}
