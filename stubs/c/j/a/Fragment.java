// Stand-in for the obfuscated androidx Fragment members the screens call: hands on to androidx Fragment.
package c.j.a;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

public class Fragment extends androidx.fragment.app.Fragment {
    /** getArguments() as the screens read it. */
    public Bundle i;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        i = getArguments();
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        a(savedInstanceState);
    }

    /** onActivityCreated(savedInstanceState) */
    public void a(Bundle savedInstanceState) { }

    /** setArguments(args) */
    public void g(Bundle args) {
        setArguments(args);
        i = args;
    }

    /** getActivity() */
    public j p() { return (j) getActivity(); }

    /** getContext() */
    public Context t() { return getContext(); }

    /** startActivity(intent) */
    public void a(Intent intent) { startActivity(intent); }
}
