// Stand-in for the messenger's direction-aware drawable: the drawable, mirrored in right-to-left layouts.
package app.core;

import android.graphics.drawable.Drawable;
import android.graphics.drawable.DrawableWrapper;

public class DirectionalDrawable extends DrawableWrapper {
    public DirectionalDrawable(Drawable drawable) {
        super(drawable);
        drawable.setAutoMirrored(true);
    }
}
