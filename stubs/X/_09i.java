// Stand-in for the messenger's fragment transaction (X._09i): hands on to androidx's.
package X;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

public class _09i {

    private final FragmentTransaction transaction;

    public _09i(FragmentTransaction transaction) {
        this.transaction = transaction;
    }

    /** Adds the fragment into the container view. */
    public _09i A0A(Fragment fragment, int containerId) {
        transaction.add(containerId, fragment);
        return this;
    }

    /** Commits. */
    public int A01() {
        return transaction.commit();
    }
}
