// Stand-in for the messenger's swipe-dismiss drag callback: drags the view up or down, reports the drag, and on release dismisses it or lets it settle back.
package app.core;

import android.view.View;

import com.miriza.VerticalSwipeDismissBehavior;

public class SwipeDragCallback extends c.h.b.i.a {
    private final VerticalSwipeDismissBehavior<?> behavior;
    private int startTop;

    public SwipeDragCallback(VerticalSwipeDismissBehavior<?> behavior) { this.behavior = behavior; }

    @Override
    public boolean tryCaptureView(View child, int pointerId) {
        startTop = child.getTop();
        return behavior.canSwipeDismiss;
    }

    @Override
    public void onViewDragStateChanged(int state) {
        if (behavior.swipeListener != null) behavior.swipeListener.onViewDragStateChanged(state);
    }

    @Override
    public void onViewPositionChanged(View child, int left, int top, int dx, int dy) {
        if (behavior.swipeListener != null) {
            behavior.swipeListener.onViewDragged(child, Math.min(1.0f, Math.abs(top - startTop) * 1.0f / child.getHeight()));
        }
    }

    @Override
    public void onViewReleased(View child, float xvel, float yvel) {
        if (behavior.shouldDismiss(child, yvel, startTop)) {
            if (behavior.swipeListener != null) behavior.swipeListener.onViewDismissed(child);
        } else if (behavior.dragHelper.b(child.getLeft(), startTop)) {
            settle(child);
        }
    }

    private void settle(View child) {
        c.f.j.q.a(child, () -> {
            if (behavior.dragHelper.a(true)) settle(child);
        });
    }

    @Override
    public int getViewVerticalDragRange(View child) { return child.getHeight(); }

    @Override
    public int clampViewPositionVertical(View child, int top, int dy) { return top; }
}
