/*
 * Tests fetching a splash ad through SmaatoHelper and showing it in SmaatoSplashActivity. The
 * fetch helper writes a remote config with the given splash block and loads it with
 * SmaatoAdRemoteConfig.fetch. It then calls SmaatoHelper.fetch and pumps the looper until the
 * listener reports an ad or a failure; the ad response itself is served from oapi/v6/ad. Events
 * are compared in the short form built by events(). The tests cover an image ad, a missing ad, an
 * incomplete splash config and a rich-media ad.
 */
package com.dorraro.traffic.smaato

import android.app.Activity
import android.content.Intent
import android.view.View
import android.webkit.WebView
import com.dorraro.traffic.TrafficServer
import com.dorraro.traffic.data.config.SmaatoAdRemoteConfig
import com.dorraro.traffic.ui.SmaatoSplashActivity
import com.miriza.R
import com.mivivio.report.ReportCore
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class SmaatoHelperTest {
    @get:Rule
    val server = TrafficServer()
    private val app = RuntimeEnvironment.getApplication()
    private var ad: SmaatoAD? = null
    private var failed = false
    /**
     * The listener only stores what it gets, and the fetch helper waits on ad and failed.
     */
    private val listener = object : SmaatoHelper.OnFetchListener {
        override fun onPrepared(ad: SmaatoAD) {
            this@SmaatoHelperTest.ad = ad
        }

        override fun onFailed() {
            failed = true
        }
    }

    @Before
    fun setUp() {
        ReportCore.clear()
        // The callback returns a fixed ad id, so the requests do not depend on the device.
        SmaatoHelper.init(app, object : SmaatoHelper.GoogleAdIdCallBack {
            override fun getGaId() = "ga-1"
        })
    }

    private fun fetch(splash: String) {
        server.file("remote_config/SmaatoAd", """{"ads": [{"splash": $splash}]}""")
        // runBlocking waits for the suspending config load, so the config is in place before the
        // ad fetch starts.
        runBlocking { SmaatoAdRemoteConfig.fetch() }
        SmaatoHelper.fetch(listener, isDebug = false)
        server.waitUntil { ad != null || failed }
    }

    /**
     * Takes the "event" value when present, else the event name, and appends material, else
     * action, else nothing. For example, "smaato_response" followed by "true" gives
     * "smaato_responsetrue".
     */
    private fun events() = ReportCore.events.map { (it.second["event"] ?: it.first) + (it.second["material"] ?: it.second["action"] ?: "") }

    @Test
    fun fetchedImageAdIsShownOnTheSplashAndItsLabelLeadsOn() {
        // An image ad with an image URL, a click-through URL and empty tracker lists.
        server.file("oapi/v6/ad", """{"image": {"img": {"url": "https://files.example/ad.png", "ctaurl": "https://shop.example/"},
            "impressiontrackers": [], "clicktrackers": []}}""")
        fetch("""{"pub": "1100", "ad_space": "1300", "timeout": 3000}""")
        assertEquals("https://files.example/ad.png", ad!!.image!!.imageData!!.url)

        val home = Robolectric.buildActivity(Activity::class.java).setup().get()
        // The last argument is the class to open after the splash. The intent started from home is
        // then used to build the real splash activity.
        SmaatoHelper.launchSmaatoSplash(home, ad!!, "com.gb.atnfas.CrashLogActivity")
        val intent = shadowOf(home).nextStartedActivity
        val activity = Robolectric.buildActivity(SmaatoSplashActivity::class.java, intent).setup().get()
        assertEquals(View.VISIBLE, activity.findViewById<View>(R.id.st_img).visibility)
        // Clicking the label should open that class and finish the splash. The event list records
        // the order from request to click.
        activity.findViewById<View>(R.id.st_label).performClick()
        assertEquals("com.gb.atnfas.CrashLogActivity", shadowOf(activity).nextStartedActivity.component!!.className)
        assertTrue(activity.isFinishing)
        assertEquals(listOf("smaato_request", "smaato_responsetrue", "smaato_time", "splash_buttonshow", "ad_display", "splash_buttonclick"), events())
    }

    @Test
    fun noAdFromTheNetworkOrAnIncompleteSplashConfigFails() {
        // No oapi/v6/ad file is served, so the fetch fails after the request, response and time
        // events.
        fetch("""{"pub": "1100", "ad_space": "1300", "timeout": 3000}""")
        assertTrue(failed)
        assertEquals(listOf("smaato_request", "smaato_responsefalse", "smaato_time"), events())

        failed = false
        ReportCore.clear()
        // Without a timeout, splashAd is expected to be null and the fetch to fail before any
        // request is made, so no events are recorded.
        fetch("""{"pub": "1100", "ad_space": "1300"}""")
        assertNull(SmaatoAdRemoteConfig.splashAd)
        assertTrue(failed)
        assertEquals(emptyList<String>(), events())
    }

    @Test
    fun richMediaAdIsLoadedInTheWebViewAndBackLeadsOn() {
        // A rich-media ad carries HTML instead of an image and is passed straight to
        // launchActivity.
        val rich = SmaatoAD(richMedia = SmaatoAD.RichMedia(SmaatoAD.RichMedia.MediaData("<p>50% off #1</p>")))
        val home = Robolectric.buildActivity(Activity::class.java).setup().get()
        SmaatoSplashActivity.launchActivity(home, rich, "com.gb.atnfas.CrashLogActivity")
        val activity = Robolectric.buildActivity(SmaatoSplashActivity::class.java, shadowOf(home).nextStartedActivity).setup().get()
        val web = activity.findViewById<WebView>(R.id.st_web_view)
        assertEquals(View.VISIBLE, web.visibility)
        // The markup should reach the web view unchanged through loadDataWithBaseURL, with % and #
        // intact.
        assertEquals("<p>50% off #1</p>", shadowOf(web).lastLoadDataWithBaseURL.data)
        // Back on the splash should open the same next class as the label does.
        activity.onBackPressed()
        assertEquals("com.gb.atnfas.CrashLogActivity", shadowOf(activity).nextStartedActivity.component!!.className)

        // No ad is in the intent, so the activity should already be finishing after setup.
        val empty = Robolectric.buildActivity(SmaatoSplashActivity::class.java, Intent(app, SmaatoSplashActivity::class.java)).setup().get()
        assertTrue(empty.isFinishing)
    }
}
