// Stand-in for the messenger's base screen (X.BaseActivity): a FragmentActivity with the host's action bar; reads the run's input (HostInput).
package X;

import android.os.Bundle;

import androidx.fragment.app.FragmentActivity;

import app.core.HostInput;

import c.a.a.a;

public class BaseActivity extends FragmentActivity {

    private a supportActionBar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        if (savedInstanceState == null) HostInput.load(getIntent());
        super.onCreate(savedInstanceState);
    }

    /** The host's action bar of this screen. */
    public a getSupportActionBar() {
        if (supportActionBar == null) supportActionBar = new a(this);
        return supportActionBar;
    }
}
