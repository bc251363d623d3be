/*
 * Builds two kinds of conversation-list rows into a FrameLayout parent and checks their bound
 * views and clicks. rowsClickable reads the mutable clickable field, so a test can switch clicks
 * off and on between taps on the same view. Theme colours come from ThemeManager's current theme,
 * which the carousel test sets first and resets to null at the end.
 */
package com.mivivio.conversation.item

import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import com.calviren.mod.ui.LarkMiniAppActivity
import com.dorraro.traffic.data.vo.NativeAdConfig
import com.miriza.R
import com.mivivio.applets.remote.AppletInfo
import com.mivivio.newtheme.ThemeManager
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper

@RunWith(RobolectricTestRunner::class)
class ConversationItemsTest {
    private val app = RuntimeEnvironment.getApplication()
    private var clickable = true
    private val rowsClickable = object : RetentionConversationItemClickable {
        override fun isRetentionConversationItemClickable() = clickable
    }

    @Test
    fun appletsRowOpensTheMiniAppCentreOnlyWhileRowsTakeClicks() {
        val changed = ArrayList<RetentionConversationItem>()
        // The second argument receives the item when it reports a change, and the changed list
        // records each call.
        val item = AppletsConversationItem(AppletInfo("Mini apps", "Games and tools"), { changed.add(it) }, rowsClickable)
        val view = item.getView(FrameLayout(app))
        assertEquals("Mini apps", view.findViewById<TextView>(R.id.conversations_row_contact_name).text)
        assertEquals("Games and tools", view.findViewById<TextView>(R.id.single_msg_tv).text)

        // A tap while the callback returns false starts nothing. After clickable is set back to
        // true, the same tap opens LarkMiniAppActivity and reports the item exactly once.
        clickable = false
        view.performClick()
        ShadowLooper.idleMainLooper()
        assertNull(shadowOf(app).nextStartedActivity)

        clickable = true
        view.performClick()
        ShadowLooper.idleMainLooper()
        assertEquals(LarkMiniAppActivity::class.java.name, shadowOf(app).nextStartedActivity.component!!.className)
        assertEquals(listOf<RetentionConversationItem>(item), changed)
    }

    @Test
    fun carouselRowShowsTheAdInTheThemeColoursAndVipHasNoAdTag() {
        // The row colour #FF0000 reaches the title text as opaque red, 0xFFFF0000.
        ThemeManager.getInstance().currentTheme = ThemeManager.ThemeInfo(
            "dark", ThemeManager.ThemeData(ThemeManager.ConversationsRow("#FF0000", null))
        )
        // For a vip ad, the ad tag is GONE and the sub-message reads Download rather than the
        // message text.
        val ad = NativeAdConfig(type = "vip", title = "Club", message = "Join us")
        val view = CarouselConversationItem(ad, null, null, null, rowsClickable).getView(FrameLayout(app))

        assertEquals(View.VISIBLE, view.findViewById<View>(R.id.cc_native_layout).visibility)
        val title = view.findViewById<TextView>(R.id.cc_text_title)
        assertEquals("Club", title.text)
        assertEquals(0xFFFF0000.toInt(), title.currentTextColor)
        assertEquals("Download", view.findViewById<TextView>(R.id.cc_text_sub_message).text)
        assertEquals(View.GONE, view.findViewById<View>(R.id.cc_image_ad_tag).visibility)
        // the Taboola SDK is not here: its row stays empty and hidden
        val taboola = TaboolaCarouselConversationItem(ad, null, rowsClickable, View(app)).getView(FrameLayout(app))
        assertEquals(View.INVISIBLE, taboola.findViewById<View>(R.id.cc_taboola_layout).visibility)
        // Clears the theme so it does not carry into later tests.
        ThemeManager.getInstance().currentTheme = null
    }
}
