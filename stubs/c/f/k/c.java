// Stand-in for the obfuscated androidx CompoundButtonCompat: hands on to the real one.
package c.f.k;

import android.content.res.ColorStateList;
import android.widget.CompoundButton;

import androidx.core.widget.CompoundButtonCompat;

public class c {
    /** setButtonTintList */
    public static void a(CompoundButton button, ColorStateList tint) { CompoundButtonCompat.setButtonTintList(button, tint); }
}
