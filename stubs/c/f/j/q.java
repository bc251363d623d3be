// Stand-in for the obfuscated androidx ViewCompat: hands on to the real one.
package c.f.j;

import android.view.View;

import androidx.core.view.ViewCompat;

public class q {
    /** setImportantForAccessibility */
    public static void f(View view, int mode) { ViewCompat.setImportantForAccessibility(view, mode); }

    /** setNestedScrollingEnabled */
    public static void c(View view, boolean enabled) { ViewCompat.setNestedScrollingEnabled(view, enabled); }

    /** isNestedScrollingEnabled */
    public static boolean y(View view) { return ViewCompat.isNestedScrollingEnabled(view); }

    /** setTransitionName */
    public static void a(View view, String name) { ViewCompat.setTransitionName(view, name); }

    /** postOnAnimation */
    public static void a(View view, Runnable action) { ViewCompat.postOnAnimation(view, action); }

    /** offsetTopAndBottom */
    public static void d(View view, int offset) { ViewCompat.offsetTopAndBottom(view, offset); }
}
