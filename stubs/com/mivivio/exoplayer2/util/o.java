// Stand-in for the mod's renamed copy of ExoPlayer's log helper (util.Log): hands on to android.util.Log.
package com.mivivio.exoplayer2.util;

import android.util.Log;

public class o {
    /** Logs an error with its throwable. */
    public static void a(String tag, String message, Throwable throwable) {
        Log.e(tag, String.valueOf(message), throwable);
    }
}
