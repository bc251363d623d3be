// Stand-in for the messenger's fragment helper (X._1km): opens a fragment transaction on a screen.
package X;

import androidx.fragment.app.FragmentActivity;

public class _1km {

    public static _09i A0N(FragmentActivity activity) {
        return new _09i(activity.getSupportFragmentManager().beginTransaction());
    }
}
