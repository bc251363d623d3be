/*
 * Follows one status item from the repository and publishes its playback info, using the local
 * file path only when that file exists on disk. Each emission also posts a one-shot success or
 * failure event. When no local file is present, it relays the repository's download status for the
 * item. Sharing waits for the item's file path to become available, then emits a single-use event
 * with the chosen contacts and that path.
 */
package com.mivivio.statuses.feed.viewmodel

import android.text.TextUtils
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Transformations
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.mivivio.statuses.feed.StatusFeedRepository
import com.mivivio.statuses.feed.data.StatusFeedPlaybackInfo
import com.mivivio.statuses.feed.resource.StatusFeedDownloadResource
import com.mivivio.utils.DateUtil
import com.mivivio.utils.Event
import com.mivivio.utils.LogUtil
import com.mivivio.utils.SingleLiveEvent
import app.core.jid.MediaItem as ContactJid
import java.io.File
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch

class StatusPlaybackPageViewModel(private val statusFeedRepo: StatusFeedRepository, private val statusId: String) :
    ViewModel() {
    companion object {
        private val TAG = StatusPlaybackPageViewModel::class.java.simpleName
    }

    private val _statusFeedPlaybackInfoLive = MutableLiveData<StatusFeedPlaybackInfo>()
    val statusFeedPlaybackInfoLive = Transformations.distinctUntilChanged(_statusFeedPlaybackInfoLive)
    val statusFeedDownloadStatus = MediatorLiveData<StatusFeedDownloadResource.DownloadStatus>()

    private val _sharePhotoInfo = SingleLiveEvent<Pair<List<ContactJid>, String>>()
    val sharePhotoInfo: SingleLiveEvent<Pair<List<ContactJid>, String>> = _sharePhotoInfo

    private val _feedItemStateLive = MutableLiveData<Event<Boolean>>()
    val feedItemStateLive: LiveData<Event<Boolean>> = _feedItemStateLive

    init {
        viewModelScope.launch {
            statusFeedRepo.getStatusFeedItemFlow(statusId).collect { statusFeedItemInfo ->
                if (statusFeedItemInfo == null) {
                    LogUtil.d(TAG, "Fail to get status feed item, statusId: $statusId")
                    _feedItemStateLive.postValue(Event(false))
                } else {
                    // A stored path that is empty or points to a missing file becomes null, which
                    // both the playback info and the download check below treat as not downloaded.
                    val downloadPath = if (!TextUtils.isEmpty(statusFeedItemInfo.filePath) &&
                        File(statusFeedItemInfo.filePath).exists()
                    ) {
                        statusFeedItemInfo.filePath
                    } else {
                        null
                    }
                    _statusFeedPlaybackInfoLive.value = StatusFeedPlaybackInfo(
                        statusFeedItemInfo.statusId, downloadPath,
                        statusFeedItemInfo.authorIcon, statusFeedItemInfo.authorName,
                        DateUtil.getDateString(statusFeedItemInfo.timestamp)
                    )
                    _feedItemStateLive.postValue(Event(true))

                    // Only items without a usable local file need download progress.
                    if (TextUtils.isEmpty(downloadPath)) {
                        val downloadStatusLiveData = statusFeedRepo.getDownloadStatusLive(statusId)
                        // Removing before adding lets a later emission register the same LiveData
                        // again, since MediatorLiveData rejects a source that was already added
                        // with a different observer.
                        statusFeedDownloadStatus.removeSource(downloadStatusLiveData)
                        statusFeedDownloadStatus.addSource(downloadStatusLiveData) {
                            statusFeedDownloadStatus.value = it
                        }
                    }
                }
            }
        }
    }

    fun sharePhoto(cc2Obs: List<ContactJid>) {
        viewModelScope.launch {
            // Suspends until the path flow emits a non-null path, so a share started before the
            // file is available completes once the path appears.
            val photoPath = statusFeedRepo.getFilePathFlow(statusId).first { it != null }!!
            _sharePhotoInfo.value = Pair(cc2Obs, photoPath)
        }
    }

}
