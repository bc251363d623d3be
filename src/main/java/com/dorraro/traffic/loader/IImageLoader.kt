/*
 * Loads a URL into an ImageView with rounded corners, optionally reporting success or failure.
 */
package com.dorraro.traffic.loader

import android.widget.ImageView

interface IImageLoader {

    interface LoaderListener {
        fun onResourceReady()
        fun onException()
    }

    fun loadImageCorners(url: String?, imageView: ImageView?, radius: Int = 0, listener: LoaderListener? = null)
}
