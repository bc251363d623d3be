// Stand-in for the obfuscated androidx DialogFragment members the screens call: hands on to androidx DialogFragment.
package c.j.a;

import android.content.Context;
import android.os.Bundle;

public class DialogFragment extends androidx.fragment.app.DialogFragment {
    /** getArguments() as the screens read it. */
    public Bundle i;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        i = getArguments();
        super.onCreate(savedInstanceState);
    }

    /** setArguments(args) */
    public void g(Bundle args) {
        setArguments(args);
        i = args;
    }

    /** getActivity() */
    public j p() { return (j) getActivity(); }

    /** getContext() */
    public Context t() { return getContext(); }

    /** dismiss; true allows state loss. */
    public void h(boolean allowStateLoss) {
        if (allowStateLoss) dismissAllowingStateLoss();
        else dismiss();
    }

    /** show(manager, tag) */
    public void a(FragmentManagerHandle manager, String tag) { show(manager.manager, tag); }
}
