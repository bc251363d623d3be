/*
 * A three-entry feed is served from a LocalServer, and StatusFeedListViewModel is built over a
 * real StatusFeedRepository. Every value of the list and empty LiveData is recorded. After a
 * refresh, the test polls until a non-empty list arrives. The list must go from empty to the two
 * entries that have ids, and the empty flag from true to false.
 */
package com.mivivio.statuses.feed.viewmodel

import com.dorraro.traffic.server.LocalServer
import com.mivivio.downloader.Downloader
import com.mivivio.statuses.feed.StatusFeedRepository
import com.mivivio.statuses.feed.data.StatusFeedListItem
import java.io.File
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper

@RunWith(RobolectricTestRunner::class)
class StatusFeedListViewModelTest {
    @get:Rule
    val tmp = TemporaryFolder()
    /**
     * Nullable so stop() still works if a test fails before the server starts.
     */
    private var server: LocalServer? = null

    @After
    fun stop() {
        server?.stop()
        System.clearProperty(Downloader.SERVER)
    }

    @Test
    fun listIsEmptyWhileRefreshingThenShowsTheFeed() {
        val root = tmp.newFolder("feed")
        File(root, "status").mkdirs()
        File(root, "status/feed.json").writeText(
            """[{"id":"a","url":"https://cdn.example/status/a.mp4","video":true,"time":1},
                {"id":"","url":"https://cdn.example/status/x.png","video":false,"time":2},
                {"id":"b","url":"https://cdn.example/status/b.png","video":false,"time":3}]"""
        )
        // Port 0 lets the system pick a free port; Downloader then reads its address from the
        // property.
        server = LocalServer(root, 0).start()
        System.setProperty(Downloader.SERVER, server!!.base)
        val model = StatusFeedListViewModel(StatusFeedRepository())
        val shown = ArrayList<List<StatusFeedListItem>>()
        val empty = ArrayList<Boolean>()
        // observeForever needs no lifecycle owner. Registering before refresh and idling captures
        // the initial values too.
        model.statusFeedListLive.observeForever { shown.add(it) }
        model.showEmptyLive.observeForever { empty.add(it) }
        ShadowLooper.idleMainLooper()

        model.refreshStatusFeedList()
        val end = System.currentTimeMillis() + 10_000
        // isNullOrEmpty keeps polling both before any list arrives and while only the empty one
        // has.
        while (shown.lastOrNull().isNullOrEmpty() && System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper()
            Thread.sleep(50)
        }

        // entries without an id are dropped; a repeated empty list is shown once
        assertEquals(
            listOf(emptyList(), listOf(
                StatusFeedListItem("a", "https://cdn.example/status/a.mp4", true),
                StatusFeedListItem("b", "https://cdn.example/status/b.png", false)
            )), shown
        )
        // true goes with the initial empty list and false with the filled one.
        assertEquals(listOf(true, false), empty)
    }
}
