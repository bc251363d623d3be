/*
 * Keeps a per-key configuration map, either taken from preferences or fetched from the network
 * once a day or more has passed, and turns it into StatusTraffic values for UI listeners. init
 * must run first; it either starts the background fetch in getConfigData or reuses the stored map
 * and starts downloadVideos. While a fetch runs, addStatusTrafficPreparedListener queues
 * listeners. After the first videos are downloaded, notifyStatusTrafficPreparedListener posts a
 * map to each queued listener on the main thread and empties the queue. The synchronized methods
 * share configData, isLoadingConfigData and the listener list through the object's monitor.
 */
package com.dorraro.traffic.data

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import android.webkit.URLUtil
import com.google.gson.Gson
import com.google.gson.JsonParser
import com.dorraro.traffic.data.pref.ConfigPref
import com.dorraro.traffic.data.vo.ConfigData
import com.dorraro.traffic.data.vo.StatusTraffic
import com.dorraro.traffic.report.StatusTrafficReporter
import com.dorraro.traffic.util.FileUtil
import com.dorraro.traffic.util.LocaleUtil
import com.dorraro.traffic.util.OkHttpHelper
import com.dorraro.traffic.util.TimeUtil
import java.io.File
import java.util.concurrent.TimeUnit

object StatusTrafficConfigManager {

    /**
     * Set only in init; any method reading this or mVideoDir before init throws Kotlin's
     * uninitialized-property exception.
     */
    private lateinit var mConfigPref: ConfigPref
    private lateinit var mVideoDir: String
    /**
     * Null until a map is loaded, and reset to null while a fresh fetch is pending; it is always
     * replaced as a whole.
     */
    private var configData: HashMap<String, ConfigData>? = null
    /**
     * True from the start of a fetch until the queued listeners are notified; while true,
     * listeners are queued and getStatusTraffic returns null.
     */
    private var isLoadingConfigData = false
    /**
     * Only keys in this array get videos downloaded; other config entries still appear in listener
     * maps, with a null path when no file exists.
     */
    private var mKeys: Array<String>? = null
    /**
     * 86,400,000 ms, the minimum age of the stored config before init fetches again.
     */
    private val oneDay = TimeUnit.DAYS.toMillis(1)

    /**
     * Listeners waiting for a fetch to finish; the list is emptied once they are notified.
     */
    private val mStatusTrafficPreparedListeners: ArrayList<OnStatusTrafficPreparedListener> =
            ArrayList()

    interface OnStatusTrafficPreparedListener {

        fun onPrepared(data: HashMap<String, StatusTraffic>)
    }

    interface OnConfigDataListener {

        fun update(data: HashMap<String, ConfigData>?)
    }

    internal class UninitializedStatusTrafficTrafficException : RuntimeException("Miss StatusTraffic init()")

    /**
     * When data is ready and no fetch is running, this builds the map at once, otherwise it queues
     * the listener, ignoring a duplicate.
     */
    @Synchronized
    fun addStatusTrafficPreparedListener(listener: OnStatusTrafficPreparedListener) {
        val configData = StatusTrafficConfigManager.configData
        if (configData != null && !isLoadingConfigData) {
            val map = HashMap<String, StatusTraffic>()
            configData.entries.forEach {
                // Path of the first video if already on disk, using the name guessed from its URL;
                // a URL ending in clip.mp4 is looked up as mVideoDir/clip.mp4.
                var videoPath = it.value.videos?.let { videos ->
                    if (videos.isNotEmpty()) {
                        val fileName = URLUtil.guessFileName(videos[0], null, null)
                        val localVideoFile = "$mVideoDir/$fileName"
                        if (FileUtil.isFileAndExists(File(localVideoFile))) {
                            localVideoFile
                        } else null
                    } else null
                }
                // The count is the whole video list size, 0 when the list is null.
                map[it.key] = StatusTraffic(it.value.avatar, it.value.name, videoPath, it.value.videos?.size
                        ?: 0, mConfigPref.getVideoReadCount(it.key), it.value.packageName)
            }

            // Posting keeps onPrepared on the main thread even when called from a worker thread.
            Handler(Looper.getMainLooper()).post {
                listener.onPrepared(map)
            }
        } else if (!mStatusTrafficPreparedListeners.contains(listener)) {
            mStatusTrafficPreparedListeners.add(listener)
        }
    }

