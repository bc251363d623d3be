/*
 * Tests a bound download service together with the connection that receives its finished file. The
 * download helper binds by hand: it creates the service, passes its onBind result to
 * DownloadServiceConnection.onServiceConnected and only then starts the command. It then pumps the
 * main looper through TrafficServer until a file arrives or the service stops itself. One test
 * serves a 20000-byte file and expects it whole, with the progress dialog closed. The other test
 * requests a file that is not served and expects no file and a stopped service.
 */
package com.calvotix.status.traffic.install

import android.app.Activity
import android.app.AlertDialog
import android.content.Intent
import com.dorraro.traffic.TrafficServer
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import java.io.File

@RunWith(RobolectricTestRunner::class)
class DownloadServiceConnectionTest {
    @get:Rule
    val server = TrafficServer()
    private val app = RuntimeEnvironment.getApplication()

    private fun download(name: String): Pair<File?, Boolean> {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        var done: File? = null
        val intent = Intent(app, DownloadService::class.java)
            .putExtra(DownloadService.EXTRA_URL, "https://files.example/apk/$name")
            .putExtra(DownloadService.EXTRA_FILE_NAME, "update.apk")
        val controller = Robolectric.buildService(DownloadService::class.java, intent).create()
        // The connection is attached before startCommand, so its callback is registered when the
        // download starts.
        DownloadServiceConnection(activity) { done = it }.onServiceConnected(null, controller.get().onBind(intent))
        controller.startCommand(0, 1)
        // Either outcome ends the wait; otherwise waitUntil fails the test after 10 s.
        server.waitUntil { done != null || shadowOf(controller.get()).isStoppedBySelf }
        return done to shadowOf(controller.get()).isStoppedBySelf
    }

    @Test
    fun boundServiceDownloadsWithProgressAndHandsTheFileOn() {
        server.file("apk/mod.apk", "x".repeat(20000))
        val (file, _) = download("mod.apk")
        assertEquals(20000L, file!!.length())
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        assertEquals("Downloading…", shadowOf(dialog).title.toString())
        // The "Downloading…" dialog must have been created but be closed once the file has been
        // handed on.
        assertFalse(dialog.isShowing)
    }

    @Test
    fun missingFileEndsTheServiceWithoutAFile() {
        val (file, stopped) = download("none.apk")
        assertEquals(null, file)
        assertTrue(stopped)
    }
}
