// Stand-in for the messenger's storage row animation: when the icon has shrunk, the check box comes in.
package app.main;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.ViewPropertyAnimator;

import com.miriza.StorageUsageDetailActivity;

public class ScaleOutEndListener extends AnimatorListenerAdapter {
    private final ViewPropertyAnimator next;

    public ScaleOutEndListener(StorageUsageDetailActivity.UsageRow row, ViewPropertyAnimator next) { this.next = next; }

    @Override
    public void onAnimationEnd(Animator animation) { next.start(); }
}
