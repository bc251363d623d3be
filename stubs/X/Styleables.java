// Stand-in for the messenger's styleable lists: hand on to the app's declared ones.
package X;

import com.miriza.R;

public class Styleables {
    public static final int[] FLM_CONSENT_BULLET_ROW = R.styleable.FLMConsentBulletRow;
}
