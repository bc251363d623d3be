/*
 * Thin wrappers over android.util.Log; String.valueOf turns a null message into "null" before it
 * reaches Log.
 */
package com.mivivio.utils;

import android.util.Log;

/** Debug logging of the mod's code. */
public class LogUtil {
    public static void d(String tag, String msg) {
        Log.d(tag, String.valueOf(msg));
    }

    public static void w(String tag, String msg) {
        Log.w(tag, String.valueOf(msg));
    }

    public static void e(String tag, String msg, Throwable t) {
        Log.e(tag, String.valueOf(msg), t);
    }
}
