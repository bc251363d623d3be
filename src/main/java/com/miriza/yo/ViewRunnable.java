package com.miriza.yo;

import android.widget.TextView;

/** Lets a long chat name scroll once it is laid out. */
public class ViewRunnable implements Runnable {

    private final TextView view;
    private final int action;

    public ViewRunnable(TextView view, int action) {
        this.view = view;
        this.action = action;
    }

    @Override
    public void run() {
        view.setSelected(true);
    }
}
