package com.miriza.youbasha.ui.activity;

import android.app.Activity;
import android.view.MotionEvent;
import android.view.View;

/** Closes a screen swiped from its left edge to the right by more than a third of its width. */
public class SwipeBackController implements View.OnTouchListener {

    private final Activity activity;
    private float startX = -1;

    public SwipeBackController(Activity activity) {
        this.activity = activity;
        activity.getWindow().getDecorView().setOnTouchListener(this);
    }

    @Override
    public boolean onTouch(View v, MotionEvent e) {
        if (e.getAction() == MotionEvent.ACTION_DOWN) {
            startX = e.getX() < v.getWidth() / 10f ? e.getX() : -1;
            return startX >= 0;
        } else if (e.getAction() == MotionEvent.ACTION_UP && startX >= 0) {
            if (e.getX() - startX > v.getWidth() / 3f) activity.finish();
            startX = -1;
        }
        return false;
    }
}
