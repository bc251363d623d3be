/*
 * A row that inflates an icon and a title label into itself, pads itself vertically and fills both
 * from XML attributes when given. The other constructors delegate to the two-argument one.
 */
package com.lanvedor.calling.avatar.view;

import X.DefaultArgs;
import X.Dimensions;
import X.StyledAttrs;
import X.Styleables;
import X.ViewLookup;
import X._1zX;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.miriza.R;
import com.miriza.TextEmojiLabel;

public final class FLMConsentBulletRow extends ConstraintLayout {
    public final TextEmojiLabel titleLabel;

    // Default-argument constructor; the mask in i decides whether attributeSet is kept.
    public FLMConsentBulletRow(Context context, AttributeSet attributeSet, int i, _1zX marker) {
        this(context, DefaultArgs.attributeSet(attributeSet, i));
    }

    public FLMConsentBulletRow(Context context) {
        this(context, null);
    }

    public FLMConsentBulletRow(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        // The same value pads the top and bottom, and the sides stay 0.
        int padding = Dimensions.getPixelSize(context.getResources(), R.dimen.dimen0dfb);
        setPadding(0, padding, 0, padding);
        View.inflate(context, R.layout.layout013a, this);
        this.titleLabel = ViewLookup.findTextEmojiLabel(this, R.id.bullet_title);
        ImageView iconView = ViewLookup.findImageView(this, R.id.bullet_icon);
        // With no attribute set, as from the one-argument constructor, neither the icon nor the
        // title is set here, and setTitle can set the title later.
        if (attributeSet != null) {
            TypedArray obtainStyledAttributes = StyledAttrs.obtain(context, attributeSet, Styleables.FLM_CONSENT_BULLET_ROW);
            // The icon at index 0 is applied even when absent, as 0, but the title at index 1 is
            // only set when nonzero.
            iconView.setImageResource(obtainStyledAttributes.getResourceId(0, 0));
            int resourceId = obtainStyledAttributes.getResourceId(1, 0);
            if (resourceId != 0) {
                this.titleLabel.setText(resourceId);
            }
            // Recycled only after both reads, since a TypedArray must not be read once recycled.
            obtainStyledAttributes.recycle();
        }
    }

    public final void setTitle(int i) {
        this.titleLabel.setText(i);
    }
}
