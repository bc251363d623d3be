package com.mivivio.manager

import android.os.Handler
import android.os.Looper
import com.mivivio.coocoosp.SpManager
import com.mivivio.downloader.Downloader

/**
 * Emoji styles: the built-in one ("default") is always there, any other is a pack downloaded from
 * the mod's resource server before it can be used.
 */
object EmojiVariantManager {
    const val DEFAULT_VARIANT = "default"
    const val KEY_EMOJI_VARIANT = "emoji_variant"
    private const val PACK_URL = "https://cdn.example/res/emoji/%s.zip"

    interface EmojiResPreparedListener {
        fun onSuccess()

        /** progress runs from 0 to 1. */
        fun onProgress(progress: Float)

        fun onError(msg: String?)
    }

    private fun packUrl(variant: String) = String.format(PACK_URL, variant)

    fun isResReady(variant: String): Boolean =
        variant == DEFAULT_VARIANT || Downloader.getInstance().isDownloaded(packUrl(variant))

    /** Downloads the variant's pack; the listener hears the outcome on the main thread. */
    fun prepareResources(variant: String, listener: EmojiResPreparedListener) {
        val main = Handler(Looper.getMainLooper())
        Downloader.getInstance().download(packUrl(variant), object : Downloader.Callback {
            override fun onSuccess(path: String) {
                main.post {
                    listener.onProgress(1f)
                    listener.onSuccess()
                }
            }

            override fun onFailure(error: String) {
                main.post { listener.onError(error) }
            }
        })
    }

    /** The emoji style the chats draw with from now on. */
    fun onEmojiTypeChanged(variant: String) {
        SpManager.getSpWrapper().putString(KEY_EMOJI_VARIANT, variant)
    }
}
