/*
 * HighLightSetting's status-sync switch shows only when a status was published today and remote
 * config leaves the feature on. Its click reports the screen and opens the store page when the
 * partner app is absent. The chat badge stays hidden for a jid with no matching number.
 * FriendInstalledHighLightDialog cannot be cancelled and closes after its answer.
 * AbsAdFunction.updateContent fills in "[name]". ReportCore is cleared before each test, so event
 * checks see only that test.
 */
package com.mivivio.highlight

import android.content.Intent
import app.core.contact.ContactStore
import app.core.jid.MediaItem
import contacts.Contact
import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import com.airbnb.lottie.LottieAnimationView
import com.miriza.Conversation
import com.miriza.R
import com.mivivio.coocoosp.SharedPrefsHelper
import com.mivivio.remote.RemoteConfig
import com.mivivio.remote.RemoteFeatureConfig
import com.mivivio.report.ReportCore
import com.mivivio.utils.DateUtil
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLooper

@RunWith(RobolectricTestRunner::class)
class HighLightSettingTest {
    private val app get() = RuntimeEnvironment.getApplication()

    @Before
    fun clear() = ReportCore.clear()

    /**
     * Starts GONE so a VISIBLE result proves setHighLightSwitch changed it. It holds only the
     * child with the id that is looked up.
     */
    private fun statusSwitch(): LinearLayout {
        val view = LinearLayout(app)
        view.visibility = View.GONE
        view.addView(TextView(app).apply { id = R.id.cc_my_status_sync_open })
        return view
    }

    @Test
    fun statusPostedTodayOffersSyncAndWithoutThePartnerAppOpensItsStorePage() {
        // One second after today's start counts as today.
        SharedPrefsHelper.getInstance().putLong("currentStatusPublishTime", DateUtil.getTodayStartTime() + 1000)
        val view = statusSwitch()
        HighLightSetting.setHighLightSwitch(view, HighLightSetting.MY_STATUSES_LIST)
        assertEquals(View.VISIBLE, view.visibility)

        view.findViewById<View>(R.id.cc_my_status_sync_open).performClick()

        // The screen constant passed in shows up as the report's "from" value.
        assertEquals("status_sync_open" to mapOf("from" to "MyStatusesList"), ReportCore.events.last())
        val store = shadowOf(app).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, store.action)
        assertEquals("market://details?id=" + HighLightSdkWrapper.highlightAppPackage, store.dataString)
    }

    @Test
    fun noOfferForYesterdaysStatusOrWhenRemoteConfigTurnsItOff() {
        // One second before today's start is yesterday, so the switch stays hidden.
        SharedPrefsHelper.getInstance().putLong("currentStatusPublishTime", DateUtil.getTodayStartTime() - 1000)
        val view = statusSwitch()
        HighLightSetting.setHighLightSwitch(view, HighLightSetting.TAB_STATUS)
        assertEquals(View.GONE, view.visibility)

        // The publish time is now valid for today, so in this second check only the remote flag
        // can keep it hidden.
        SharedPrefsHelper.getInstance().putLong("currentStatusPublishTime", System.currentTimeMillis())
        app.getSharedPreferences(RemoteConfig.FILE_NAME, 0).edit()
            .putString(RemoteFeatureConfig.KEY_HIGHLIGHT_DISABLED, "true").commit()
        HighLightSetting.setHighLightSwitch(view, HighLightSetting.TAB_STATUS)
        assertEquals(View.GONE, view.visibility)
    }

    @Test
    fun chatBadgeStaysHiddenForAFriendThePartnerDoesNotKnow() {
        // There is no highlight_users extra, so the partner has no numbers to match this jid
        // against.
        val intent = Intent(app, Conversation::class.java).putExtra("jid", "4915112345@s.whatsapp.net")
        val chat = Robolectric.buildActivity(Conversation::class.java, intent).setup().get()
        // A toolbar built here, with the badge and photo ids, is passed straight to
        // setHighLightBadge instead of the screen's own.
        val toolbar = FrameLayout(chat)
        val badge = LottieAnimationView(chat).apply { id = R.id.cc_highlight_friend_installed_badge }
        toolbar.addView(badge)
        toolbar.addView(View(chat).apply { id = R.id.conversation_contact_photo })

        HighLightSetting.setHighLightBadge(chat, toolbar)
        val end = System.currentTimeMillis() + 5000
        // Polls while the badge is still visible. The loop stops once it is hidden or after five
        // seconds.
        while (badge.visibility == View.VISIBLE && System.currentTimeMillis() < end) {
            Thread.sleep(20)
            ShadowLooper.idleMainLooper()
        }
        assertEquals(View.GONE, badge.visibility)
        // With the badge hidden, the photo click must report nothing.
        toolbar.findViewById<View>(R.id.conversation_contact_photo).performClick()
        assertTrue(ReportCore.events.isEmpty())
    }

    @Test
    fun friendInstalledDialogRunsTheAnswerThenCloses() {
        val activity = Robolectric.buildActivity(Conversation::class.java).setup().get()
        val dialog = FriendInstalledHighLightDialog(activity)
        var yes = 0
        dialog.setYesBtnOnClickListener { yes++ }
        dialog.show()
        // Not cancelable means back and outside touches cannot dismiss it.
        assertFalse(dialog.isCancelable())
        dialog.findViewById<View>(R.id.cc_ok).performClick()
        assertEquals(1, yes)
        assertFalse(dialog.isShowing)
    }

    /**
     * Reads the cancelable flag from Robolectric's shadow, since Dialog has no public getter for
     * it.
     */
    private fun android.app.Dialog.isCancelable(): Boolean =
        shadowOf(this).isCancelable

    @Test
    fun adTextNamesTheFriendFromTheAddressBookOrByNumber() {
        // This contact's jid digits match "+4915100000", so "[name]" becomes the address-book name
        // "Ann".
        ContactStore.getInstance().contacts.add(Contact(MediaItem("4915100000@s.whatsapp.net"), "Ann"))
        val ad = mobi.highlight.sdk.bean.Ad().apply { content = "[name] posted a status" }
        ad.sn = "+4915100000"
        assertEquals("Ann posted a status", AbsAdFunction().updateContent(ad))
        // No contact matches, so the number is used as given.
        ad.sn = "+4411111"
        assertEquals("+4411111 posted a status", AbsAdFunction().updateContent(ad))
        // Null content yields an empty string.
        ad.content = null
        assertEquals("", AbsAdFunction().updateContent(ad))
        assertNull(ShadowDialog.getLatestDialog())
    }
}
