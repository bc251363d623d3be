// Stand-in for the messenger's drawable wrapper (all its names): wraps a drawable, a colour list or a colour.
package app.core;

import android.content.res.ColorStateList;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.DrawableWrapper;

public class WrappedDrawable extends DrawableWrapper {
    public WrappedDrawable(Drawable drawable) { super(drawable); }

    public WrappedDrawable(int color) { super(new ColorDrawable(color)); }

    public WrappedDrawable(ColorStateList colors) {
        super(new ColorDrawable(colors.getDefaultColor()));
        getDrawable().setTintList(colors);
    }

    @Override
    public boolean isStateful() { return getDrawable() != null && getDrawable().isStateful(); }
}
