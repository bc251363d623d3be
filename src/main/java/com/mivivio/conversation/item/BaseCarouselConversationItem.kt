/*
 * Inflates one shared row layout for every carousel ad and looks up its close button, Taboola
 * container and native container by name. It then passes them to two bindView hooks, which
 * subclasses override to fill the variant they show. The close button and isClickable both ask the
 * same RetentionConversationItemClickable, so taps count only while the list reports its rows as
 * clickable.
 */
package com.mivivio.conversation.item

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout
import com.bumptech.glide.Glide
import com.dorraro.traffic.AdSceneManager
import com.dorraro.traffic.data.vo.NativeAdConfig
import com.mivivio.utils.ResMgr
import com.mivivio.widget.TaboolaParentLayout

/**
 * A chat-list row showing an ad of the carousel: the native ad's avatar, title and message, or the
 * Taboola view. The "more" button closes the ad through onCloseAd.
 */
abstract class BaseCarouselConversationItem(
    private val ad: NativeAdConfig,
    private val onCloseAd: ((BaseCarouselConversationItem) -> Unit)?,
    private val clickable: RetentionConversationItemClickable
) : RetentionConversationItem() {

    override fun getView(parent: ViewGroup): View {
        val view = LayoutInflater.from(parent.context).inflate(ResMgr.getLayoutId("cc_carousel_conversation_row"), parent, false)
        // Each lookup can give null when the layout lacks that view, so the parts stay nullable
        // all the way into bindView.
        val imageMore: ImageView? = ResMgr.findViewById("cc_image_more", view)
        val taboolaLayout: TaboolaParentLayout? = ResMgr.findViewById("cc_taboola_layout", view)
        val nativeLayout: RelativeLayout? = ResMgr.findViewById("cc_native_layout", view)
        imageMore?.setOnClickListener {
            // Taps are dropped while rows are not clickable; a null onCloseAd means the row cannot
            // be closed.
            if (clickable.isRetentionConversationItemClickable()) onCloseAd?.invoke(this)
        }
        // Both hooks run, in this order, for every row. Each does nothing unless a subclass
        // overrides it, so a subclass can fill just the one it needs.
        bindView(view, imageMore, nativeLayout)
        bindView(view, imageMore, taboolaLayout, nativeLayout)
        return view
    }

    open fun bindView(view: View, imageMore: ImageView?, nativeLayout: RelativeLayout?) {}

    open fun bindView(view: View, imageMore: ImageView?, taboolaLayout: TaboolaParentLayout?, nativeLayout: RelativeLayout?) {}

    fun reportShow(scene: AdSceneManager.AdScene) {
        AdSceneManager.getInstance().displayAd(scene)
    }

    fun loadAvatar(imageView: ImageView, url: String?) {
        // A null or empty URL leaves the inflated image as it is; otherwise Glide loads the
        // picture asynchronously into the view.
        if (url.isNullOrEmpty()) return
        Glide.with(imageView.context).load(url).into(imageView)
    }

    fun isClickable(): Boolean = clickable.isRetentionConversationItemClickable()

    fun adTitle(): String? = ad.title
}
