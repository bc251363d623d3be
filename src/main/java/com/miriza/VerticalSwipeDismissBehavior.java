/*
 * Lets a CoordinatorLayout child be swiped away vertically. onLayoutChild finds the first
 * scrollable descendant and stores it as the scroll target. When that target cannot scroll further
 * in the drag direction, the nested scroll is consumed, the negated delta is passed to q.d,
 * dismissPending is set and the listener receives the drag fraction. When the scroll stops, the
 * tracked velocity and offset decide between onViewDismissed and a DismissRunnable that does not
 * dismiss. The touch handlers feed the velocity tracker that this decision reads.
 */
package com.miriza;

import android.content.Context;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import c.f.j.q;
import c.h.b.i;

import app.core.SwipeDragCallback;

import java.lang.ref.WeakReference;

public class VerticalSwipeDismissBehavior<V extends View> extends CoordinatorLayout.Behavior<V> {
    public VelocityTracker velocityTracker;
    public int activePointerId;
    public WeakReference<View> scrollTargetRef;
    public boolean isTouchingView;
    public boolean isPointerDown;
    /**
     * Set once a nested scroll is consumed at the target's edge. It is cleared when each nested
     * scroll starts and again after it stops.
     */
    public boolean dismissPending;
    public float dragDistance;
    /**
     * Selects the dragHelper factory; when true, dragDistance is passed as well.
     */
    public boolean usesFlingFallback;
    public i dragHelper;
    /**
     * The fraction of the view's height the top must move for shouldDismiss. For a 500 px view,
     * 0.2 gives 100 px.
     */
    public float dismissThreshold;
    public boolean canSwipeDismiss;
    public SwipeListener swipeListener;
    public final i.a dragCallback;
    public float maxFlingVelocity;

    public VerticalSwipeDismissBehavior(Context context) {
        this.dragDistance = 0.0f;
        this.dismissThreshold = 0.2f;
        this.canSwipeDismiss = true;
        this.dragCallback = new SwipeDragCallback(this);
        this.maxFlingVelocity = ViewConfiguration.get(context).getScaledMaximumFlingVelocity();
    }

    @Override
    public boolean onStartNestedScroll(CoordinatorLayout coordinatorLayout, V v, View directTargetChild, View target, int axes, int type) {
        this.dismissPending = false;
        // Only vertical nested scrolls are accepted. Each new scroll clears any pending dismissal.
        return (axes & View.SCROLL_AXIS_VERTICAL) != 0;
    }

    @Override
    public void onStopNestedScroll(CoordinatorLayout coordinatorLayout, V v, View view, int type) {
        // Acts only for the stored scroll target, and only when this scroll was consumed at an
        // edge.
        if (this.scrollTargetRef == null || view != this.scrollTargetRef.get() || !this.dismissPending) {
            return;
        }
        // Velocity is in pixels per second (units 1000), capped at maxFlingVelocity, and read for
        // the pointer recorded at touch-down.
        this.velocityTracker.computeCurrentVelocity(1000, this.maxFlingVelocity);
        if (shouldDismiss(v, this.velocityTracker.getYVelocity(this.activePointerId), 0)) {
            this.swipeListener.onViewDismissed(v);
        } else if (this.dragHelper.a(v, v.getLeft(), 0)) {
            // dismiss is false, so the runnable does not report a dismissal when it stops
            // reposting.
            q.a(v, new DismissRunnable(v, false));
        }
        this.dismissPending = false;
    }

    @Override
    public void onNestedPreScroll(CoordinatorLayout coordinatorLayout, V v, View view, int dx, int dy, int[] consumed, int type) {
        // scrollTargetRef is set by onLayoutChild. Scrolls from any other view are left alone.
        if (view != this.scrollTargetRef.get()) {
            return;
        }
        int top = v.getTop();
        // Positive dy at the target's bottom edge is consumed in full. Otherwise, while top is
        // above 0, at most top is consumed. For example, top 30 and dy 50 consume 30.
        if (dy > 0) {
            if (!view.canScrollVertically(1)) {
                consumed[1] = dy;
                q.d(v, -dy);
                this.dismissPending = true;
            } else if (top > 0) {
                consumed[1] = Math.min(dy, top);
                q.d(v, -consumed[1]);
            }
        } else if (dy < 0) {
            // Upward case: at the target's top edge all of dy is consumed. Otherwise, while top is
            // below 0, at most top is consumed. For example, top -20 and dy -50 consume -20.
            if (!view.canScrollVertically(-1)) {
                consumed[1] = dy;
                q.d(v, -dy);
                this.dismissPending = true;
            } else if (top < 0) {
                consumed[1] = Math.max(dy, top);
                q.d(v, -consumed[1]);
            }
        }
        if (this.dismissPending) {
            // The displaced fraction of the height, clamped to 1. A top of 150 on a 300 px view
            // reports 0.5.
            this.swipeListener.onViewDragged(v, Math.min(1.0f, (Math.abs(v.getTop()) * 1.0f) / v.getHeight()));
        }
    }

    @Override
    public boolean onNestedPreFling(CoordinatorLayout coordinatorLayout, V v, View view, float velocityX, float velocityY) {
        this.scrollTargetRef.get();
        // Returning false leaves every pre-fling to the scrolling child.
        return false;
    }

