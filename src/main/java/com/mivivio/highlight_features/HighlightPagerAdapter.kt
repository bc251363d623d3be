/*
 * Feeds a ViewPager with welcome pages. setItems replaces the list, and for each position a page
 * layout is inflated by resource name and filled from its HighlightItem.
 */
package com.mivivio.highlight_features

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.viewpager.widget.PagerAdapter
import com.mivivio.utils.ResMgr

/** Pages of the welcome carousel: an image, a title and a description each. */
class HighlightPagerAdapter : PagerAdapter() {
    private val items = ArrayList<HighlightItem>()

    fun setItems(list: List<HighlightItem>) {
        items.clear()
        items.addAll(list)
        notifyDataSetChanged()
    }

    override fun getCount(): Int = items.size

    /**
     * instantiateItem returns the page view itself as the key, so the match is by identity.
     */
    override fun isViewFromObject(view: View, obj: Any): Boolean = view === obj

    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        val item = items[position]
        val page = LayoutInflater.from(container.context)
            .inflate(ResMgr.getLayoutId("cc_item_features_highlight"), container, false)
        ResMgr.findViewById<ImageView>("cc_highlight_image", page).setImageDrawable(ResMgr.getDrawable(item.imageResId))
        ResMgr.findViewById<TextView>("cc_highlight_title", page).text = item.title
        ResMgr.findViewById<TextView>("cc_highlight_description", page).text = item.description
        container.addView(page)
        return page
    }

    override fun destroyItem(container: ViewGroup, position: Int, obj: Any) {
        container.removeView(obj as View)
    }
}
