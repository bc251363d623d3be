package com.brineria.strangers.traffic.loader

import android.widget.ImageView

/** Loads the profile pictures, with rounded corners of [radius] pixels. */
object ImageLoaderWrapper {

    fun loadImageCorners(url: String?, imageView: ImageView?, radius: Int) {
        com.dorraro.traffic.loader.ImageLoaderWrapper.loadImageCorners(url, imageView, radius)
    }
}
