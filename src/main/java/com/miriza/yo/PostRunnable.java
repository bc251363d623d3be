package com.miriza.yo;

import android.view.View;
import android.widget.TextView;


/** Colours a text once laid out: 0 a page's description, 1 a quoted message's footer. */
public class PostRunnable implements Runnable {

    private final View view;
    private final int action;

    public PostRunnable(View view, int action) {
        this.view = view;
        this.action = action;
    }

    @Override
    public void run() {
        if (view instanceof TextView) ((TextView) view).setTextColor(ColorStore.getDefaultSecondaryTextColor());
    }
}
