// Stand-in for the obfuscated androidx Fragment name the gallery tabs use: a c.j.a.Fragment with the lifecycle calls under their short names.
package c.j.a;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public class g extends Fragment {
    /** getView() */
    public View K;
    /** the "super was called" flag */
    public boolean I;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return a(inflater, container, savedInstanceState);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        K = view;
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        K = null;
    }

    @Override
    public void onResume() {
        super.onResume();
        P();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        K();
    }

    /** onCreateView */
    public View a(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) { return null; }

    /** onResume */
    public void P() { I = true; }

    /** onDestroy */
    public void K() { I = true; }
}
