/*
 * Colours an activity's status bar; before Lollipop it does nothing.
 */
package com.calviren.mod.utils

import android.app.Activity
import android.os.Build
import android.view.WindowManager

object StatusBarUtils {

    fun setStatusBarColor(activity: Activity, color: Int) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // Without this flag the window does not draw the status bar background, so
            // statusBarColor has no effect.
            activity.window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
            activity.window.statusBarColor = color
        }
    }
}