    fun getConfigData(key: String): ConfigData? {
        return configData?.let { it[key] }
    }

    /**
     * Builds the same value as one entry of the listener map, but gives null during a fetch, for
     * an unknown key, or for a key without videos.
     */
    fun getStatusTraffic(key: String): StatusTraffic? {
        val configData = StatusTrafficConfigManager.configData
        val configData1 = configData?.get(key)
        val videos = configData1?.videos
        return if (configData != null && !isLoadingConfigData && configData1 != null && videos != null && videos.isNotEmpty()) {
            val fileName = URLUtil.guessFileName(videos[0], null, null)
            val path = "$mVideoDir/${fileName}"
            val localPath = if (FileUtil.isFileAndExists(File(path)))
                path
            else
                null

            StatusTraffic(configData1.avatar, configData1.name, localPath, videos.size, mConfigPref.getVideoReadCount(key), configData1.packageName)
        } else {
            // A missing key is reported only once data is loaded, so lookups made during a fetch
            // are not reported.
            if (configData != null && !isLoadingConfigData && configData1 == null) {
                StatusTrafficReporter.report("${key}_conf_not_found")
            }
            null
        }
    }

    /**
     * On first run the stored lastUpdate is presumably older than a day, so the fetch path is
     * taken.
     */
    fun init(context: Context, keys: Array<String>) {
        mConfigPref = ConfigPref(context.applicationContext)
        mVideoDir = FileUtil.getVideoDir(context.applicationContext)
        mKeys = keys

        val today = TimeUtil.getToday()
        if (today - mConfigPref.lastUpdate >= oneDay) {
            // Clearing both copies means listeners added now are queued until the fresh map
            // arrives.
            configData = null
            mConfigPref.configData = null
            getConfigData()
        } else {
            // Listeners are served straight from this stored map; downloadVideos fetches any files
            // not yet on disk.
            configData = mConfigPref.configData
            downloadVideos()
        }
    }

    /**
     * Rejects null, blank and the literal text "null", so " " and "null" give false while "{}"
     * gives true.
     */
    internal fun notNullOrBlank(value: String?): Boolean {
        return !value.isNullOrBlank() && value != "null"
    }

    /**
     * The lock covers only starting the thread; the fetch itself runs unlocked on that thread.
     */
    @Synchronized
    private fun getConfigData() {
        Thread {
            try {
                StatusTrafficReporter.report("st_fetch_conf_start")
                isLoadingConfigData = true
                var upperCaseCountry = LocaleUtil.getUpperCaseCountry()
                if (TextUtils.isEmpty(upperCaseCountry)) {
                    upperCaseCountry = "Default"
                }
                var config = OkHttpHelper.getConfig(upperCaseCountry)
                // Falls back to "Default" only when the country lookup returned null; a blank
                // answer is not retried.
                if (config == null && upperCaseCountry != "Default") {
                    config = OkHttpHelper.getConfig("Default")
                }

                if (notNullOrBlank(config)) {
                    val gson = Gson()

                    // Each member of the top-level JSON object becomes one key and ConfigData; a
                    // root that is not an object throws and is reported as a failed fetch.
                    val elements = JsonParser().parse(config)
                    val set = elements.asJsonObject.entrySet()

                    val datas: MutableMap<String, ConfigData> = HashMap()

                    for (entry in set) {
                        val key = entry.key
                        val configData = gson.fromJson(entry.value, ConfigData::class.java)
                        datas[key] = configData
                    }
                    StatusTrafficConfigManager.configData = datas as HashMap<String, ConfigData>?
                    mConfigPref.let {
                        it.lastUpdate = TimeUtil.getToday()
                        it.configData = StatusTrafficConfigManager.configData
                    }

                    // Blocks this worker until the first videos are downloaded, so listeners
                    // receive local paths.
                    val data = downloadFirstVideo()
                    // Holding the same lock as addStatusTrafficPreparedListener means a listener
                    // added concurrently is either queued before this notify or served directly
                    // afterwards.
                    synchronized(StatusTrafficConfigManager) {
                        notifyStatusTrafficPreparedListener(data)
                        isLoadingConfigData = false
                    }
                    StatusTrafficReporter.report("st_fetch_conf_success")
                    // The remaining videos download on a further thread after listeners are
                    // already served.
                    downloadVideos()
                } else {
                    StatusTrafficReporter.report("st_fetch_conf_fail")
                }
            } catch (e: Exception) {
                StatusTrafficReporter.report("st_fetch_conf_fail")
                e.printStackTrace()
            }

        }.start()
    }

