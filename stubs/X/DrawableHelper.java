// Stand-in for the messenger's drawable loader (also named support./shared.DrawableHelper in the code).
package X;

import android.content.Context;
import android.graphics.drawable.Drawable;

import androidx.core.content.ContextCompat;

public class DrawableHelper {

    /** The drawable of the id, or null for id 0. */
    public static Drawable getDrawable(Context context, int id) {
        return id == 0 ? null : ContextCompat.getDrawable(context, id);
    }
}
