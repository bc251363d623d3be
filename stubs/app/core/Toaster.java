// Stand-in for the messenger's toast helper.
package app.core;

import android.content.Context;
import android.widget.Toast;

public class Toaster {
    private static final Toaster INSTANCE = new Toaster();
    private static Context context;

    public static void init(Context c) { context = c.getApplicationContext(); }

    public static Toaster getInstance() { return INSTANCE; }

    public void show(int textId, int duration) { Toast.makeText(context, textId, duration).show(); }

    public void showToast(int textId, int duration) { show(textId, duration); }
}