    /**
     * Each listener gets its own map; paths come from resultPaths, so a key that was not
     * downloaded, or a null resultPaths, gives a null path. With no configData the queue is kept.
     */
    @Synchronized
    internal fun notifyStatusTrafficPreparedListener(resultPaths: HashMap<String, String>?) {

        val configData = StatusTrafficConfigManager.configData
        if (configData != null) {
            for (listener in mStatusTrafficPreparedListeners) {
                val map = HashMap<String, StatusTraffic>()
                configData.entries.forEach {
                    map[it.key] = StatusTraffic(it.value.avatar, it.value.name, resultPaths?.get(it.key), it.value.videos?.size
                            ?: 0, mConfigPref.getVideoReadCount(it.key), it.value.packageName)
                }

                Handler(Looper.getMainLooper()).post {
                    listener.onPrepared(map)
                }
            }
            mStatusTrafficPreparedListeners.clear()
        }
    }

    // Downloads the first video of each registered key; resets the read count when that video changed.
    internal fun downloadFirstVideo(): HashMap<String, String>? {
        try {
            val result = HashMap<String, String>()
            configData?.run {
                for (entry in entries) {
                    val key = entry.key
                    if (mKeys?.contains(key) == true) {
                        val videos = get(entry.key)?.videos
                        var downloadFirstVideo: String? = null
                        if (!videos.isNullOrEmpty()) {
                            val firstVideo = videos[0]
                            if (!firstVideo.isNullOrEmpty()) {
                                // A changed first video URL resets the read count to -1 and stores
                                // the new URL.
                                if (mConfigPref.isStatusVideoUpdate(key, firstVideo)) {
                                    mConfigPref.setVideoReadCount(key, -1)
                                    mConfigPref.setStatusFirstVideo(key, firstVideo)
                                }
                                downloadFirstVideo = OkHttpHelper.downloadFile(firstVideo, mVideoDir, false)
                            }
                        }
                        downloadFirstVideo?.let {
                            result[entry.key] = it
                        }
                    }
                }
                return result
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return null
    }

    /**
     * Downloads every video of each key in mKeys, including the first, on a new thread without
     * waiting for it.
     */
    internal fun downloadVideos() {
        Thread({
            configData?.run {
                for (entry in entries) {
                    if (mKeys?.contains(entry.key) == true) {
                        val videos = entry.value.videos
                        if (!videos.isNullOrEmpty()) {
                            for (video in videos) {
                                video?.let {
                                    OkHttpHelper.downloadFile(video, mVideoDir, false)
                                }
                            }
                        }
                    }
                }
            }
        }).start()
    }

    @Synchronized
    fun removeStatusTrafficPreparedListener(listener: OnStatusTrafficPreparedListener) {
        mStatusTrafficPreparedListeners.remove(listener)
    }

    /**
     * Drops queued listeners, so they receive nothing from a running fetch.
     */
    @Synchronized
    fun removeAllStatusTrafficPreparedListener() {
        mStatusTrafficPreparedListeners.clear()
    }
}
