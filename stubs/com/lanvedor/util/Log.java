// Stand-in for the messenger's log: writes to android.util.Log under the tag "miriza".
package com.lanvedor.util;

public class Log {
    private static final String TAG = "miriza";

    public static void i(String msg) { android.util.Log.i(TAG, msg); }

    public static void w(String msg) { android.util.Log.w(TAG, msg); }

    public static void e(String msg) { android.util.Log.e(TAG, msg); }

    public static void e(Throwable t) { android.util.Log.e(TAG, String.valueOf(t), t); }

    public static void e(String msg, Throwable t) { android.util.Log.e(TAG, msg, t); }
}
