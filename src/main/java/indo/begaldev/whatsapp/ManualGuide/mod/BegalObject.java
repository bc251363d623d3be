package indo.begaldev.whatsapp.ManualGuide.mod;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;

/** The Begal mod's app-wide actions. */
public class BegalObject {

    /**
     * Shows the launcher icon chosen under "begaldev_icons": of the app's launcher entries, the one
     * whose name ends with the chosen value is enabled and the others are disabled.
     */
    public static void setIcon(Context context) {
        String chosen = context.getSharedPreferences("BEGALDEVELOPER", Context.MODE_PRIVATE).getString("begaldev_icons", null);
        if (chosen == null) return;
        PackageManager pm = context.getPackageManager();
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(context.getPackageName());
        for (ResolveInfo info : pm.queryIntentActivities(launcher, PackageManager.MATCH_DISABLED_COMPONENTS)) {
            ComponentName name = new ComponentName(context, info.activityInfo.name);
            pm.setComponentEnabledSetting(name, info.activityInfo.name.endsWith(chosen)
                    ? PackageManager.COMPONENT_ENABLED_STATE_ENABLED
                    : PackageManager.COMPONENT_ENABLED_STATE_DISABLED, PackageManager.DONT_KILL_APP);
        }
    }
}
