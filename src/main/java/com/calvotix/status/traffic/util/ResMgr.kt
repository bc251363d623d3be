package com.calvotix.status.traffic.util

import com.mivivio.AppContextHolder

/** Looks resources up by name: the app's own, or with fromApp false the system's ("ok"). */
object ResMgr {

    @JvmStatic
    @JvmOverloads
    fun getStringId(name: String, fromApp: Boolean = true): Int {
        val context = AppContextHolder.getContext()
        return context.resources.getIdentifier(name, "string", if (fromApp) context.packageName else "android")
    }

    @JvmStatic
    @JvmOverloads
    fun getString(name: String, fromApp: Boolean = true): String =
        AppContextHolder.getContext().getString(getStringId(name, fromApp))
}
