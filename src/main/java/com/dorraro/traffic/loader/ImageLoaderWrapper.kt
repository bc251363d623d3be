/*
 * Up to three background threads fetch and decode images, and each result is applied on the main
 * thread. The latest map, written when the call is made and checked in the posted task, ties each
 * view to its most recent request.
 */
package com.dorraro.traffic.loader

import android.graphics.BitmapFactory
import android.os.Handler
import android.os.Looper
import android.widget.ImageView
import androidx.core.graphics.drawable.RoundedBitmapDrawableFactory
import com.dorraro.traffic.util.OkHttpHelper
import java.net.URL
import java.util.WeakHashMap
import java.util.concurrent.Executors

/** Loads images through the traffic code's client, with rounded corners. */
object ImageLoaderWrapper : IImageLoader {

    private val executor = Executors.newFixedThreadPool(3)
    private val main = Handler(Looper.getMainLooper())

    /** The URL each view shows last, so a late answer for a recycled row is dropped. */
    private val latest = WeakHashMap<ImageView, String>()

    override fun loadImageCorners(url: String?, imageView: ImageView?, radius: Int, listener: IImageLoader.LoaderListener?) {
        // Bad input fails at once, on the caller's thread.
        if (url.isNullOrEmpty() || imageView == null) {
            listener?.onException()
            return
        }
        // Set before the task starts, so an older task for this view finds a newer URL and skips.
        latest[imageView] = url
        executor.execute {
            val bytes = try {
                OkHttpHelper.fetchBytes(URL(url))
            } catch (e: Exception) {
                null
            }
            // Bytes that do not decode give null and count as a failure.
            val bitmap = bytes?.let { BitmapFactory.decodeByteArray(it, 0, it.size) }
            main.post {
                // A superseded request calls neither listener method.
                if (latest[imageView] != url) return@post
                if (bitmap == null) {
                    listener?.onException()
                } else {
                    imageView.setImageDrawable(RoundedBitmapDrawableFactory.create(imageView.resources, bitmap).apply {
                        // radius is in pixels; 0 gives square corners.
                        cornerRadius = radius.toFloat()
                    })
                    listener?.onResourceReady()
                }
            }
        }
    }
}
