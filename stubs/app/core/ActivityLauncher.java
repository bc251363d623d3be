// Stand-in for the messenger's activity launcher.
package app.core;

import android.content.Context;
import android.content.Intent;

public class ActivityLauncher {
    private static final ActivityLauncher INSTANCE = new ActivityLauncher();

    public static ActivityLauncher getInstance() { return INSTANCE; }

    public void start(Context context, Intent intent) { context.startActivity(intent); }

    public void startActivity(Context context, Intent intent) { start(context, intent); }
}
