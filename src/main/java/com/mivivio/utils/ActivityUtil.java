/*
 * Starts activities from any context and turns a null argument, a missing handler or a refused
 * start into a false return with a logged warning instead of an exception.
 */
package com.mivivio.utils;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

/** Starts activities without crashing when nothing handles the intent. */
public class ActivityUtil {
    private static final String TAG = "ActivityUtil";

    /** False when the intent is null or no activity takes it. */
    public static boolean safeStartActivity(Context context, Intent intent) {
        if (context == null || intent == null) {
            return false;
        }
        try {
            context.startActivity(intent);
            return true;
        } catch (ActivityNotFoundException | SecurityException e) {
            // Only these two exceptions are caught; any other one thrown by startActivity reaches
            // the caller.
            LogUtil.w(TAG, "cannot start " + intent + ": " + e);
            return false;
        }
    }

    public static boolean safeOpenBrowser(Context context, String url) {
        // A null or empty URL returns false before any intent is built.
        if (url == null || url.isEmpty()) {
            return false;
        }
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        // NEW_TASK lets the view intent start from a context that is not an activity, such as the
        // application.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        return safeStartActivity(context, intent);
    }
}
