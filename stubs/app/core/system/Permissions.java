// Stand-in for the messenger's permission checks: asks Android.
package app.core.system;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;

public class Permissions {
    private static final Permissions INSTANCE = new Permissions();
    private static Context context;

    public static void init(Context c) { context = c.getApplicationContext(); }

    public static Permissions getInstance() { return INSTANCE; }

    public int checkPermission(String permission) { return context.checkSelfPermission(permission); }

    public boolean hasContactsPermission() {
        return checkPermission(Manifest.permission.READ_CONTACTS) == PackageManager.PERMISSION_GRANTED;
    }
}
