/*
 * Feeds every touch on the view to the gesture detector, such as one using DoubleTapListener.
 */
package com.miriza.yo;

import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

/** Hands a view's touches to its gesture detector. */
public class TouchListener implements View.OnTouchListener {

    private final GestureDetector detector;

    public TouchListener(GestureDetector detector) {
        this.detector = detector;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Returns the detector's result, so the event counts as consumed only when the detector
        // handled it.
        return detector.onTouchEvent(event);
    }
}
