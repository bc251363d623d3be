/*
 * Shows toasts from plain text or a string resource id, short by default; each call builds and
 * shows a new Toast.
 */
package com.mivivio.utils;

import android.content.Context;
import android.widget.Toast;

/** Shows short or long toasts. */
public class ToastUtil {
    public static void showToast(Context context, String text) {
        showToast(context, text, Toast.LENGTH_SHORT);
    }

    public static void showToast(Context context, String text, int duration) {
        Toast.makeText(context, text, duration).show();
    }

    public static void showToast(Context context, int resId) {
        Toast.makeText(context, resId, Toast.LENGTH_SHORT).show();
    }
}
