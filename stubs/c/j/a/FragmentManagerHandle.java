// Stand-in for the obfuscated androidx FragmentManager the screens use: hands on to the real one.
package c.j.a;

import androidx.fragment.app.FragmentManager;

public class FragmentManagerHandle {
    public final FragmentManager manager;

    public FragmentManagerHandle(FragmentManager manager) { this.manager = manager; }

    /** beginTransaction() */
    public B a() { return new B(manager.beginTransaction()); }
}
