// Stand-in for the obfuscated androidx FragmentActivity name the screens use: hands on to AppCompatActivity.
package c.j.a;

import androidx.appcompat.app.AppCompatActivity;

public class j extends AppCompatActivity {
    /** supportStartPostponedEnterTransition() */
    public void ia() { supportStartPostponedEnterTransition(); }

    /** getSupportFragmentManager() */
    public FragmentManagerHandle ba() {
        return new FragmentManagerHandle(getSupportFragmentManager());
    }
}
