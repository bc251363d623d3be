/*
 * Keeps the default ringing-video state: one downloaded MP4 whose local path is looked up through
 * Downloader, plus an on/off switch stored under turn_on_color_phone through SpManager that reads
 * as on until set. The check-and-download step runs off the main thread and fetches the file again
 * when it is missing or its hash differs.
 */
package com.mivivio.colorphone

import com.mivivio.coocoosp.SpManager
import com.mivivio.downloader.Downloader
import com.mivivio.utils.MD5Checker
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

object ColorPhoneHandler {

    fun getDefaultVideoPath(): String {
        val downloader = Downloader.getInstance()
        // Returns an empty string rather than a path while the file is not downloaded, so callers
        // must check for it.
        if (!downloader.isDownloaded("https://cdn.example/res/cc_call_video.mp4")) return ""
        return downloader.getDownloadedPath("https://cdn.example/res/cc_call_video.mp4")
    }

    fun isColorPhoneEnabled(): Boolean {
        return SpManager.getSpWrapper().getBoolean("turn_on_color_phone", true)
    }


    fun disableColorPhone() {
        SpManager.getSpWrapper().putBoolean("turn_on_color_phone", false)
    }


    fun enableColorPhone() {
        SpManager.getSpWrapper().putBoolean("turn_on_color_phone", true)
    }

    private var colorPhoneMode = 1


    /**
     * Fire-and-forget on the IO dispatcher in GlobalScope, so the call returns at once and the
     * work is not tied to any lifecycle.
     */
    fun checkAndDownloadDefaultVideo() {
        GlobalScope.launch(Dispatchers.IO) {
            val downloader = Downloader.getInstance()
            val isDownloaded = downloader.isDownloaded("https://cdn.example/res/cc_call_video.mp4")
            val md5 = "b07cce6bfc5353aee40a23306ed5c9c5"
            val fileMd5 = MD5Checker.getFileMD5InLast1MB(ColorPhoneHandler.getDefaultVideoPath())
            // A download starts when the file is absent or when the hash
            // MD5Checker.getFileMD5InLast1MB gives for the local path differs from the expected
            // value; only when both checks pass is nothing fetched.
            if (!isDownloaded || md5 != fileMd5) {
                downloader.download("https://cdn.example/res/cc_call_video.mp4", DefaultVideoDownloadCallback())
            }
        }
    }

}
