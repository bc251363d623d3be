/*
 * A static wrapper that builds and shows a toast at once; duration takes Toast.LENGTH_SHORT or
 * Toast.LENGTH_LONG.
 */
package com.miriza.yo;

import android.content.Context;
import android.widget.Toast;

/** The mod's toasts. */
public class ToastUtils {

    public static class Toaster {
        public static void show(String text, Context context, int duration) {
            Toast.makeText(context, text, duration).show();
        }
    }
}
