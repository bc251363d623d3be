package com.mivivio.statuses.feed.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.mivivio.utils.Event

/** Requests to page the player forward or back (taps, a finished page), each handled once. */
class StatusPlaybackMotionViewModel : ViewModel() {
    private val _moveToNextLive = MutableLiveData<Event<Boolean>>()
    val moveToNextLive: LiveData<Event<Boolean>> = _moveToNextLive
    private val _moveToPreviousLive = MutableLiveData<Event<Boolean>>()
    val moveToPreviousLive: LiveData<Event<Boolean>> = _moveToPreviousLive

    fun setMoveToNext() {
        _moveToNextLive.value = Event(true)
    }

    fun setMoveToPrevious() {
        _moveToPreviousLive.value = Event(true)
    }
}
