package com.dorraro.traffic.data

import com.dorraro.traffic.util.OkHttpHelper
import com.mivivio.AppContextHolder
import java.io.File
import java.security.MessageDigest

/**
 * Downloads promoted APKs into the app's cache, one file per key, one task per key at a time.
 */
object DownloadManager {

    /** Running downloads: key to URL. */
    private val tasks = HashMap<String, String>()

    /** In the app's cache: status_traffic/apk/<key>.apk; null before the app has started. */
    fun getApkFile(key: String): File? = AppContextHolder.getContext()?.let {
        File(it.cacheDir, "status_traffic${File.separator}apk${File.separator}$key.apk")
    }

    /**
     * True when the key's APK is on disk, no download of it is running, and its MD5 matches [md5]
     * (when one is given).
     */
    fun isApkFileExists(key: String, packageName: String, md5: String?): Boolean {
        val file = getApkFile(key) ?: return false
        synchronized(tasks) { if (tasks.containsKey(key)) return false }
        if (!file.isFile) return false
        return md5.isNullOrEmpty() || md5.equals(md5Of(file), ignoreCase = true)
    }

    /** True when no download for [key] from [url] is running. */
    fun isDownloadTaskNotWork(key: String, url: String): Boolean =
        synchronized(tasks) { tasks[key] != url }

    /** Downloads [url] to the key's APK file on a background thread. */
    fun startDownloadApk(key: String, url: String) {
        val file = getApkFile(key) ?: return
        synchronized(tasks) { tasks[key] = url }
        Thread {
            try {
                OkHttpHelper.download(url, file)
            } finally {
                synchronized(tasks) { tasks.remove(key) }
            }
        }.start()
    }

    private fun md5Of(file: File): String {
        val digest = MessageDigest.getInstance("MD5")
        file.inputStream().use { input ->
            val buffer = ByteArray(8192)
            while (true) {
                val n = input.read(buffer)
                if (n < 0) break
                digest.update(buffer, 0, n)
            }
        }
        return digest.digest().joinToString("") { "%02x".format(it) }
    }
}
