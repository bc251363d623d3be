package com.mivivio.utils

import android.content.Intent
import android.os.Process
import com.mivivio.AppContextHolder

/** Restarts the app so settings read at start take effect, now or at a later restart. */
object RestartManager {
    /** Set when the user chose "later": the settings screen then shows its restart bar. */
    private var pendingRestart = false

    val hasPendingRestartRequest: Boolean
        get() = pendingRestart

    fun setHasPendingRestartRequest(pending: Boolean) {
        pendingRestart = pending
    }

    /** Opens the app's start screen in a fresh task and ends this process. */
    fun restartProcess() {
        val context = AppContextHolder.getContext()
        context.packageManager.getLaunchIntentForPackage(context.packageName)?.let {
            it.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
            ActivityUtil.safeStartActivity(context, it)
        }
        pendingRestart = false
        Process.killProcess(Process.myPid())
    }
}
