package com.dorraro.traffic

import android.os.Looper
import com.dorraro.traffic.server.LocalServer
import com.dorraro.traffic.util.OkHttpHelper
import org.junit.rules.ExternalResource
import org.junit.rules.TemporaryFolder
import org.robolectric.Shadows.shadowOf
import java.io.File

/** A local server on a temporary folder that the traffic code's client is pointed at. */
class TrafficServer : ExternalResource() {
    private val folder = TemporaryFolder()
    private lateinit var server: LocalServer
    lateinit var root: File

    override fun before() {
        folder.create()
        root = folder.root
        server = LocalServer(root, 0).start()
        OkHttpHelper.serverBase = server.base
    }

    override fun after() {
        OkHttpHelper.serverBase = null
        server.stop()
        folder.delete()
    }

    fun file(path: String, text: String): File =
        File(root, path).apply { parentFile!!.mkdirs(); writeText(text) }

    /** Runs the main looper until [done] holds; fails after 10 s. */
    fun waitUntil(done: () -> Boolean) {
        val end = System.currentTimeMillis() + 10_000
        while (!done()) {
            check(System.currentTimeMillis() < end) { "timed out" }
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
    }
}
