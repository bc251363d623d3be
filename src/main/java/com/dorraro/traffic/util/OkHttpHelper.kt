package com.dorraro.traffic.util

import android.webkit.URLUtil
import okhttp3.OkHttpClient
import okhttp3.Request
import java.io.File
import java.net.URL
import java.util.concurrent.TimeUnit

/**
 * The traffic code's own HTTP client: remote config, the Smaato ad request, trackers, video and APK
 * downloads.
 */
object OkHttpHelper {

    /** Per-country status traffic config, e.g. .../config_US.json; "Default" for the fallback. */
    private const val STATUS_CONFIG_URL = "https://files.example/status_traffic/config_%s.json"

    /**
     * Setting: a base address (scheme://host:port) that takes the place of the origin of every URL
     * this client fetches, e.g. a local server; from the "traffic.server" system property.
     */
    @JvmStatic
    var serverBase: String? = System.getProperty("traffic.server")

    private val client: OkHttpClient by lazy { OkHttpClient() }

    /** The URL with its origin replaced by [serverBase] when that is set. */
    @JvmStatic
    fun rebase(url: URL): URL {
        val base = serverBase
        if (base.isNullOrEmpty()) return url
        return URL(base.trimEnd('/') + url.file)
    }

    /** The config JSON of one country, or null when the fetch fails. */
    fun getConfig(country: String): String? =
        fetchRemoteConfig(URL(String.format(STATUS_CONFIG_URL, country)))

    /**
     * The body of a GET as text; null on a non-2xx status or any failure. [timeout] in milliseconds
     * bounds the whole call (0: the client's default).
     */
    fun fetchRemoteConfig(url: URL, timeout: Long = 0): String? {
        return try {
            val call = client.newBuilder().callTimeout(timeout, TimeUnit.MILLISECONDS).build()
                .newCall(Request.Builder().url(rebase(url)).build())
            call.execute().use { response ->
                if (response.isSuccessful) response.body()?.string() else null
            }
        } catch (e: Exception) {
            null
        }
    }

    /** The body of a GET as bytes; null on a non-2xx status or any failure. */
    fun fetchBytes(url: URL): ByteArray? {
        return try {
            client.newCall(Request.Builder().url(rebase(url)).build()).execute().use { response ->
                if (response.isSuccessful) response.body()?.bytes() else null
            }
        } catch (e: Exception) {
            null
        }
    }

    /**
     * Downloads [url] into [dir] under the file name guessed from the URL and returns its path.
     * A file already there is kept unless [overwrite]. Null when the download fails; a partial
     * file is removed.
     */
    fun downloadFile(url: String, dir: String, overwrite: Boolean): String? {
        val target = File(dir, URLUtil.guessFileName(url, null, null))
        if (target.isFile && !overwrite) return target.path
        return if (download(url, target)) target.path else null
    }

    /** Downloads [url] to [target] through a temporary file; false when it fails. */
    fun download(url: String, target: File): Boolean {
        val temp = File(target.path + ".tmp")
        try {
            target.parentFile?.mkdirs()
            client.newCall(Request.Builder().url(rebase(URL(url))).build()).execute().use { response ->
                val body = response.body()
                if (!response.isSuccessful || body == null) return false
                temp.outputStream().use { out -> body.byteStream().copyTo(out) }
            }
            target.delete()
            return temp.renameTo(target)
        } catch (e: Exception) {
            temp.delete()
            return false
        }
    }
}
