/*
 * Draws count equal segments separated by a 4 dp gap, each on a translucent white track. Segments
 * before position are full white, the one at position is filled to the provider's fraction, and
 * later ones stay empty. The view does not redraw itself; its owner invalidates it to show new
 * progress.
 */
package com.mivivio.statuses.feed.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet
import android.view.View
import com.mivivio.statuses.feed.view.progress.ProgressProvider

/** The bar over a playing status: one segment per part, the current one filled as far as it played. */
class StatusFeedProgressView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : View(context, attrs) {
    var count = 1
    var position = 0
    var progressProvider: ProgressProvider? = null
    private val paint = Paint(Paint.ANTI_ALIAS_FLAG)
    private val gap = 4 * resources.displayMetrics.density

    override fun onDraw(canvas: Canvas) {
        if (count <= 0) return
        // For example, width 300 px, count 3 and an 8 px gap give segments of (300 - 16) / 3 ≈
        // 94.7 px.
        val segment = (width - gap * (count - 1)) / count
        for (i in 0 until count) {
            val left = i * (segment + gap)
            paint.color = Color.argb(0x66, 0xff, 0xff, 0xff)
            canvas.drawRect(left, 0f, left + segment, height.toFloat(), paint)
            val done = when {
                i < position -> 1f
                // Without a provider the current segment shows empty.
                i == position -> progressProvider?.getProgress() ?: 0f
                else -> 0f
            }
            paint.color = Color.WHITE
            canvas.drawRect(left, 0f, left + segment * done, height.toFloat(), paint)
        }
    }
}
