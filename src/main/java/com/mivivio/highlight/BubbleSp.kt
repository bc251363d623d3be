package com.mivivio.highlight

import com.google.gson.Gson
import com.mivivio.coocoosp.SpManager
import mobi.highlight.sdk.bean.Ad

/** The HighLight ad the bubble shows, as last saved (JSON in the mod's settings file). */
object BubbleSp {
    const val SP_KEY_BUBBLE_AD = "sp_key_bubble_ad"

    var mAd: Ad?
        get() = SpManager.getSpWrapper().getString(SP_KEY_BUBBLE_AD, null)?.let {
            try {
                Gson().fromJson(it, Ad::class.java)
            } catch (e: Exception) {
                null
            }
        }
        set(value) = SpManager.getSpWrapper().putString(SP_KEY_BUBBLE_AD, value?.let { Gson().toJson(it) })
}
