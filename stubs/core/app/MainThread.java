// Stand-in for the messenger's main-thread handler.
package core.app;

import android.os.Handler;
import android.os.Looper;

public class MainThread {
    private static final MainThread INSTANCE = new MainThread();
    public final Handler mainHandler = new Handler(Looper.getMainLooper());

    public static MainThread getInstance() { return INSTANCE; }
}
