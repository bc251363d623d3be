/*
 * Each start command runs its own download thread, which writes to a temporary file and renames it
 * on success, and every listener call is posted to the main-thread handler. Clients bind through
 * LocalBinder to set the listener, which all running downloads share; each posted event reads the
 * field when it runs, so a listener swapped mid-download gets the remaining events. Each download
 * ends with stopSelf for its own start id.
 */
package com.calvotix.status.traffic.install

import android.app.Service
import android.content.Intent
import android.os.Binder
import android.os.Handler
import android.os.IBinder
import android.os.Looper
import com.dorraro.traffic.util.OkHttpHelper
import okhttp3.OkHttpClient
import okhttp3.Request
import java.io.File
import java.net.URL

/**
 * Downloads the APK named by [EXTRA_URL] into the cache (file name [EXTRA_FILE_NAME]) and tells the
 * bound [DownloadListener] how it goes; stops itself when done.
 */
class DownloadService : Service(), IDownloadService {

    companion object {
        const val EXTRA_URL = "download_url"
        const val EXTRA_FILE_NAME = "download_file_name"
    }

    inner class LocalBinder : Binder() {
        fun getService(): IDownloadService = this@DownloadService
    }

    private val binder = LocalBinder()
    private val handler = Handler(Looper.getMainLooper())
    private var listener: DownloadListener? = null

    override fun onBind(intent: Intent?): IBinder = binder

    override fun setDownloadListener(listener: DownloadListener?) {
        this.listener = listener
    }

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        val url = intent?.getStringExtra(EXTRA_URL)
        val name = intent?.getStringExtra(EXTRA_FILE_NAME)
        // Missing extras end the command at once, without any listener call.
        if (url.isNullOrEmpty() || name.isNullOrEmpty()) {
            stopSelf(startId)
            return START_NOT_STICKY
        }
        // A name such as x.apk lands in cache/status_traffic/apk/x.apk, the same folder
        // DownloadManager uses.
        val file = File(cacheDir, "status_traffic${File.separator}apk${File.separator}$name")
        Thread {
            val ok = download(url, file)
            handler.post {
                if (ok) listener?.onComplete(file) else listener?.onFail()
                // Stops only after the listener has heard the result.
                stopSelf(startId)
            }
        }.start()
        return START_NOT_STICKY
    }

    private fun download(url: String, file: File): Boolean {
        val temp = File(file.path + ".tmp")
        return try {
            file.parentFile?.mkdirs()
            OkHttpClient().newCall(Request.Builder().url(OkHttpHelper.rebase(URL(url))).build()).execute().use { response ->
                val body = response.body()
                // This return leaves download with false; use closes the response first.
                if (!response.isSuccessful || body == null) return false
                // contentLength is -1 when unknown, which clamps to 0; anything above
                // Int.MAX_VALUE clamps to 2147483647.
                val max = body.contentLength().coerceIn(0, Int.MAX_VALUE.toLong()).toInt()
                handler.post { listener?.onStart(max) }
                var done = 0
                body.byteStream().use { input ->
                    temp.outputStream().use { out ->
                        val buffer = ByteArray(8192)
                        while (true) {
                            val n = input.read(buffer)
                            if (n < 0) break
                            out.write(buffer, 0, n)
                            done += n
                            // A copy is needed because done keeps growing before the posted event
                            // runs.
                            val progress = done
                            handler.post { listener?.onProgress(progress) }
                        }
                    }
                }
            }
            // The old file goes first because renameTo may not replace an existing one; the
            // method's result is renameTo's, so a failed rename reports failure.
            file.delete()
            temp.renameTo(file)
        } catch (e: Exception) {
            // Any failure, a malformed URL included, removes the partial file.
            temp.delete()
            false
        }
    }
}
