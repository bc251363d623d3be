/*
 * Turns the repository's feed flow into list items and merges them with the repository's
 * refreshing state through a MediatorLiveData, so an empty list is shown for as long as a refresh
 * runs. The merged list passes through distinctUntilChanged, and two mapped LiveData derive
 * complementary empty and content flags from it. Nothing is published until both the refreshing
 * state and a first list have a value.
 */
package com.mivivio.statuses.feed.viewmodel

import androidx.arch.core.util.Function
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Transformations
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.mivivio.statuses.feed.StatusFeedRepository
import com.mivivio.statuses.feed.data.StatusFeedListItem
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.launch

class StatusFeedListViewModel(private val statusFeedRepo: StatusFeedRepository) : ViewModel() {
    private val _liveStatusFeedListLive = MutableLiveData<List<StatusFeedListItem>>()
    private val _isRefreshingStatusFeedListLive = statusFeedRepo.getRefreshingStateLive()
    private val _statusFeedListLive = MediatorLiveData<List<StatusFeedListItem>>()

    // While refreshing, an empty list is published; otherwise the latest list is shown
    private val _statusListMediator: (Boolean?, List<StatusFeedListItem>?) -> Unit = { isProcessing, statusList ->
        if (isProcessing != null && statusList != null) {
            if (isProcessing) {
                _statusFeedListLive.value = emptyList()
            } else {
                _statusFeedListLive.value = statusList
            }
        }
    }
    /**
     * Equal lists in a row, such as repeated empty lists while refreshing, reach observers only
     * once.
     */
    val statusFeedListLive = Transformations.distinctUntilChanged(_statusFeedListLive)
    val showEmptyLive = Transformations.map(statusFeedListLive, EmptyFunction)
    val showContentLive = Transformations.map(statusFeedListLive, NotEmptyFunction)

    init {
        // Each source pairs its new value with the other source's latest value, so a change on
        // either side re-evaluates the shown list.
        _statusFeedListLive.addSource(_liveStatusFeedListLive) { statusList ->
            _statusListMediator(_isRefreshingStatusFeedListLive.value, statusList)
        }

        _statusFeedListLive.addSource(_isRefreshingStatusFeedListLive) { isProcessing ->
            _statusListMediator(isProcessing, _liveStatusFeedListLive.value)
        }

        viewModelScope.launch {
            // Each emission is mapped to items carrying only statusId, url and isVideo; setting
            // value directly works because viewModelScope runs on the main dispatcher.
            statusFeedRepo.getStatusFeedListFlow().collect { statusFeedList ->
                _liveStatusFeedListLive.value =
                    statusFeedList.map { StatusFeedListItem(it.statusId, it.url, it.isVideo) }
            }
        }
    }

    fun refreshStatusFeedList() {
        statusFeedRepo.refreshStatusFeed()
    }

    private object NotEmptyFunction : Function<List<StatusFeedListItem>?, Boolean> {
        override fun apply(input: List<StatusFeedListItem>?): Boolean {
            return input != null && !input.isEmpty()
        }
    }

    /**
     * Null counts as empty here and as not-content in NotEmptyFunction, so the two flags are
     * always opposite.
     */
    private object EmptyFunction : Function<List<StatusFeedListItem>?, Boolean> {
        override fun apply(input: List<StatusFeedListItem>?): Boolean {
            return input == null || input.isEmpty()
        }
    }

}
