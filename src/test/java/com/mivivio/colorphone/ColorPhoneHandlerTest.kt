/*
 * Tests the call-video helper and its downloader against a LocalServer serving files from a
 * temporary folder. serve() puts the bytes at res/cc_call_video.mp4 and points the downloader at
 * the server through the Downloader.SERVER system property. stop() clears that property and stops
 * the server after each test so neither leaks into the next. Downloads finish on another thread,
 * so waitFor polls a condition every 50 ms for up to 10 seconds.
 */
package com.mivivio.colorphone

import com.mivivio.downloader.Downloader
import com.dorraro.traffic.server.LocalServer
import com.mivivio.utils.MD5Checker
import java.io.File
import java.security.MessageDigest
import org.junit.After
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class ColorPhoneHandlerTest {
    @get:Rule
    val tmp = TemporaryFolder()
    private var server: LocalServer? = null

    @After
    fun stop() {
        server?.stop()
        System.clearProperty(Downloader.SERVER)
    }

    private fun serve(bytes: ByteArray) {
        val root = tmp.newFolder("cdn")
        File(root, "res").mkdirs()
        File(root, "res/cc_call_video.mp4").writeBytes(bytes)
        server = LocalServer(root, 0).start()
        System.setProperty(Downloader.SERVER, server!!.base)
    }

    private fun waitFor(what: () -> Boolean) {
        val end = System.currentTimeMillis() + 10_000
        while (!what() && System.currentTimeMillis() < end) Thread.sleep(50)
    }

    @Test
    fun defaultVideoIsFetchedFromTheServerTheSettingNames() {
        // 3000 bytes of a repeating 0 to 250 pattern, so a truncated or shuffled copy fails the
        // byte comparison.
        val video = ByteArray(3000) { (it % 251).toByte() }
        serve(video)
        // An empty path means no video is on disk yet; the test then starts the download and waits
        // until a path appears.
        assertEquals("", ColorPhoneHandler.getDefaultVideoPath())

        ColorPhoneHandler.checkAndDownloadDefaultVideo()
        waitFor { ColorPhoneHandler.getDefaultVideoPath().isNotEmpty() }

        assertArrayEquals(video, File(ColorPhoneHandler.getDefaultVideoPath()).readBytes())
    }

    @Test
    fun colorPhoneIsOnUntilTurnedOff() {
        // With nothing stored, the feature counts as enabled.
        assertTrue(ColorPhoneHandler.isColorPhoneEnabled())
        ColorPhoneHandler.disableColorPhone()
        assertFalse(ColorPhoneHandler.isColorPhoneEnabled())
        ColorPhoneHandler.enableColorPhone()
        assertTrue(ColorPhoneHandler.isColorPhoneEnabled())
    }

    @Test
    fun md5CoversOnlyTheLastMegabyte() {
        val tail = ByteArray(1024 * 1024) { (it * 7).toByte() }
        val file = tmp.newFile("big")
        // 5000 leading bytes of 1 are followed by exactly 1024 × 1024 bytes, so the expected
        // digest covers the tail alone. An empty path gives null.
        file.writeBytes(ByteArray(5000) { 1 } + tail)
        val expected = MessageDigest.getInstance("MD5").digest(tail).joinToString("") { "%02x".format(it) }
        assertEquals(expected, MD5Checker.getFileMD5InLast1MB(file.path))
        assertNull(MD5Checker.getFileMD5InLast1MB(""))
    }

    @Test
    fun aFailedDownloadLeavesNoFile() {
        serve(ByteArray(1))
        var error: String? = null
        // The served folder has no res/missing.mp4, so the failure message carries 404 and
        // isDownloaded stays false for that URL.
        Downloader.getInstance().download("https://cdn.example/res/missing.mp4", object : Downloader.Callback {
            override fun onSuccess(path: String) {}
            override fun onFailure(error2: String) { error = error2 }
        })
        waitFor { error != null }
        assertTrue(error!!.contains("404"))
        assertFalse(Downloader.getInstance().isDownloaded("https://cdn.example/res/missing.mp4"))
    }
}
