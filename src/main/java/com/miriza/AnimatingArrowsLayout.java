/*
 * Fades four arrow children in and out in a staggered sequence. onFinishInflate builds one
 * animator set with an alpha animation per child and starts it. The set is started again on attach
 * and by startArrowAnimation. On detach, its listeners are removed before it is ended.
 */
package com.miriza;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import app.main.ArrowsAnimatorListener;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class AnimatingArrowsLayout extends LinearLayout {
    public final AnimatorSet animatorSet = new AnimatorSet();
    public List<View> arrowViews;

    public AnimatingArrowsLayout(Context context, AttributeSet unused) {
        super(context, unused);
    }

    public void startArrowAnimation() {
        this.animatorSet.start();
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        this.animatorSet.start();
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Listeners are dropped before end() so the end callback does not reach
        // ArrowsAnimatorListener.
        this.animatorSet.removeAllListeners();
        this.animatorSet.end();
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        // Children are taken in reverse order, so child 3 starts first and child 0 last; at least
        // four children are expected.
        this.arrowViews = Arrays.asList(new View[]{getChildAt(3), getChildAt(2), getChildAt(1), getChildAt(0)});
        int defaultAlpha = 0;
        List<Animator> animators = new ArrayList<>(4);
        while (defaultAlpha < 4) {
            ObjectAnimator alphaAnimator = ObjectAnimator.ofFloat(this.arrowViews.get(defaultAlpha), "alpha", new float[]{0.0f, 0.6f, 0.0f});
            alphaAnimator.setDuration(750);
            // Each arrow fades from 0 to 0.6 and back to 0 over 750 ms, starting 100 ms after the
            // previous one, so child 0 starts at 300 ms.
            alphaAnimator.setStartDelay((long) (defaultAlpha * 100));
            animators.add(alphaAnimator);
            defaultAlpha++;
        }
        this.animatorSet.playTogether(animators);
        this.animatorSet.addListener(new ArrowsAnimatorListener(this));
        this.animatorSet.start();
    }
}
