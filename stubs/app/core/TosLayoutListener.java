// Stand-in for the messenger's layout listener on the terms update: runs once per layout request and removes itself.
package app.core;

import android.view.View;
import android.view.ViewTreeObserver;

import com.miriza.TosUpdateActivity;

public class TosLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    private final TosUpdateActivity activity;
    private final View root;

    public TosLayoutListener(TosUpdateActivity activity, View root) {
        this.activity = activity;
        this.root = root;
    }

    @Override
    public void onGlobalLayout() { root.getViewTreeObserver().removeOnGlobalLayoutListener(this); }
}
