/*
 * Starts the mini-app screen from any context through ActivityUtil.safeStartActivity.
 */
package com.mivivio.applets

import android.content.Context
import android.content.Intent
import com.calviren.mod.ui.LarkMiniAppActivity
import com.mivivio.utils.ActivityUtil

/** Opens the mini-app centre. */
object AppletLauncher {
    fun launch(context: Context) {
        val intent = Intent(context, LarkMiniAppActivity::class.java)
        // NEW_TASK lets a context that is not an activity, such as the application context, start
        // the screen.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        ActivityUtil.safeStartActivity(context, intent)
    }
}
