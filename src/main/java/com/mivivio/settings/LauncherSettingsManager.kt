package com.mivivio.settings

import android.content.ComponentName
import com.mivivio.coocoosp.SpManager

/** The launcher icon chosen on the launcher settings screen, kept until the restart applies it. */
object LauncherSettingsManager {
    const val KEY_PENDING_ALIAS = "launcher_pending_alias"

    fun setPendingChanges(alias: ComponentName) {
        SpManager.getSpWrapper().putString(KEY_PENDING_ALIAS, alias.flattenToString())
    }
}
