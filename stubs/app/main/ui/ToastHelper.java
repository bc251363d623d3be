// Stand-in for the messenger's UI helpers on the storage screen: sizes written out, theme colours, a confirm dialog.
package app.main.ui;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.util.TypedValue;

import androidx.appcompat.app.AlertDialog;

import java.util.Locale;

import app.core.locale.text.StringResources;

public class ToastHelper {
    private static final String[] UNITS = {"B", "KB", "MB", "GB", "TB"};

    /** 512 -> "512 B", 1536 -> "1.5 KB". */
    public static String formatSize(StringResources strings, long bytes) {
        double value = bytes;
        int unit = 0;
        while (value >= 1024 && unit < UNITS.length - 1) {
            value /= 1024;
            unit++;
        }
        return unit == 0 ? bytes + " B" : String.format(Locale.US, "%.1f %s", value, UNITS[unit]);
    }

    public static void show(Activity activity, app.main.resources.ResourceHelper helper, String text) {
        android.widget.Toast.makeText(activity, text, android.widget.Toast.LENGTH_SHORT).show();
    }

    /** The theme's colour attribute, else the colour resource. */
    public static int getThemeColor(Context context, int attr, int fallbackColor) {
        TypedValue value = new TypedValue();
        if (context.getTheme().resolveAttribute(attr, value, true) && value.type >= TypedValue.TYPE_FIRST_COLOR_INT
                && value.type <= TypedValue.TYPE_LAST_COLOR_INT) return value.data;
        return c.f.b.a.a(context, fallbackColor);
    }

    /** A confirm dialog: cancel, and OK handing on to onConfirm (the last flag is not used here). */
    public static Dialog createDialog(Activity activity, StringResources strings, String title, String message,
                                      DialogInterface.OnClickListener onConfirm, boolean cancelable, boolean unused) {
        return new AlertDialog.Builder(activity)
                .setTitle(title)
                .setMessage(message)
                .setCancelable(cancelable)
                .setNegativeButton(android.R.string.cancel, null)
                .setPositiveButton(android.R.string.ok, onConfirm)
                .create();
    }
}
