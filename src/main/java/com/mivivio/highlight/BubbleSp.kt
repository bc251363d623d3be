package com.mivivio.highlight

import com.google.gson.Gson
import com.mivivio.coocoosp.b
import mobi.highlight.sdk.bean.Ad

/** The HighLight ad the bubble shows, as last saved (JSON in the mod's settings file). */
object BubbleSp {
    const val SP_KEY_BUBBLE_AD = "sp_key_bubble_ad"

    var mAd: Ad?
        get() = b.b().getString(SP_KEY_BUBBLE_AD, null)?.let {
            try {
                Gson().fromJson(it, Ad::class.java)
            } catch (e: Exception) {
                null
            }
        }
        set(value) = b.b().putString(SP_KEY_BUBBLE_AD, value?.let { Gson().toJson(it) })
}
