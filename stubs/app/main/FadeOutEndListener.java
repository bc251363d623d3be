// Stand-in for the messenger's storage row animation: when the check box has faded, the icon comes back.
package app.main;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.ViewPropertyAnimator;

import com.miriza.StorageUsageDetailActivity;

public class FadeOutEndListener extends AnimatorListenerAdapter {
    private final ViewPropertyAnimator next;

    public FadeOutEndListener(StorageUsageDetailActivity.UsageRow row, ViewPropertyAnimator next) { this.next = next; }

    @Override
    public void onAnimationEnd(Animator animation) { next.start(); }
}
