package com.dorraro.traffic.loader

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapShader
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.RectF
import android.graphics.Shader
import android.widget.ImageView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation
import com.bumptech.glide.load.resource.drawable.GlideDrawable
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import com.dorraro.traffic.util.OkHttpHelper
import java.net.URL

/** Loads images with Glide, with rounded corners. */
object ImageLoaderWrapper : IImageLoader {

    override fun loadImageCorners(url: String?, imageView: ImageView?, radius: Int, listener: IImageLoader.LoaderListener?) {
        if (url.isNullOrEmpty() || imageView == null) {
            listener?.onException()
            return
        }
        val source = try {
            OkHttpHelper.rebase(URL(url)).toString()
        } catch (e: Exception) {
            url
        }
        val request = Glide.with(imageView.context).load(source)
            .listener(object : RequestListener<String, GlideDrawable> {
                override fun onException(e: Exception?, model: String?, target: Target<GlideDrawable>?, isFirstResource: Boolean): Boolean {
                    listener?.onException()
                    return false
                }

                override fun onResourceReady(resource: GlideDrawable?, model: String?, target: Target<GlideDrawable>?,
                                             isFromMemoryCache: Boolean, isFirstResource: Boolean): Boolean {
                    listener?.onResourceReady()
                    return false
                }
            })
        if (radius > 0) request.bitmapTransform(Corners(imageView.context, radius))
        request.into(imageView)
    }

    private class Corners(context: Context, private val radius: Int) : BitmapTransformation(context) {

        override fun transform(pool: BitmapPool, toTransform: Bitmap, outWidth: Int, outHeight: Int): Bitmap {
            val result = Bitmap.createBitmap(toTransform.width, toTransform.height, Bitmap.Config.ARGB_8888)
            val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
                shader = BitmapShader(toTransform, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP)
            }
            Canvas(result).drawRoundRect(RectF(0f, 0f, result.width.toFloat(), result.height.toFloat()),
                radius.toFloat(), radius.toFloat(), paint)
            return result
        }

        override fun getId(): String = "corners$radius"
    }
}
