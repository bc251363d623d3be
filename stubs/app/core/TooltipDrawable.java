// Stand-in for the messenger's tooltip background: the given drawable.
package app.core;

import android.graphics.drawable.Drawable;
import android.graphics.drawable.DrawableWrapper;

public class TooltipDrawable extends DrawableWrapper {
    public TooltipDrawable(Drawable drawable) { super(drawable); }
}
