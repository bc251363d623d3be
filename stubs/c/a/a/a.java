// Stand-in for the messenger's bundled appcompat ActionBar (c.a.a.a): hands title and background on to its screen.
package c.a.a;

import android.app.Activity;
import android.graphics.drawable.Drawable;

public class a {

    private final Activity activity;
    private Drawable background;

    public a(Activity activity) {
        this.activity = activity;
    }

    /**
     * Unlike appcompat's setTitle, this also sets the activity's own title and goes to the
     * platform action bar, not the support one.
     */
    public void setTitle(CharSequence title) {
        activity.setTitle(title);
        if (activity.getActionBar() != null) activity.getActionBar().setTitle(title);
    }

    /** setTitle */
    public void A0J(CharSequence title) {
        setTitle(title);
    }

    public void setBackgroundDrawable(Drawable drawable) {
        background = drawable;
        if (activity.getActionBar() != null) activity.getActionBar().setBackgroundDrawable(drawable);
    }

    /** setBackgroundDrawable */
    public void A0D(Drawable drawable) {
        setBackgroundDrawable(drawable);
    }

    public Drawable getBackground() {
        return background;
    }

    /** setDisplayHomeAsUpEnabled */
    public void c(boolean show) {
        if (activity instanceof androidx.appcompat.app.AppCompatActivity) {
            androidx.appcompat.app.ActionBar bar = ((androidx.appcompat.app.AppCompatActivity) activity).getSupportActionBar();
            if (bar != null) bar.setDisplayHomeAsUpEnabled(show);
        }
    }

    /** setTitle */
    public void b(CharSequence title) {
        setTitle(title);
    }

    /** The screen's toolbar, where the custom view goes (set by the screen). */
    public android.view.ViewGroup toolbar;
    private android.view.View customView;
    private boolean showCustom;

    /** setDisplayShowTitleEnabled */
    public void f(boolean show) {
        if (toolbar instanceof androidx.appcompat.widget.Toolbar) ((androidx.appcompat.widget.Toolbar) toolbar).setTitle(show ? activity.getTitle() : null);
    }

    /** setDisplayShowCustomEnabled */
    public void d(boolean show) {
        showCustom = show;
        if (customView != null) customView.setVisibility(show ? android.view.View.VISIBLE : android.view.View.GONE);
    }

    /** setCustomView */
    public void a(android.view.View view) {
        // Unlike appcompat, the custom view is attached only once a screen has set toolbar; before
        // that it is kept but not shown.
        if (customView != null && toolbar != null) toolbar.removeView(customView);
        customView = view;
        if (toolbar != null) toolbar.addView(view);
        d(showCustom);
    }
}
