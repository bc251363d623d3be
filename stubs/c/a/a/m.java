// Stand-in for the obfuscated appcompat AppCompatActivity members the screens call.
package c.a.a;

import androidx.appcompat.widget.Toolbar;

public class m extends c.j.a.j {
    /** getSupportActionBar() */
    public a x() {
        return getSupportActionBar() == null ? null : new a(this);
    }

    /** setSupportActionBar(toolbar) */
    public void a(Toolbar toolbar) { setSupportActionBar(toolbar); }
}
