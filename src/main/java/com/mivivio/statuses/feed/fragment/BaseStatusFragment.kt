package com.mivivio.statuses.feed.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner
import com.mivivio.base.CCBaseFragment
import com.mivivio.statuses.feed.view.progress.ProgressProvider
import com.mivivio.statuses.feed.viewmodel.StatusPlaybackMotionViewModel
import com.mivivio.statuses.feed.viewmodel.StatusPlaybackMotionViewModelFactory
import com.mivivio.utils.ResMgr

/**
 * A page of the status player: shows one status, runs its progress while it is the page on
 * screen, and asks the player (pager) to move on when the status is done.
 */
abstract class BaseStatusFragment : CCBaseFragment() {
    /** Load state of the status's media: 0 not yet, 1 loaded, 2 failed. */
    private var loadState = 0

    /** An owner the page's observers follow instead of the page itself, when set. */
    var parentLifeCycleOwner: LifecycleOwner? = null
    val defaultLifecycleOwner: LifecycleOwner
        get() = this
    val statusPageViewModelStoreOwner: ViewModelStoreOwner
        get() = this

    /** The player's paging requests, shared by all pages of the activity. */
    val pager: StatusPlaybackMotionViewModel by lazy {
        ViewModelProvider(requireActivity(), StatusPlaybackMotionViewModelFactory())[StatusPlaybackMotionViewModel::class.java]
    }

    abstract fun getStatusView(): View

    abstract fun getProgressProvider(): ProgressProvider

    abstract fun createContentView(inflater: LayoutInflater?, container: ViewGroup?, savedInstanceState: Bundle?): View?

    open fun setUpViewModel() {}

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? =
        createContentView(inflater, container, savedInstanceState)

    @Suppress("DEPRECATION")
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        setUpViewModel()
    }

    fun loadState(): Int = loadState

    fun setLoadState(state: Int) {
        loadState = state
    }

    /** The page is the one on screen and the screen is in front. */
    @Suppress("DEPRECATION")
    fun isPageResumed(): Boolean = isResumed && userVisibleHint

    /** A finished status moves the player on unless it failed to load. */
    fun waitNext(): Boolean = loadState != 2

    /** The media is shown: its progress starts if this page is on screen. */
    open fun onStatusLoaded() {
        if (isPageResumed()) getProgressProvider().start()
    }

    /** The media can't be had: the page says so and its progress stays still. */
    open fun onStatusLoadFailed() {
        loadState = 2
        view?.findViewById<TextView>(ResMgr.getId("cc_tv_load_failed"))?.visibility = View.VISIBLE
    }

    /** The page comes on screen or the player resumes. */
    open fun play() {
        if (loadState == 1) {
            getProgressProvider().start()
        }
    }

    open fun pause() {
        getProgressProvider().pause()
    }

    open fun onScroll(distanceY: Float) {}

    open fun onTouchReleased() {}
}
