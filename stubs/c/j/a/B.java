// Stand-in for the obfuscated androidx FragmentTransaction: hands on to the real one.
package c.j.a;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

public class B {
    private final FragmentTransaction transaction;

    public B(FragmentTransaction transaction) { this.transaction = transaction; }

    /** add(containerId, fragment) */
    public B a(int containerId, Fragment fragment) {
        transaction.add(containerId, fragment);
        return this;
    }

    /** commit() */
    public int a() { return transaction.commit(); }
}
