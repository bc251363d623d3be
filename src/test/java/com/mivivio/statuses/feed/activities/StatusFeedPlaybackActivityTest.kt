/*
 * A four-entry status feed is served from a LocalServer over a temp folder, and Downloader is
 * pointed at it through a system property. Opening at a given id drops earlier entries. A status
 * whose image is missing shows the load-failed text. An unknown id shows the whole feed.
 * Forwarding a photo sends it to the picked chat and opens that chat. Native graphics mode lets
 * real PNGs decode, and loading is asynchronous, so checks poll the main looper.
 */
package com.mivivio.statuses.feed.activities

import android.app.Activity
import android.content.Intent
import android.view.View
import X.MessageSender
import com.miriza.Conversation
import com.miriza.contact.picker.ContactPicker
import com.mivivio.statuses.feed.fragment.ImageStatusPlaybackFragment
import android.widget.TextView
import androidx.viewpager.widget.ViewPager
import com.dorraro.traffic.server.LocalServer
import com.miriza.R
import com.mivivio.downloader.Downloader
import com.mivivio.report.ReportCore
import java.io.File
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowLooper

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class StatusFeedPlaybackActivityTest {
    @get:Rule
    val tmp = TemporaryFolder()
    /**
     * Set by serveFeed; each test calls it first, so stop() finds it initialised.
     */
    private lateinit var server: LocalServer

    @After
    fun stop() {
        // Clearing the property keeps later tests from reaching a stopped server.
        server.stop()
        System.clearProperty(Downloader.SERVER)
    }

    /**
     * Idles the main looper and then sleeps 50 ms per round, for at most ten seconds. On timeout
     * it returns quietly and leaves failure to the assertions.
     */
    private fun waitFor(what: () -> Boolean) {
        val end = System.currentTimeMillis() + 10_000
        while (!what() && System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper()
            Thread.sleep(50)
        }
    }

    /**
     * Searches only the pages the ViewPager currently holds as children. It returns null when none
     * has that title.
     */
    private fun page(pager: ViewPager, title: String): View? =
        (0 until pager.childCount).map { pager.getChildAt(it) }
            .firstOrNull { it.findViewById<TextView>(R.id.cc_title).text == title }

    /** Four statuses; s2's image is missing on the server. The app keeps the feed once fetched. */
    private fun serveFeed() {
        // Files sit under status/, matching the path part of each entry's url.
        val root = tmp.newFolder("feed")
        File(root, "status").mkdirs()
        File(root, "status/feed.json").writeText(
            """[{"id":"s0","url":"https://cdn.example/status/s0.png","video":false,"author":"Zed","time":1},
                {"id":"s1","url":"https://cdn.example/status/s1.png","video":false,"author":"Ann","time":2},
                {"id":"s2","url":"https://cdn.example/status/s2.png","video":false,"author":"Bob","time":3},
                {"id":"s3","url":"https://cdn.example/status/s3.png","video":false,"author":"Cid","time":4}]"""
        )
        // A path relative to the module directory. s0, s1 and s3 get copies of the PNG, but s2
        // gets no file, so its download fails.
        val png = File("src/main/res/drawable/cc_img_privacy.png")
        listOf("s0", "s1", "s3").forEach { png.copyTo(File(root, "status/$it.png")) }
        // Port 0 lets the system pick a free port; base is the server's address.
        server = LocalServer(root, 0).start()
        System.setProperty(Downloader.SERVER, server.base)
    }

    @Test
    fun feedOpensAtTheGivenStatusAndAStatusWithoutImageSaysSo() {
        serveFeed()
        val intent = StatusFeedPlaybackActivity.newIntent(RuntimeEnvironment.getApplication(), "s1")
        val controller = Robolectric.buildActivity(StatusFeedPlaybackActivity::class.java, intent).setup()
        val pager = controller.get().findViewById<ViewPager>(R.id.cc_vp_status)
        // Bob's failure text appearing means the feed has loaded and s2's download has failed.
        waitFor { page(pager, "Bob")?.findViewById<View>(R.id.cc_tv_load_failed)?.visibility == View.VISIBLE }

        // the player starts at s1: s0 comes before it and is left out
        assertEquals(3, pager.adapter!!.count)
        assertEquals(View.GONE, page(pager, "Ann")!!.findViewById<View>(R.id.cc_tv_load_failed).visibility)
        assertEquals(View.VISIBLE, page(pager, "Bob")!!.findViewById<View>(R.id.cc_tv_load_failed).visibility)

        // Selects index 2, which the back report gives as position "3".
        pager.currentItem = 2
        controller.pause().stop().destroy()
        // Closing the activity sends status_feed_playback_back; the last such event is read.
        assertEquals(
            mapOf("image_count" to "2", "video_count" to "0", "position" to "3"),
            ReportCore.events.last { it.first == "status_feed_playback_back" }.second
        )
    }

    @Test
    fun statusMissingFromTheFeedOpensTheFeedFromItsStart() {
        serveFeed()
        // "s9" is not in the feed.
        val intent = StatusFeedPlaybackActivity.newIntent(RuntimeEnvironment.getApplication(), "s9")
        val pager = Robolectric.buildActivity(StatusFeedPlaybackActivity::class.java, intent).setup().get()
            .findViewById<ViewPager>(R.id.cc_vp_status)
        // The adapter is set once the feed has loaded.
        waitFor { pager.adapter != null }
        // All four entries, s0 included.
        assertEquals(4, pager.adapter!!.count)
    }

    @Test
    fun photoIsSharedToTheChatPickedAndThatChatOpens() {
        serveFeed()
        val intent = StatusFeedPlaybackActivity.newIntent(RuntimeEnvironment.getApplication(), "s1")
        val activity = Robolectric.buildActivity(StatusFeedPlaybackActivity::class.java, intent).setup().get()
        // Looks the fragment up anew on each call and picks the image page whose status id
        // argument is s1.
        val page = { activity.supportFragmentManager.fragments.filterIsInstance<ImageStatusPlaybackFragment>().first { it.requireArguments().getString("extra_status_id") == "s1" } }
        // Waits until s1's fragment reports load state 1 before tapping forward.
        waitFor { page().loadState() == 1 }

        page().requireView().findViewById<View>(R.id.cc_forward).performClick()
        val picker = org.robolectric.Shadows.shadowOf(activity).nextStartedActivity
        assertEquals(ContactPicker::class.java.name, picker.component!!.className)
        // Delivers the picker's answer straight to the fragment, with request code 2 and one
        // chosen jid.
        page().onActivityResult(2, Activity.RESULT_OK, Intent().putStringArrayListExtra("jids", arrayListOf("4915100000@s.whatsapp.net")))
        // Sending happens asynchronously, so the test waits until MessageSender.sent() has an
        // entry.
        waitFor { MessageSender.sent().isNotEmpty() }

        val sent = MessageSender.sent().last()
        assertEquals("4915100000@s.whatsapp.net", sent[0])
        // The second field is "photo:" followed by the path of a file that exists.
        assertTrue(sent[1].startsWith("photo:") && File(sent[1].removePrefix("photo:")).isFile)
        // After sending, the chat with the chosen jid is opened.
        val chat = org.robolectric.Shadows.shadowOf(activity).nextStartedActivity
        assertEquals(Conversation::class.java.name, chat.component!!.className)
        assertEquals("4915100000@s.whatsapp.net", chat.getStringExtra("jid"))
    }
}
