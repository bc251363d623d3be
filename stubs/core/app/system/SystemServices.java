// Stand-in for the messenger's system service holder.
package core.app.system;

import android.content.ContentResolver;
import android.content.Context;

public class SystemServices {
    private static final SystemServices INSTANCE = new SystemServices();
    private static Context context;

    public static void init(Context c) { context = c.getApplicationContext(); }

    public static SystemServices getInstance() { return INSTANCE; }

    public ContentResolver getContentResolver() { return context.getContentResolver(); }
}
