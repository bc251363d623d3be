package com.miriza;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import app.core.res.Styleable;

public class MainChildCoordinatorLayout extends CoordinatorLayout {
    public int alwaysInBoundsChildId;

    public MainChildCoordinatorLayout(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        if (attributeSet != null) {
            TypedArray obtainStyledAttributes = context.obtainStyledAttributes(attributeSet, Styleable.MainChildCoordinatorLayout);
            // Stays 0 when the attribute is not set.
            this.alwaysInBoundsChildId = obtainStyledAttributes.getResourceId(0, 0);
            obtainStyledAttributes.recycle();
        }
    }

    // The configured child counts every point as inside its bounds
    @Override
    public boolean isPointInChildBounds(View view, int x, int y) {
        // A null view and any other child fall through to the real bounds test.
        if (view == null || view.getId() != this.alwaysInBoundsChildId) {
            Rect rect = new Rect();
            androidx.coordinatorlayout.widget.ViewGroupUtils.getDescendantRect(this, view, rect);
            boolean contains;
            try {
                contains = rect.contains(x, y);
            } finally {
                // The rect is cleared even if the test throws (androidx keeps its rect pool to
                // itself, so each test takes a new one).
                rect.setEmpty();
            }
            if (!contains) {
                return false;
            }
        }
        return true;
    }
}
