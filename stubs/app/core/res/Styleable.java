// Stand-in for the messenger's styleable attribute lists: hand on to the app's declared ones.
package app.core.res;

import com.miriza.R;

public class Styleable {
    public static final int[] MainChildCoordinatorLayout = R.styleable.MainChildCoordinatorLayout;
}
