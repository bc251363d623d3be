// Stand-in for the messenger's dialog helper (d.e.a.c.c.c.da): shows a dialog over a fragment.
package d.e.a.c.c.c;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;

public class da {
    public static void a(Fragment fragment, DialogFragment dialog) {
        dialog.show(fragment.getChildFragmentManager(), null);
    }
}
