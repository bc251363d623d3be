/*
 * Robolectric tests of StrangersActivity against a TrafficServer that serves a locale list and one
 * profile list per country. The screen loads the list whose locale matches the default country, or
 * the first entry when none matches, and fills the grid. When the promoted app is not installed,
 * it also shows a dialog for the first profile. setUp clears the report log and the list cached
 * for the process so tests don't affect each other. tearDown restores the default locale each test
 * changes.
 */
package com.brineria.strangers.traffic.ui

import android.content.Intent
import android.content.pm.PackageInfo
import android.widget.GridView
import android.widget.TextView
import com.brineria.strangers.traffic.data.StrangerListManager
import com.dorraro.traffic.TrafficServer
import com.miriza.R
import com.mivivio.report.ReportCore
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLooper
import java.util.Locale

@RunWith(RobolectricTestRunner::class)
class StrangersActivityTest {
    @get:Rule
    val server = TrafficServer()
    private val locale = Locale.getDefault()

    @Before
    fun setUp() {
        ReportCore.clear()
        // the list is kept for the app's life; each test starts without it
        (StrangerListManager::class.java.getDeclaredField("mCachedList").apply { isAccessible = true }
            .get(StrangerListManager) as MutableList<*>).clear()
        // Two countries, de and us, are listed; any other country, such as fr, gets de because it
        // comes first.
        server.file("strangership/releases/download/1.0_common/locale_list.json", """[
            {"locale": "de", "data_url": "https://files.example/strangers/de.json"},
            {"locale": "us", "data_url": "https://files.example/strangers/us.json"}]""")
        server.file("strangers/de.json", """[{"name": "Jonas", "pic_url": "https://files.example/p/j.png", "age": 30, "height": 181}]""")
        server.file("strangers/us.json", """[
            {"name": "Ann", "pic_url": "https://files.example/p/ann.png", "age": 24, "height": 168},
            {"name": "Bob", "pic_url": "https://files.example/p/bob.png", "age": 31, "height": 185},
            {"name": "Cy", "pic_url": "https://files.example/p/cy.png", "age": 27, "height": 174}]""")
    }

    @After
    fun tearDown() = Locale.setDefault(locale)

    /** Starts the screen, waits for the end of its list's fetch (a thread of its own) and runs what that posted. */
    private fun start(): Pair<StrangersActivity, GridView> {
        // Threads that exist before setup are remembered, so only the new default-named "Thread-"
        // threads, such as the fetch, are joined. Idling the looper then runs what those threads
        // posted.
        val before = Thread.getAllStackTraces().keys
        val activity = Robolectric.buildActivity(StrangersActivity::class.java).setup().get()
        (Thread.getAllStackTraces().keys - before).filter { it.name.startsWith("Thread-") }.forEach { it.join() }
        ShadowLooper.idleMainLooper()
        return activity to activity.findViewById(R.id.s_user_list)
    }

    /**
     * Each report becomes "event country profile-name", using the lowercase country code.
     */
    private fun events() = ReportCore.events.map { "${it.first} ${it.second["country"]} ${it.second["name"]}" }

    @Test
    fun countryListIsShownAndItsFirstProfilePromoted() {
        Locale.setDefault(Locale.US)
        val (activity, grid) = start()
        // The US locale loads the us list, which has three profiles.
        assertEquals(3, grid.adapter.count)

        val dialog = ShadowDialog.getLatestDialog()
        assertEquals("Ann wants to chat", dialog.findViewById<TextView>(android.R.id.title).text.toString())
        dialog.findViewById<TextView>(R.id.s_download).performClick()
        ShadowLooper.idleMainLooper()
        // The download button opens the promoted app's store page and closes the dialog. The
        // reports are show, enter and download, in that order.
        assertEquals("market://details?id=com.brineria.strangers", shadowOf(activity).nextStartedActivity.data.toString())
        assertFalse(dialog.isShowing)
        assertEquals(listOf("ss_dialog_show us Ann", "ss_activity_entered us Ann", "ss_dialog_download us Ann"), events())
    }

    @Test
    fun countryWithoutListGetsTheFirstAndInstalledAppIsOpenedInsteadOfPromoted() {
        Locale.setDefault(Locale.FRANCE)
        // With the promoted app's package installed, no dialog appears, and a row click is
        // reported as ss_item_click_installed.
        shadowOf(RuntimeEnvironment.getApplication().packageManager).installPackage(
            PackageInfo().apply { packageName = "com.brineria.strangers" })
        val (activity, grid) = start()
        assertEquals(1, grid.adapter.count)
        assertNull(ShadowDialog.getLatestDialog())

        val row = grid.adapter.getView(0, null, grid)
        assertEquals("Jonas", row.findViewById<TextView>(R.id.s_name).text.toString())
        row.performClick()
        assertNull(ShadowDialog.getLatestDialog())
        assertEquals(listOf("ss_activity_entered fr Jonas", "ss_item_click_installed fr Jonas"), events())
    }

    @Test
    fun missingLocaleListLeavesTheScreenEmpty() {
        Locale.setDefault(Locale.US)
        // Removing the locale list's folder leaves the server without that file, so the screen
        // stays empty and reports nothing.
        java.io.File(server.root, "strangership").deleteRecursively()
        val (_, grid) = start()
        assertEquals(0, grid.adapter.count)
        assertNull(ShadowDialog.getLatestDialog())
        assertEquals(emptyList<String>(), events())
    }

    @Test
    fun malformedListLeavesTheScreenEmptyWithoutCrashing() {
        Locale.setDefault(Locale.US)
        server.file("strangers/us.json", """{"name": "Ann"}""")
        var crash: Throwable? = null
        val handler = Thread.getDefaultUncaughtExceptionHandler()
        // The fetch runs on its own thread, so a crash there would reach the default handler, not
        // this test. Capturing it lets the test assert that none happened when a JSON object
        // stands where an array is expected.
        Thread.setDefaultUncaughtExceptionHandler { _, e -> crash = e }
        try {
            assertEquals(0, start().second.adapter.count)
        } finally {
            Thread.setDefaultUncaughtExceptionHandler(handler)
        }
        assertNull(crash)
    }
}
