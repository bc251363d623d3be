/*
 * Draws one dot per page of the attached ViewPager, centred across the view, with dot centres four
 * radii apart, and redraws whenever a page is selected. Without a pager or adapter the count is 0
 * and nothing is drawn.
 */
package com.mivivio.widget.indicator

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet
import android.view.View
import androidx.viewpager.widget.ViewPager

/** A row of dots, one per page of a ViewPager; the current page's dot is filled dark. */
class ViewPagerIndicator @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : View(context, attrs) {
    private var pager: ViewPager? = null
    private val paint = Paint(Paint.ANTI_ALIAS_FLAG)
    private val radius = 4 * resources.displayMetrics.density

    fun setViewPager(viewPager: ViewPager) {
        pager = viewPager
        viewPager.addOnPageChangeListener(object : ViewPager.SimpleOnPageChangeListener() {
            override fun onPageSelected(position: Int) = invalidate()
        })
        invalidate()
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // The width comes from the parent's spec; the height asks for four radii (32 px at radius
        // 8) unless the spec fixes it.
        setMeasuredDimension(getDefaultSize(suggestedMinimumWidth, widthMeasureSpec), resolveSize((radius * 4).toInt(), heightMeasureSpec))
    }

    override fun onDraw(canvas: Canvas) {
        val count = pager?.adapter?.count ?: 0
        val step = radius * 4
        // Centres the row of dot centres; for example, 3 pages at radius 8 px give step 32, so the
        // first centre is at (width - 64) / 2.
        var x = (width - step * (count - 1)) / 2f
        for (i in 0 until count) {
            // The current page gets the dark dot and the others the light one.
            paint.color = if (i == pager?.currentItem) Color.DKGRAY else Color.LTGRAY
            canvas.drawCircle(x, height / 2f, radius, paint)
            x += step
        }
    }
}
