/*
 * Converts dp to whole pixels with the device density; 10 dp at density 2.75 gives 28 px.
 */
package com.mivivio.utils;

import com.mivivio.AppContextHolder;

/** Unit conversions. */
public class Util {
    public static int dp2px(float dp) {
        return Math.round(dp * AppContextHolder.getContext().getResources().getDisplayMetrics().density);
    }
}
