/*
 * Fills a carousel ad row in the conversation list from a NativeAdConfig. bindView reveals the
 * native layout, reports a show for the carousel conversation scene, sizes the row, copies avatar,
 * title, message and sub-message into views found by name, shows the ad tag for non-VIP types,
 * tints text from the current theme and sets a CarouselClickListener. The close callback and the
 * click gate go to BaseCarouselConversationItem.
 */
package com.mivivio.conversation.item

import android.graphics.Color
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import com.mivivio.newtheme.ThemeManager
import com.mivivio.utils.ResMgr
import com.dorraro.traffic.AdSceneManager
import com.dorraro.traffic.data.enums.ConfigType
import com.dorraro.traffic.data.vo.NativeAdConfig
import com.dorraro.traffic.presenter.LaunchInstallActivityPresenter

class CarouselConversationItem(
    private val carouselAd: NativeAdConfig,
    private val onDataChange: ((BaseCarouselConversationItem, Boolean) -> Unit)?,
    onCloseAd: ((BaseCarouselConversationItem) -> Unit)?,
    var launchInstallActivityPresenter: LaunchInstallActivityPresenter?,
    private val itemClickable: RetentionConversationItemClickable
) :
    BaseCarouselConversationItem(carouselAd, onCloseAd, itemClickable) {

    override fun bindView(view: View, imageMore: ImageView?, nativeLayout: RelativeLayout?) {
        nativeLayout?.visibility = View.VISIBLE
        // Reported on each bindView call, so binding the same item twice counts two shows.
        reportShow(AdSceneManager.AdScene.CAROUSEL_CONVERSATION)
        // Row height comes from the same dimension as the applet row, which keeps both item kinds
        // the same size.
        view.layoutParams =
            ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ResMgr.getDimension("cc_retention_conversation_item_height"))
        val conversations_contact_photo: ImageView? = ResMgr.findViewById("cc_img_avatar", view)
        val conversations_contact_name: TextView? = ResMgr.findViewById("cc_text_title", view)
        val conversations_contact_ad: ImageView? = ResMgr.findViewById("cc_image_ad_tag", view)
        val conversations_contact_msg: TextView? = ResMgr.findViewById("cc_text_msg", view)
        val conversations_contact_sub_msg: TextView? = ResMgr.findViewById("cc_text_sub_message", view)
        carouselAd.apply {
            if (conversations_contact_photo != null) {
                loadAvatar(conversations_contact_photo, avatar)
            }
            if (conversations_contact_name != null) {
                conversations_contact_name.text = title
            }

            // Only VIP entries hide the ad tag. Other types show it.
            if (ConfigType.VIP.value == type) {
                conversations_contact_ad?.visibility = View.GONE
            } else {
                conversations_contact_ad?.visibility = View.VISIBLE
            }

            if (conversations_contact_msg != null) {
                conversations_contact_msg.text = message
                // Selecting the message lets a TextView set to marquee ellipsizing scroll its
                // text.
                conversations_contact_msg.isSelected = true
            }
            if (conversations_contact_sub_msg != null) {
                // A null subMessage falls back to the cc_carousel_conversation_download string.
                conversations_contact_sub_msg.text = subMessage ?: ResMgr.getString("cc_carousel_conversation_download")
            }


        }

        // 设置主题样式
        val themeManager = ThemeManager.getInstance()
        // A null at any step from theme to conversationsRow skips tinting and leaves the layout's
        // colours.
        val themeInfo = themeManager.currentTheme
        val conversationsRow = themeInfo?.themeData?.conversationsRow
        conversationsRow?.let {
            val contactListTileColor = it.contactNameColor
            val singleMsgColor = it.singleMsgColor
            if (contactListTileColor != null && conversations_contact_name != null) {
                // Color.parseColor expects forms such as #RRGGBB, so a value of #FF0000 gives red
                // text.
                conversations_contact_name.setTextColor(Color.parseColor(contactListTileColor))
            }
            if (singleMsgColor != null && conversations_contact_msg != null) {
                conversations_contact_msg.setTextColor(Color.parseColor(singleMsgColor))
            }
        }
        // Set last, after every view is filled, so a tap goes to CarouselClickListener with this
        // item and its row.
        view.setOnClickListener(CarouselClickListener(this, view))
    }
}
