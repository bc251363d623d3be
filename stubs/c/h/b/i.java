// Stand-in for the obfuscated androidx ViewDragHelper (c.h.b.i): hands on to the real one.
package c.h.b;

import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.customview.widget.ViewDragHelper;

public class i {
    private final ViewDragHelper helper;

    /** ViewDragHelper.Callback under its obfuscated names. */
    public abstract static class a {
        public abstract boolean tryCaptureView(View child, int pointerId);

        public void onViewDragStateChanged(int state) { }

        public void onViewPositionChanged(View child, int left, int top, int dx, int dy) { }

        public void onViewReleased(View child, float xvel, float yvel) { }

        public int getViewVerticalDragRange(View child) { return 0; }

        /**
         * The real ViewDragHelper.Callback returns 0 here; this default keeps the child's current
         * left, so a callback that does not override it never moves sideways.
         */
        public int clampViewPositionHorizontal(View child, int left, int dx) { return child.getLeft(); }

        /**
         * The real default is 0 as well; this one keeps the child's current top.
         */
        public int clampViewPositionVertical(View child, int top, int dy) { return child.getTop(); }
    }

    private i(ViewGroup parent, float sensitivity, a callback) {
        // Only these seven callbacks are passed on; the rest, such as onViewCaptured or
        // getViewHorizontalDragRange, keep ViewDragHelper.Callback's own defaults.
        ViewDragHelper.Callback real = new ViewDragHelper.Callback() {
            @Override
            public boolean tryCaptureView(View child, int pointerId) { return callback.tryCaptureView(child, pointerId); }

            @Override
            public void onViewDragStateChanged(int state) { callback.onViewDragStateChanged(state); }

            @Override
            public void onViewPositionChanged(View child, int left, int top, int dx, int dy) { callback.onViewPositionChanged(child, left, top, dx, dy); }

            @Override
            public void onViewReleased(View child, float xvel, float yvel) { callback.onViewReleased(child, xvel, yvel); }

            @Override
            public int getViewVerticalDragRange(View child) { return callback.getViewVerticalDragRange(child); }

            @Override
            public int clampViewPositionHorizontal(View child, int left, int dx) { return callback.clampViewPositionHorizontal(child, left, dx); }

            @Override
            public int clampViewPositionVertical(View child, int top, int dy) { return callback.clampViewPositionVertical(child, top, dy); }
        };
        helper = ViewDragHelper.create(parent, sensitivity, real);
    }

    /** create(parent, callback) */
    public static i a(ViewGroup parent, a callback) { return new i(parent, 1.0f, callback); }

    /** create(parent, sensitivity, callback) */
    public static i a(ViewGroup parent, float sensitivity, a callback) { return new i(parent, sensitivity, callback); }

    /** shouldInterceptTouchEvent */
    public boolean c(MotionEvent event) { return helper.shouldInterceptTouchEvent(event); }

    /** processTouchEvent */
    public void a(MotionEvent event) { helper.processTouchEvent(event); }

    /** smoothSlideViewTo */
    public boolean a(View child, int left, int top) { return helper.smoothSlideViewTo(child, left, top); }

    /** continueSettling */
    public boolean a(boolean deferCallbacks) { return helper.continueSettling(deferCallbacks); }

    /** settleCapturedViewAt */
    public boolean b(int left, int top) { return helper.settleCapturedViewAt(left, top); }
}
