/*
 * Converts dp to pixels and reports screen size independent of orientation, plus the status bar
 * height. The display metrics from the first Context passed in are cached for the process. The
 * long and short screen sides are computed once from them and held in static fields, with -1
 * meaning not yet computed.
 */
package com.melrarex.client.figo.lib.sdk.utils;

import android.content.Context;
import android.util.DisplayMetrics;

public class DisplayMetricsUtils {

    private static DisplayMetrics displayMetrics;
    private static int screenHeightLonger = -1;
    private static int screenWidthShorter = -1;

    /**
     * Adding 0.5 before truncating rounds to nearest: 10 dp at density 2.75 is 27.5 + 0.5 = 28 px.
     */
    public static int dp2px(Context context, int dpValue) {
        final float scale = getDisplaySize(context).density;
        return (int) (dpValue * scale + 0.5f);
    }

    private static DisplayMetrics getDisplaySize(Context context) {
        if (displayMetrics == null) {
            displayMetrics = context.getResources().getDisplayMetrics();
        }
        return displayMetrics;
    }

    public static int getScreenHeightLonger(Context context) {
        if (screenHeightLonger == -1) {
            intScreenWidthHeight(context);
        }
        return screenHeightLonger;
    }

    /**
     * Example: 2400 by 1080 gives about 2.22 whichever way the device is held.
     */
    public static float getScreenRatio(Context context) {
        return ((float) getScreenHeightLonger(context)) / getScreenWidthShorter(context);
    }

    public static int getScreenWidthShorter(Context context) {
        if (screenWidthShorter == -1) {
            intScreenWidthHeight(context);
        }
        return screenWidthShorter;
    }

    /**
     * Looks up the platform's status_bar_height dimension and returns 0 when no such identifier is
     * found.
     */
    public static int getStatusBarHeight(Context context) {
        int result = 0;
        int resourceId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            result = context.getResources().getDimensionPixelSize(resourceId);
        }
        return result;
    }

    private static void intScreenWidthHeight(Context context) {
        DisplayMetrics metrics = getDisplaySize(context);
        // max and min make both values independent of the current rotation.
        screenHeightLonger = Math.max(metrics.heightPixels, metrics.widthPixels);
        screenWidthShorter = Math.min(metrics.heightPixels, metrics.widthPixels);
    }


}
