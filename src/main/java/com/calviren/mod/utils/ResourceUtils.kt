/*
 * Maps resource names to ids in the given context's own package through getIdentifier, a lookup by
 * name at run time.
 */
package com.calviren.mod.utils

import android.content.Context

/** The app's resources by name; 0 when there is none. */
object ResourceUtils {

    /**
     * Searches context.packageName only, never the system package.
     */
    private fun getId(name: String, type: String, context: Context): Int =
        context.resources.getIdentifier(name, type, context.packageName)

    fun getLayoutId(name: String, context: Context): Int = getId(name, "layout", context)

    fun getViewId(name: String, context: Context): Int = getId(name, "id", context)

    fun getDrawableId(name: String, context: Context): Int = getId(name, "drawable", context)
}
