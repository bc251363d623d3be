/*
 * showWithUrl does nothing when both the picture and the page are missing. It shows with only a
 * page URL. A card tap then opens that page with ACTION_VIEW, closes the dialog and reports show
 * and go. With a picture but no page, a tap only closes the dialog.
 */
package com.mivivio.highlight

import android.content.Intent
import android.view.View
import com.miriza.Conversation
import com.miriza.R
import com.mivivio.report.ReportCore
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class PromoteDialogTest {
    @Test
    fun promoteCardOpensTheGroupPageAndCloses() {
        ReportCore.clear()
        val activity = Robolectric.buildActivity(Conversation::class.java).setup().get()
        val dialog = PromoteDialog(activity)
        // A null picture with an empty page leaves nothing to show, and this call reports nothing.
        dialog.showWithUrl(null, "")
        assertFalse(dialog.isShowing)

        dialog.showWithUrl(null, "https://example.org/higroup")
        assertTrue(dialog.isShowing)
        dialog.findViewById<View>(R.id.cc_promote_card).performClick()

        val page = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, page.action)
        assertEquals("https://example.org/higroup", page.dataString)
        assertFalse(dialog.isShowing)
        // Exactly these two events confirm the first, hidden call reported nothing.
        assertEquals(listOf("higroup_promote_show", "higroup_promote_go"), ReportCore.events.map { it.first })

        // a picture without a page: tapping it only closes the dialog
        dialog.showWithUrl(activity.cacheDir.path + "/promo.png", null)
        // The picture file is never written, yet the dialog still shows and the tap only closes
        // it.
        dialog.findViewById<View>(R.id.cc_promote_card).performClick()
        assertFalse(dialog.isShowing)
        // Without a page URL, no activity is started.
        assertNull(shadowOf(activity).nextStartedActivity)
    }
}
