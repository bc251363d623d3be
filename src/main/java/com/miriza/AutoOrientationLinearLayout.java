/*
 * LinearLayout that picks a horizontal or vertical orientation from the widths of its children.
 * After each measure pass, updateOrientation is posted to run later. It sums the children's widths
 * and margins and compares them with the space left after the layout's own margins and padding. It
 * switches to vertical when they do not fit and back to horizontal when they do.
 */
package com.miriza;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

public final class AutoOrientationLinearLayout extends LinearLayout {
    public AutoOrientationLinearLayout(Context context, AttributeSet unused) {
        super(context, unused);
    }

    // Switches to vertical when the children no longer fit side by side.
    public final void updateOrientation() {
        int i = HORIZONTAL;
        int childrenWidthMeasure = 0;
        int childrenDesiredMeasure = 0;
        for (int i2 = 0; i2 < getChildCount(); i2++) {
            View child = getChildAt(i2);
            childrenWidthMeasure += child.getWidth();
            LayoutParams childParams = (LayoutParams) child.getLayoutParams();
            childrenDesiredMeasure += childParams.leftMargin + childParams.rightMargin;
        }
        // Skipped while the children have no width yet, as before the first layout.
        if (childrenWidthMeasure > 0) {
            MarginLayoutParams layoutParams = (MarginLayoutParams) getLayoutParams();
            int minWidth = (layoutParams.leftMargin + layoutParams.rightMargin) + 0;
            minWidth += getPaddingLeft();
            minWidth += getPaddingRight();
            // Example: a width of 400, own margins of 16+16 and padding of 8+8 leave 352. Child
            // margins of 20 leave 332, so children 340 wide switch to vertical and children 300
            // wide stay horizontal.
            if (childrenWidthMeasure >= (getWidth() - minWidth) - childrenDesiredMeasure) {
                i = VERTICAL;
            }
            if (getOrientation() != i) {
                setOrientation(i);
            }
        }
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Posted so that it reads widths after layout has finished; changing the orientation then
        // triggers another measure.
        post(this::updateOrientation);
    }
}
