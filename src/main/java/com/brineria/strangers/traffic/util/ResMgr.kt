package com.brineria.strangers.traffic.util

import android.content.Context

/** Looks resources up by name: the app's own, or with fromApp false the system's ("title"). */
object ResMgr {

    private lateinit var context: Context

    fun init(context: Context) {
        this.context = context.applicationContext
    }

    private fun getIdentifier(name: String, type: String, fromApp: Boolean = true): Int =
        context.resources.getIdentifier(name, type, if (fromApp) context.packageName else "android")

    fun getId(name: String, fromApp: Boolean = true): Int = getIdentifier(name, "id", fromApp)

    fun getLayoutId(name: String): Int = getIdentifier(name, "layout")

    fun getStyleId(name: String): Int = getIdentifier(name, "style")

    fun getString(name: String): String = context.getString(getIdentifier(name, "string"))

    /** In whole pixels. */
    fun getDimension(name: String): Int = context.resources.getDimensionPixelSize(getIdentifier(name, "dimen"))
}
