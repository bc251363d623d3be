package com.mivivio.statuses.feed.viewmodel

import androidx.lifecycle.CCLiveData
import androidx.lifecycle.CCMutableLiveData
import androidx.lifecycle.CCViewModel
import com.mivivio.utils.Event

/** Requests to page the player forward or back (taps, a finished page), each handled once. */
class StatusPlaybackMotionViewModel : CCViewModel() {
    private val _moveToNextLive = CCMutableLiveData<Event<Boolean>>()
    val moveToNextLive: CCLiveData<Event<Boolean>> = _moveToNextLive
    private val _moveToPreviousLive = CCMutableLiveData<Event<Boolean>>()
    val moveToPreviousLive: CCLiveData<Event<Boolean>> = _moveToPreviousLive

    fun setMoveToNext() {
        _moveToNextLive.value = Event(true)
    }

    fun setMoveToPrevious() {
        _moveToPreviousLive.value = Event(true)
    }
}
