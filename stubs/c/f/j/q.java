// Stand-in for the obfuscated androidx ViewCompat: hands on to the real one.
package c.f.j;

import android.view.View;

import androidx.core.view.ViewCompat;

public class q {
    /** setImportantForAccessibility */
    public static void f(View view, int mode) { ViewCompat.setImportantForAccessibility(view, mode); }
}
