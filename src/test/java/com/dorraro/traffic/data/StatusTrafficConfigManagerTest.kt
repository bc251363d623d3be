/*
 * Tests the manager that fetches a per-country config of promoted apps, downloads their videos and
 * hands the result to registered listeners. TrafficServer serves files from a temporary folder,
 * and the default Locale decides which config the manager ends up with. The locale is therefore
 * forced to US in setUp and restored in tearDown. The prepared() helper registers a listener and
 * pumps the main looper until that listener is called. The tests cover a normal fetch with its
 * video download, the fallback to config_Default.json, reuse of the saved config on the same day,
 * and a failed fetch.
 */
package com.dorraro.traffic.data

import com.dorraro.traffic.TrafficServer
import com.dorraro.traffic.data.vo.StatusTraffic
import com.dorraro.traffic.util.FileUtil
import com.mivivio.report.ReportCore
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import java.io.File
import java.util.Locale

@RunWith(RobolectricTestRunner::class)
class StatusTrafficConfigManagerTest {
    @get:Rule
    val server = TrafficServer()
    private val context = RuntimeEnvironment.getApplication()
    /**
     * The starting locale is kept so that tearDown can restore it, because Locale.setDefault
     * changes it for the whole JVM.
     */
    private val locale = Locale.getDefault()

    @Before
    fun setUp() {
        ReportCore.clear()
        Locale.setDefault(Locale.US)
    }

    @After
    fun tearDown() {
        Locale.setDefault(locale)
        // The manager is used without an instance, so its listeners outlive a test; removing them
        // keeps one test's listener from receiving the next test's data.
        StatusTrafficConfigManager.removeAllStatusTrafficPreparedListener()
    }

    private fun prepared(): HashMap<String, StatusTraffic> {
        var got: HashMap<String, StatusTraffic>? = null
        StatusTrafficConfigManager.addStatusTrafficPreparedListener(object : StatusTrafficConfigManager.OnStatusTrafficPreparedListener {
            override fun onPrepared(data: HashMap<String, StatusTraffic>) {
                got = data
            }
        })
        server.waitUntil { got != null }
        return got!!
    }

    @Test
    fun countryConfigReachesListenersWithTheFirstVideoDownloaded() {
        // com.a lists two video URLs and com.b lists none; only the first video of com.a has to be
        // on disk when the listeners are called.
        server.file("status_traffic/config_US.json", """{
            "com.a": {"packageName": "com.a", "name": "A", "avatar": "https://files.example/a.png",
                      "videos": ["https://files.example/v/a1.mp4", "https://files.example/v/a2.mp4"]},
            "com.b": {"packageName": "com.b", "name": "B", "avatar": "https://files.example/b.png", "videos": []}}""")
        server.file("v/a1.mp4", "first")
        server.file("v/a2.mp4", "second")

        StatusTrafficConfigManager.init(context, arrayOf("com.a", "com.b"))
        val map = prepared()

        assertEquals(setOf("com.a", "com.b"), map.keys)
        val a = map["com.a"]!!
        assertEquals("A", a.name)
        assertEquals("first", File(a.videoPath!!).readText())
        // numberOfVideos counts the config's list, giving 2 here, and readCount is expected to
        // start at -1.
        assertEquals(2, a.numberOfVideos)
        assertEquals(-1, a.readCount)
        // With an empty videos list there is nothing to download, so videoPath stays null.
        assertNull(map["com.b"]!!.videoPath)
        // the other videos follow in the background
        server.waitUntil { File(FileUtil.getVideoDir(context), "a2.mp4").isFile }
        // A successful fetch should also record st_fetch_conf_success.
        assertTrue(ReportCore.events.any { it.first == "st_fetch_conf_success" })
    }

    @Test
    fun countryWithoutConfigGetsDefaultAndTheSameDayReusesTheSavedConfig() {
        // This locale has no config of its own on the server, only config_Default.json, which the
        // manager should fall back to.
        Locale.setDefault(Locale.GERMANY)
        val config = server.file("status_traffic/config_Default.json",
            """{"com.d": {"packageName": "com.d", "name": "D", "videos": ["https://files.example/v/d.mp4"]}}""")
        server.file("v/d.mp4", "d")
        StatusTrafficConfigManager.init(context, arrayOf("com.d"))
        assertEquals("d", File(prepared()["com.d"]!!.videoPath!!).readText())

        // The server file is deleted before the second init, so a name and video count coming back
        // show that the saved copy was reused.
        config.delete()
        StatusTrafficConfigManager.init(context, arrayOf("com.d"))
        val again = prepared()["com.d"]!!
        assertEquals("D", again.name)
        assertEquals(1, again.numberOfVideos)
    }

    @Test
    fun failedFetchIsReportedAndListenersKeepWaiting() {
        // No config file is served here, so the fetch fails.
        StatusTrafficConfigManager.init(context, arrayOf("com.a"))
        var called = false
        StatusTrafficConfigManager.addStatusTrafficPreparedListener(object : StatusTrafficConfigManager.OnStatusTrafficPreparedListener {
            override fun onPrepared(data: HashMap<String, StatusTraffic>) {
                called = true
            }
        })
        // The wait ends on the fail event instead of on the listener. The listener must not fire,
        // and com.a stays unknown to getStatusTraffic.
        server.waitUntil { ReportCore.events.any { it.first == "st_fetch_conf_fail" } }
        assertEquals(false, called)
        assertNull(StatusTrafficConfigManager.getStatusTraffic("com.a"))
    }
}
