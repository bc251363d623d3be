/*
 * Robolectric tests for two mini-app screens. The first builds LarkMiniAppActivity from an intent
 * that carries a list of AppletsLoadingData under "url_data" and a page-change listener under
 * "parcel_data". It checks that the list becomes tabs in a LinearLayout and pages in a ViewPager,
 * and that the entry marked selected is shown first. It also checks that a tab click switches the
 * page, loads that page's URL and records one report event. The second test builds
 * LarkMiniAppExternalActivity from a single URL and page id, then drives its browser handler and
 * its web view client directly.
 */
package com.calviren.mod.ui

import android.content.Intent
import android.widget.LinearLayout
import android.widget.TextView
import com.calviren.mod.applets.AppletsPageChangeListener
import com.calviren.mod.bean.AppletsLoadingData
import com.calviren.mod.view.LarkWebView
import com.miriza.R
import androidx.viewpager.widget.ViewPager
import com.mivivio.report.ReportCore
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class LarkMiniAppActivityTest {
    private val app = RuntimeEnvironment.getApplication()

    /**
     * ReportCore keeps its events across tests, so it is cleared first; the final assertEquals can
     * then compare the whole list, where one click gives exactly one entry.
     */
    @Before
    fun setUp() = ReportCore.clear()

    @Test
    fun appletsBecomeTabsAndPagesWithTheSelectedOneShown() {
        // Ids 21 and 22 and the isSelect flag on the second entry drive the later checks: the
        // pager should start at index 1, and the fragment for id 21 is looked up after the click.
        val applets = arrayListOf(
            AppletsLoadingData("https://games.example/", 21, "Games"),
            AppletsLoadingData("https://news.example/", 22, "News", isSelect = true))
        val intent = Intent(app, LarkMiniAppActivity::class.java)
            .putParcelableArrayListExtra("url_data", applets)
            .putExtra("parcel_data", AppletsPageChangeListener())
        // setup() takes the activity through create, start and resume, so the tabs and pages exist
        // when the views are read below.
        val activity = Robolectric.buildActivity(LarkMiniAppActivity::class.java, intent).setup().get()

        assertEquals("App Center", activity.findViewById<TextView>(R.id.tira_title).text.toString())
        val tabs = activity.findViewById<LinearLayout>(R.id.cc_ll_container_tabs)
        val pager = activity.findViewById<ViewPager>(R.id.cc_viewpager)
        // Tab order follows list order: child 0 reads "Games" and child 1 reads "News".
        assertEquals(listOf("Games", "News"), (0 until tabs.childCount).map { (tabs.getChildAt(it) as TextView).text.toString() })
        assertEquals(1, pager.currentItem)
        assertTrue(tabs.getChildAt(1).isSelected)

        // Clicking tab 0 should move the pager to 0, move the selected state, and send one
        // applets_click event whose id is the applet id as a string (21 gives "21").
        tabs.getChildAt(0).performClick()
        assertEquals(0, pager.currentItem)
        assertTrue(tabs.getChildAt(0).isSelected && !tabs.getChildAt(1).isSelected)
        // The root view of the fragment with id 21 is a LarkWebView, and its last loaded URL
        // should be the Games address.
        val page = activity.supportFragmentManager.fragments.filterIsInstance<AppletFragment>().first { it.getAppletId() == 21 }
        assertEquals("https://games.example/", shadowOf(page.view as LarkWebView).lastLoadedUrl)
        assertEquals(listOf("applets_click" to mapOf("id" to "21")), ReportCore.events)
    }

    @Test
    fun externalPageOpensBridgeUrlsInPlaceAndMessengerLinksOutside() {
        // The external screen takes one URL string under the same "url_data" key, plus a page id.
        val intent = Intent(app, LarkMiniAppExternalActivity::class.java)
            .putExtra("url_data", "https://quiz.example/start").putExtra("url_page_id", 7)
        val activity = Robolectric.buildActivity(LarkMiniAppExternalActivity::class.java, intent).setup().get()
        val web = activity.findViewById<LarkWebView>(R.id.tira_external_web_view)
        assertEquals("https://quiz.example/start", shadowOf(web).lastLoadedUrl)

        val answers = mutableListOf<String>()
        // This bridge call passes a null callback, so it adds nothing to answers; answers collects
        // only the three direct handler calls below.
        web.bridgeTiny.dispatch("openInternalBrowser", """{"url": "https://quiz.example/2"}""", null)
        // The three payloads cover the handler's cases. A "url" key answers "success!" and loads
        // that URL in place, which is why quiz 3 is the last URL loaded. JSON without it answers
        // the missing-name message, and text that is not JSON answers "failed!".
        activity.OpenBrowserHandler(112).handler(activity, """{"url": "https://quiz.example/3"}""") { answers += it }
        activity.OpenBrowserHandler(112).handler(activity, """{"page": 1}""") { answers += it }
        activity.OpenBrowserHandler(112).handler(activity, "not json") { answers += it }
        assertEquals("https://quiz.example/3", shadowOf(web).lastLoadedUrl)
        assertEquals(listOf("success!", "failed!,eventName is missing!", "failed!"), answers)

        // A true result means the web view does not load the tg: link itself; instead an activity
        // is started with that link as its data.
        assertTrue(shadowOf(web).webViewClient.shouldOverrideUrlLoading(web, "tg://resolve?domain=quiz"))
        assertEquals("tg://resolve?domain=quiz", shadowOf(app).nextStartedActivity.data.toString())
    }
}
