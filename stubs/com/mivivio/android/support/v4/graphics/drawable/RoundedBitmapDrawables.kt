// Stand-ins for the renamed copy of the support library's rounded bitmap drawables: the androidx ones.
package com.mivivio.android.support.v4.graphics.drawable

import android.content.res.Resources
import android.graphics.Bitmap

typealias RoundedBitmapDrawable = androidx.core.graphics.drawable.RoundedBitmapDrawable

object RoundedBitmapDrawableFactory {
    @JvmStatic
    fun create(res: Resources, bitmap: Bitmap?): RoundedBitmapDrawable =
        androidx.core.graphics.drawable.RoundedBitmapDrawableFactory.create(res, bitmap)
}
