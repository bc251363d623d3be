/*
 * Sends theme-store analytics: each function builds a fresh parameter map with the theme name plus
 * one action key, then reports it under the "theme_store" event through ReportCore.
 */
package com.mivivio.report

object ReportTheme {

    fun reportThemeShare(themeName: String, shareFrom: String) {
        val paramMap = HashMap<String, String>()
        paramMap["theme_share"] = shareFrom
        paramMap["theme_name"] = themeName
        ReportCore.report("theme_store", paramMap)
    }

    fun reportThemeUnlock(themeName: String) {
        val paramMap = HashMap<String, String>()
        // An unlock always records the fixed source "btn_unlock", unlike a share, whose source
        // comes from the caller.
        paramMap["theme_unlock"] = "btn_unlock"
        paramMap["theme_name"] = themeName
        ReportCore.report("theme_store", paramMap)
    }

}
