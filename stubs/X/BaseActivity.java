// Stand-in for the messenger's base screen (X.BaseActivity): a FragmentActivity with the host's action bar.
package X;

import androidx.fragment.app.FragmentActivity;

import c.a.a.a;

public class BaseActivity extends FragmentActivity {

    private a supportActionBar;

    /** The host's action bar of this screen. */
    public a getSupportActionBar() {
        if (supportActionBar == null) supportActionBar = new a(this);
        return supportActionBar;
    }
}