    /**
     * Depth-first search in child order. It returns v itself when q.y accepts it, otherwise the
     * first match among descendants, or null.
     */
    public final View findScrollableChild(View v) {
        if (q.y(v)) {
            return v;
        }
        if (v instanceof ViewGroup) {
            ViewGroup viewGroup = (ViewGroup) v;
            int childCount = viewGroup.getChildCount();
            for (int i = 0; i < childCount; i++) {
                View findScrollableChild = findScrollableChild(viewGroup.getChildAt(i));
                if (findScrollableChild != null) {
                    return findScrollableChild;
                }
            }
            return null;
        }
        return null;
    }

    public final boolean shouldDismiss(View view, float velocity, int startTop) {
        // Speed is checked first: more than twice the height per second dismisses at any offset,
        // so a 400 px view at 900 px/s is dismissed. Otherwise the offset from startTop must reach
        // the rounded threshold, which is 80 px for 400 px and 0.2.
        if (Math.abs(velocity) > view.getHeight() * 2) {
            return true;
        }
        int top = view.getTop() - startTop;
        return Math.abs(top) >= Math.round(view.getHeight() * this.dismissThreshold);
    }

    @Override
    public boolean onLayoutChild(CoordinatorLayout coordinatorLayout, V v, int layoutDirection) {
        // Top is read before the parent lays the child out. While a dismissal is pending, the old
        // top minus the new top is then passed to q.d.
        int top = v.getTop();
        coordinatorLayout.onLayoutChild(v, layoutDirection);
        if (this.dismissPending) {
            q.d(v, top - v.getTop());
        }
        // The target is looked up again on every layout. The weak reference does not keep a
        // removed child alive.
        this.scrollTargetRef = new WeakReference<>(findScrollableChild(v));
        return true;
    }

    @Override
    public boolean onInterceptTouchEvent(CoordinatorLayout coordinatorLayout, V v, MotionEvent motionEvent) {
        // Each gesture starts with a fresh tracker and no active pointer.
        if (motionEvent.getActionMasked() == MotionEvent.ACTION_DOWN) {
            // A new gesture starts with a fresh tracker and no recorded pointer.
            this.activePointerId = -1;
            if (this.velocityTracker != null) {
                this.velocityTracker.recycle();
                this.velocityTracker = null;
            }
        }
        if (this.velocityTracker == null) {
            this.velocityTracker = VelocityTracker.obtain();
        }
        this.velocityTracker.addMovement(motionEvent);
        // Starts from the previous state, so later events of a gesture that began on the view keep
        // going to dragHelper.
        boolean intercepting = this.isTouchingView;
        switch (motionEvent.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // The down event decides ownership. The gesture is intercepted only if it starts
                // inside the view, and the pointer id is recorded only if it also starts inside
                // the scroll target.
                this.isTouchingView = coordinatorLayout.isPointInChildBounds(v, (int) motionEvent.getX(), (int) motionEvent.getY());
                intercepting = this.isTouchingView;
                View view = this.scrollTargetRef != null ? this.scrollTargetRef.get() : null;
                if (view != null && coordinatorLayout.isPointInChildBounds(view, (int) motionEvent.getX(), (int) motionEvent.getY())) {
                    this.activePointerId = motionEvent.getPointerId(motionEvent.getActionIndex());
                    this.isPointerDown = true;
                    break;
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                this.isPointerDown = false;
                this.isTouchingView = false;
                this.activePointerId = -1;
                break;
        }
        if (intercepting) {
            if (this.dragHelper == null) {
                // Created on the first intercepted gesture and kept after that.
                this.dragHelper = this.usesFlingFallback ? i.a(coordinatorLayout, this.dragDistance, this.dragCallback) : i.a(coordinatorLayout, this.dragCallback);
            }
            return this.dragHelper.c(motionEvent);
        }
        return false;
    }

    @Override
    public boolean onTouchEvent(CoordinatorLayout coordinatorLayout, V v, MotionEvent motionEvent) {
        if (motionEvent.getActionMasked() == MotionEvent.ACTION_DOWN) {
            this.activePointerId = -1;
            if (this.velocityTracker != null) {
                this.velocityTracker.recycle();
                this.velocityTracker = null;
            }
        }
        if (this.velocityTracker == null) {
            this.velocityTracker = VelocityTracker.obtain();
        }
        this.velocityTracker.addMovement(motionEvent);
        // Once dragHelper exists, every event is forwarded to it and reported as consumed.
        if (this.dragHelper != null) {
            this.dragHelper.a(motionEvent);
            return true;
        }
        return false;
    }

    private class DismissRunnable implements Runnable {
        public final View view;
        public final boolean dismiss;
        public final VerticalSwipeDismissBehavior behavior = VerticalSwipeDismissBehavior.this;

        public DismissRunnable(View view, boolean dismiss) {
            this.view = view;
            this.dismiss = dismiss;
        }

        @Override
        public void run() {
            // Reposts itself on the view while dragHelper.a(true) returns true. After that,
            // dismiss decides whether the listener hears onViewDismissed.
            if (this.behavior.dragHelper != null && this.behavior.dragHelper.a(true)) {
                q.a(this.view, this);
            } else if (this.dismiss && this.behavior.swipeListener != null) {
                this.behavior.swipeListener.onViewDismissed(this.view);
            }
        }
    }

    /**
     * Receives drag progress as a fraction from 0 to 1, and the view once it is dismissed.
     */
    public interface SwipeListener {
        void onViewDragged(View view, float fraction);

        void onViewDragStateChanged(int state);

        void onViewDismissed(View view);
    }
}
