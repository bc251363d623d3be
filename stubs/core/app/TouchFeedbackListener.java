// Stand-in for the messenger's touch feedback: dims a button while pressed by the given amounts.
package core.app;

import android.view.MotionEvent;
import android.view.View;

public class TouchFeedbackListener implements View.OnTouchListener {
    private final float pressedAlpha;

    public TouchFeedbackListener(float left, float top, float right, float bottom) { pressedAlpha = 1f - left; }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        int action = event.getActionMasked();
        if (action == MotionEvent.ACTION_DOWN) v.setAlpha(pressedAlpha);
        else if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) v.setAlpha(1f);
        return false;
    }
}
