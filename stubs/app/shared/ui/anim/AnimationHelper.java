// Stand-in for the messenger's animation helper.
package app.shared.ui.anim;

import android.view.animation.AlphaAnimation;

public class AnimationHelper {
    public static AlphaAnimation fade(float from, float to, long durationMs) {
        return createAlpha(from, to, durationMs);
    }

    public static AlphaAnimation createAlpha(float from, float to, long durationMs) {
        AlphaAnimation a = new AlphaAnimation(from, to);
        a.setDuration(durationMs);
        return a;
    }
}
