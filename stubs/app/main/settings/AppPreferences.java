// Stand-in for the messenger's preferences (all names the screens use): the app's default SharedPreferences.
package app.main.settings;

import android.content.Context;
import android.content.SharedPreferences;

public class AppPreferences {
    private static final AppPreferences INSTANCE = new AppPreferences();
    private static Context context;
    public SharedPreferences preferences;

    public static void init(Context c) {
        context = c.getApplicationContext();
        // A fixed file name, whereas Android's default SharedPreferences file is named after the
        // app's package.
        INSTANCE.preferences = context.getSharedPreferences("com.miriza_preferences", Context.MODE_PRIVATE);
    }

    public static AppPreferences getPreferences() { return INSTANCE; }

    public static AppPreferences getInstance() { return INSTANCE; }

    public SharedPreferences.Editor edit() { return preferences.edit(); }
}
