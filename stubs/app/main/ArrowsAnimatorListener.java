// Stand-in for the messenger's arrows animation listener: when a pass of the arrows ends, the next starts.
package app.main;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import com.miriza.AnimatingArrowsLayout;

public class ArrowsAnimatorListener extends AnimatorListenerAdapter {
    private final AnimatingArrowsLayout layout;

    public ArrowsAnimatorListener(AnimatingArrowsLayout layout) { this.layout = layout; }

    @Override
    public void onAnimationEnd(Animator animation) {
        layout.startArrowAnimation();
    }
}
