// Stand-in for the messenger's listener on the arrows animation: starts it again when it ends, so the arrows keep pulsing.
package app.main;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import com.miriza.AnimatingArrowsLayout;

public class ArrowsAnimatorListener extends AnimatorListenerAdapter {
    private final AnimatingArrowsLayout layout;

    public ArrowsAnimatorListener(AnimatingArrowsLayout layout) { this.layout = layout; }

    @Override
    public void onAnimationEnd(Animator animation) {
        if (layout.isAttachedToWindow()) layout.startArrowAnimation();
    }
}
