/*
 * Holds the status feed in one MutableStateFlow, and every list, item and file-path flow derives
 * from it. fetch fills it from the server, either once through loadStatusFeedItems or again
 * through refreshStatusFeed, and keeps each local path the Downloader already has.
 * getDownloadStatusLive starts media downloads one status at a time and writes each finished path
 * back into the same flow.
 */
package com.mivivio.statuses.feed

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.google.gson.Gson
import com.google.gson.annotations.SerializedName
import com.mivivio.downloader.Downloader
import com.mivivio.statuses.feed.data.StatusFeedItemInfo
import com.mivivio.statuses.feed.resource.StatusFeedDownloadResource.DownloadStatus
import com.mivivio.utils.LogUtil
import java.io.IOException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.withContext
import okhttp3.OkHttpClient
import okhttp3.Request

/**
 * The status feed: the list the feed server gives (FEED_URL, a JSON array of statuses) and each
 * status's media, downloaded on demand with the mod's Downloader. The server address follows the
 * Downloader's setting (-Dmivivio.server).
 */
class StatusFeedRepository {
    /**
     * The Gson shape of one feed element. A missing video or time is left as false or 0, and fetch
     * drops entries with no id or url.
     */
    private class FeedEntry(
        @SerializedName("id") val id: String?,
        @SerializedName("url") val url: String?,
        @SerializedName("video") val video: Boolean,
        @SerializedName("author") val author: String?,
        @SerializedName("avatar") val avatar: String?,
        @SerializedName("time") val time: Long
    )

    private val client = OkHttpClient()
    private val items = MutableStateFlow<List<StatusFeedItemInfo>>(emptyList())
    private val refreshing = MutableLiveData(false)
    /**
     * One LiveData per status id, read and changed only while holding the map's lock.
     */
    private val downloadStatus = HashMap<String, MutableLiveData<DownloadStatus>>()
    @Volatile
    private var loaded = false

    fun getRefreshingStateLive(): LiveData<Boolean> = refreshing

    fun getStatusFeedListFlow(): Flow<List<StatusFeedItemInfo>> = items

    /**
     * distinctUntilChanged keeps a collector quiet when another status changes, such as a download
     * finishing for a different id.
     */
    fun getStatusFeedItemFlow(statusId: String): Flow<StatusFeedItemInfo?> =
        items.map { list -> list.firstOrNull { it.statusId == statusId } }.distinctUntilChanged()

    fun getFilePathFlow(statusId: String): Flow<String?> =
        items.map { list -> list.firstOrNull { it.statusId == statusId }?.filePath }.distinctUntilChanged()

    /** The feed, fetched from the server the first time. */
    suspend fun loadStatusFeedItems(): List<StatusFeedItemInfo> {
        // A failed fetch leaves loaded false and returns what items holds, which is empty the
        // first time, so the next call tries again.
        if (!loaded) withContext(Dispatchers.IO) { fetch() }
        return items.value
    }

    /** Fetches the feed again in the background; refreshing is true meanwhile. */
    fun refreshStatusFeed() {
        // setValue here must run on the main thread, while the worker thread uses postValue.
        refreshing.value = true
        Thread {
            fetch()
            refreshing.postValue(false)
        }.start()
    }

    private fun fetch() {
        try {
            val request = Request.Builder().url(Downloader.resolve(FEED_URL)).build()
            client.newCall(request).execute().use { response ->
                if (!response.isSuccessful) throw IOException("HTTP " + response.code())
                // An empty body parses to null and becomes an empty list. A non-success status or
                // bad JSON lands in the catch and leaves items unchanged.
                val entries = Gson().fromJson(response.body()!!.string(), Array<FeedEntry>::class.java) ?: emptyArray()
                items.value = entries.filter { !it.id.isNullOrEmpty() && !it.url.isNullOrEmpty() }.map {
                    val known = Downloader.getInstance().isDownloaded(it.url!!)
                    StatusFeedItemInfo(
                        it.id!!, it.url, it.video, it.author, it.avatar?.let { url -> Downloader.resolve(url) }, it.time,
                        if (known) Downloader.getInstance().getDownloadedPath(it.url) else null
                    )
                }
                loaded = true
            }
        } catch (e: Exception) {
            LogUtil.w(TAG, "feed fetch failed: $e")
        }
    }

    /** The download of the status's media; asking starts it unless it is running or done. */
    fun getDownloadStatusLive(statusId: String): LiveData<DownloadStatus> {
        synchronized(downloadStatus) {
            // A live that is pending, downloading or done is handed back as is. A failed one is
            // reused, so its observers see the retry.
            downloadStatus[statusId]?.let { if (it.value != DownloadStatus.Fail) return it }
            val live = downloadStatus.getOrPut(statusId) { MutableLiveData() }
            val item = items.value.firstOrNull { it.statusId == statusId }
            // An id that is not in items, such as one asked for before the feed loads, fails at
            // once and can be asked again.
            if (item == null) {
                live.postValue(DownloadStatus.Fail)
                return live
            }
            live.postValue(DownloadStatus.Downloading)
            Downloader.getInstance().download(item.url, object : Downloader.Callback {
                override fun onSuccess(path: String) {
                    // update changes items atomically, and the new filePath reaches
                    // getFilePathFlow and the item flows.
                    items.update { list -> list.map { if (it.statusId == statusId) it.copy(filePath = path) else it } }
                    live.postValue(DownloadStatus.Success)
                }

                override fun onFailure(error: String) {
                    live.postValue(DownloadStatus.Fail)
                }
            })
            return live
        }
    }

    companion object {
        private const val TAG = "StatusFeedRepository"
        const val FEED_URL = "https://cdn.example/status/feed.json"
    }
}
