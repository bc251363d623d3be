// Stand-in for the obfuscated androidx ContextCompat: hands on to the real one.
package c.f.b;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;

import androidx.core.content.ContextCompat;

public class a {
    /** getColor */
    public static int a(Context context, int id) { return ContextCompat.getColor(context, id); }

    /** getColorStateList */
    public static ColorStateList b(Context context, int id) { return ContextCompat.getColorStateList(context, id); }

    /** getDrawable */
    public static Drawable c(Context context, int id) { return ContextCompat.getDrawable(context, id); }
}
