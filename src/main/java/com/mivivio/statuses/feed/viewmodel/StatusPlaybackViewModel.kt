/*
 * Loads the feed items once and publishes them starting from the item whose statusId matches
 * launchId, together with that item's index in the full list.
 */
package com.mivivio.statuses.feed.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Transformations
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.mivivio.statuses.feed.StatusFeedRepository
import com.mivivio.statuses.feed.data.StatusFeedInfo
import kotlinx.coroutines.launch

class StatusPlaybackViewModel(
    private val statusFeedRepo: StatusFeedRepository,
    private val launchId: String
) : ViewModel() {

    private val _statusFeedIdListLive = MutableLiveData<List<StatusFeedInfo>>()
    val statusFeedIdListLive = Transformations.distinctUntilChanged(_statusFeedIdListLive)

    private val _statusFeedFirstLaunchPositionLive = MutableLiveData<Int>()
    val statusFeedFirstLaunchPositionLive: LiveData<Int> = _statusFeedFirstLaunchPositionLive

    init {
        viewModelScope.launch {
            val statusFeedInfoList = statusFeedRepo.loadStatusFeedItems()
            // For statusIds a, b, c and launchId b, the index is 1 and the list becomes b, c; an
            // unmatched id gives -1, which is coerced to 0, so the whole list is used.
            val launchIndex = statusFeedInfoList.indexOfFirst { it.statusId == launchId }.coerceAtLeast(0)
            _statusFeedIdListLive.value =
                statusFeedInfoList.subList(launchIndex, statusFeedInfoList.size)
                    .map { StatusFeedInfo(it.statusId, it.isVideo) }

            // Set after the list, and it holds the index in the full loaded list, not in the
            // trimmed one.
            _statusFeedFirstLaunchPositionLive.value = launchIndex
        }
    }

}
