package com.mivivio.whatsappdelegate

import android.app.Activity
import android.content.Intent
import com.miriza.HomeActivity
import com.mivivio.utils.ActivityUtil

/** Hooks of the mod into the messenger's home screen. */
object HomeActivityDelegate {
    /** Builds the home screen anew (a fresh task), so settings read when it starts take effect. */
    @JvmStatic
    fun restartHomeActivity(activity: Activity) {
        val intent = Intent(activity, HomeActivity::class.java)
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
        ActivityUtil.safeStartActivity(activity, intent)
    }
}
