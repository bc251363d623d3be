/*
 * Binds a carousel conversation item that hosts a single shared Taboola view inside its own
 * Taboola layout. A bind ends in one of three states: the area emptied and hidden; the area shown
 * with a touch mask and the more icon once HomeLifecycleAdManager reports Taboola ready; or a 1 px
 * invisible placeholder while it is not ready. In the last two states the same taboolaView
 * instance is moved here from whatever parent it had, so it sits in at most one item's layout at a
 * time.
 */
package com.mivivio.conversation.item

import android.content.res.Configuration
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.ViewParent
import android.widget.ImageView
import android.widget.RelativeLayout
import com.mivivio.utils.ResMgr
import com.mivivio.widget.TaboolaParentLayout
import com.dorraro.traffic.AdSceneManager
import com.dorraro.traffic.HomeLifecycleAdManager
import com.dorraro.traffic.data.vo.NativeAdConfig

class TaboolaCarouselConversationItem(carouselAd: NativeAdConfig, onCloseAd: Function1<BaseCarouselConversationItem, Unit>?, private val itemClickable: RetentionConversationItemClickable, private val taboolaView: View?) : BaseCarouselConversationItem(carouselAd, onCloseAd, itemClickable) {

    override fun bindView(view: View, imageMore: ImageView?, taboolaLayout: TaboolaParentLayout?, nativeLayout: RelativeLayout?) {
        var taboolaLayoutMask: View? = ResMgr.findViewById<View>("cc_taboola_layout_mask", view)
        // The native layout is hidden in every state.
        nativeLayout?.visibility = View.GONE
        // With no Taboola view, or in landscape, the Taboola area is emptied and hidden.
        if (this.taboolaView == null || view.resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            if (taboolaLayout != null) {
                // Removing the children detaches taboolaView when it is one of them, so a later
                // bind of another item can attach it.
                taboolaLayout.removeAllViews()
            }
            if (taboolaLayout != null) {
                taboolaLayout.visibility = View.GONE
            }
            taboolaLayoutMask?.visibility = View.GONE
            imageMore?.visibility = View.GONE
        } else {
            // When Taboola is not ready, the layout is kept attached but INVISIBLE with a 1 px
            // height and no margin, so it takes no visible space.
            if (HomeLifecycleAdManager.isTaboolaReady()) {
                taboolaLayout?.canExpand = true
                reportShow(AdSceneManager.AdScene.CAROUSEL_CONVERSATION_AD_TABOOLA_SDK)
                imageMore?.visibility = View.VISIBLE
                taboolaLayout?.visibility = View.VISIBLE
                val layoutParams: ViewGroup.LayoutParams? = taboolaLayout?.layoutParams
                layoutParams?.height = ViewGroup.LayoutParams.WRAP_CONTENT
                if (layoutParams is RelativeLayout.LayoutParams) {
                    layoutParams.bottomMargin = ResMgr.getDimension("cc_taboola_view_margin_bottom")
                }
                taboolaLayoutMask?.visibility = View.VISIBLE
                taboolaLayoutMask?.setOnTouchListener(object : View.OnTouchListener {
                    override fun onTouch(view: View, event: MotionEvent): Boolean {
                        // Returning true consumes touches on the mask, so they are swallowed while
                        // items are not clickable and passed on otherwise.
                        return !this@TaboolaCarouselConversationItem.itemClickable.isRetentionConversationItemClickable()
                    }
                })
            } else {
                taboolaLayoutMask?.visibility = View.GONE
                taboolaLayout?.visibility = View.INVISIBLE
                val layoutParams2: ViewGroup.LayoutParams? = taboolaLayout?.layoutParams
                // Same value as TABOOLA_LAYOUT_DEFAULT_HEIGHT_PX.
                layoutParams2?.height = 1
                if (layoutParams2 is RelativeLayout.LayoutParams) {
                    layoutParams2.bottomMargin = 0
                }
                imageMore?.visibility = View.GONE
            }
            var parent: ViewParent? = taboolaView.getParent()
            // Example: if the view still sits in another item's layout it is removed there first,
            // because addView on a view that already has a parent throws IllegalStateException.
            if (parent != null && parent is ViewGroup && parent != taboolaLayout) {
                (parent as ViewGroup).removeView(taboolaView)
            }
            // Skipping the add when the view is already here avoids attaching it twice; with a
            // null taboolaLayout the view is only detached.
            if (parent != taboolaLayout) {
                taboolaLayout?.addView(taboolaView)
            }
        }
    }

    companion object {
        const val TABOOLA_LAYOUT_DEFAULT_HEIGHT_PX = 1
    }
}
