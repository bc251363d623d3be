package com.mivivio.manager

import android.app.Activity
import android.app.AlertDialog
import android.content.Intent
import android.net.Uri
import android.provider.Settings
import com.mivivio.AppContextHolder
import com.mivivio.floatingbubble.FloatingBubbleGuideDialogListener
import com.mivivio.mivivio.Mivivio
import com.mivivio.utils.ResMgr

/** The floating chat bubble: its setting and the guide to the draw-over-apps permission it needs. */
object FloatingBubbleManager {
    private val key: String
        get() = ResMgr.getString("pref_key_cc_universal_settings_floating_bubble")

    fun isDrawOverlayPermissionGranted(): Boolean = Settings.canDrawOverlays(AppContextHolder.getContext())

    fun enableFloatingBubble(enable: Boolean) {
        Mivivio.getWASP().edit().putBoolean(key, enable).apply()
    }

    /** Back from the permission screen: once drawing over apps is allowed, the bubble is on. */
    fun onGrantOverlayPermission() {
        if (isDrawOverlayPermissionGranted()) enableFloatingBubble(true)
    }

    /**
     * Shows the guide; true when it is shown (the toggle then waits for the guide's answer).
     * Without the permission the guide offers to grant it, with it to turn the bubble on.
     */
    fun showGuide(activity: Activity?, listener: FloatingBubbleGuideDialogListener, cancelable: Boolean): Boolean {
        if (activity == null || activity.isFinishing) return false
        val builder = AlertDialog.Builder(activity)
            .setTitle(ResMgr.getString("cc_floating_bubble_guide_title"))
            .setMessage(ResMgr.getString("cc_floating_bubble_guide_message"))
            .setCancelable(cancelable)
            .setNegativeButton(ResMgr.getString("cc_cancel")) { _, _ -> listener.onCancelClicked() }
        if (isDrawOverlayPermissionGranted()) {
            builder.setPositiveButton(ResMgr.getString("cc_enable")) { _, _ -> listener.onEnableClicked() }
        } else {
            builder.setPositiveButton(ResMgr.getString("cc_grant_permission")) { _, _ ->
                listener.onGrantPermissionClicked(
                    Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, Uri.parse("package:" + activity.packageName))
                )
            }
        }
        builder.show()
        return true
    }
}
