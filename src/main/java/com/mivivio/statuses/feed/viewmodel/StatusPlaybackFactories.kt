package com.mivivio.statuses.feed.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.mivivio.statuses.feed.StatusFeedRepository

/** Makes the player's view model for the status it was opened on. */
class StatusPlaybackViewModelFactory(private val repo: StatusFeedRepository, private val launchId: String?) :
    ViewModelProvider.Factory {
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T = StatusPlaybackViewModel(repo, launchId ?: "") as T
}

/** Makes a playback page's view model for its status. */
class StatusPlaybackPageViewModelFactory(private val repo: StatusFeedRepository, private val statusId: String) :
    ViewModelProvider.Factory {
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T = StatusPlaybackPageViewModel(repo, statusId) as T
}

/** Makes the player's paging view model. */
class StatusPlaybackMotionViewModelFactory : ViewModelProvider.Factory {
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T = StatusPlaybackMotionViewModel() as T
}
