/*
 * Plays one video status as a page of the status player. setUpViewModel watches this page's view
 * model, and the first media path it delivers goes to the VideoView. When the video is prepared,
 * the load state becomes 1 and progress starts if the page is on screen. When the video completes,
 * the shared pager is asked to move on. While ticking is set the progress bar redraws every
 * animation frame, reading the video's position through videoProgress. A download failure or a
 * player error marks the page failed, which stops it from advancing the player.
 */
package com.mivivio.statuses.feed.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.VideoView
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import com.mivivio.mivivio.Mivivio
import com.mivivio.statuses.feed.data.StatusFeedPlaybackInfo
import com.mivivio.statuses.feed.resource.StatusFeedDownloadResource
import com.mivivio.statuses.feed.view.StatusFeedProgressView
import com.mivivio.statuses.feed.view.progress.ProgressProvider
import com.mivivio.statuses.feed.viewmodel.StatusPlaybackPageViewModel
import com.mivivio.statuses.feed.viewmodel.StatusPlaybackPageViewModelFactory
import com.mivivio.utils.ResMgr

/** Plays one video status; its progress is the video's position, and its end moves the player on. */
class VideoStatusPlaybackFragment : BaseStatusFragment() {
    private lateinit var videoView: VideoView
    private lateinit var vProgress: StatusFeedProgressView
    private lateinit var headerViewHolder: StatusHeaderViewHolder

    /**
     * True while the video plays; redraw reposts itself only while this stays set, so clearing it
     * ends the frame loop after at most one more frame.
     */
    private var ticking = false

    /**
     * Each frame invalidates the bar so that its onDraw reads getProgress again.
     */
    private val redraw = object : Runnable {
        override fun run() {
            vProgress.invalidate()
            if (ticking) vProgress.postOnAnimation(this)
        }
    }

    private fun startTicking() {
        ticking = true
        // Removing a pending redraw first keeps repeated starts from running two frame loops side
        // by side.
        vProgress.removeCallbacks(redraw)
        vProgress.postOnAnimation(redraw)
    }

    private val videoProgress = object : ProgressProvider() {
        // A duration of 0 or less gives 0 instead of dividing by it; for example, position 3000 ms
        // of 12000 ms gives 0.25.
        override fun getProgress(): Float =
            if (videoView.duration > 0) videoView.currentPosition.toFloat() / videoView.duration else 0f

        override fun start() {
            videoView.start()
            startTicking()
        }

        override fun pause() {
            videoView.pause()
            // Only clears the flag: the frame already queued draws once more and does not repost.
            ticking = false
        }

        override fun resume() {
            videoView.start()
            startTicking()
        }
    }

    override fun getStatusView(): View = videoView

    override fun getProgressProvider(): ProgressProvider = videoProgress

    override fun createContentView(inflater: LayoutInflater?, container: ViewGroup?, savedInstanceState: Bundle?): View? =
        inflater?.inflate(ResMgr.getLayoutId("cc_fragment_status_feed_video_playback"), container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        videoView = view.findViewById(ResMgr.getId("cc_vv_status"))
        vProgress = view.findViewById<StatusFeedProgressView>(ResMgr.getId("cc_v_progress")).apply {
            // A single segment at index 0, so the whole bar is this video's progress.
            count = 1
            position = 0
            progressProvider = videoProgress
        }
        // Load state 1 lets play() start progress later when the page comes on screen;
        // onStatusLoaded starts it now if the page is already on screen.
        videoView.setOnPreparedListener {
            setLoadState(1)
            onStatusLoaded()
        }
        // Stops the frame loop and draws the final state; the pager moves only for a page that did
        // not fail and is on screen, so a page finishing off screen leaves the player where it is.
        videoView.setOnCompletionListener {
            ticking = false
            vProgress.invalidate()
            if (waitNext() && isPageResumed()) pager.setMoveToNext()
        }
        videoView.setOnErrorListener { _, _, _ ->
            onStatusLoadFailed()
            // Returning true marks the error as handled, so VideoView does not go on to call the
            // completion listener for it.
            true
        }
        headerViewHolder = StatusHeaderViewHolder(view, this) { _, _ -> false }
    }

    override fun setUpViewModel() {
        super.setUpViewModel()
        // A page opened without a status id asks for the empty id.
        val statusId = requireArguments().getString("extra_status_id", "")
        // Keyed by this page's own store owner, so each page holds its own view model, unlike the
        // activity-wide pager.
        val viewModel = ViewModelProvider(statusPageViewModelStoreOwner,
            StatusPlaybackPageViewModelFactory(Mivivio.getRepoContainer().statusFeedRepo, statusId))[StatusPlaybackPageViewModel::class.java]
        // The parent owner, when set, decides how long these observers stay active.
        val owner = parentLifeCycleOwner ?: defaultLifecycleOwner
        viewModel.statusFeedPlaybackInfoLive.observe(owner, object : Observer<StatusFeedPlaybackInfo> {
            override fun onChanged(t: StatusFeedPlaybackInfo?) {
                // Acts only while nothing has loaded or failed, so a repeated emission after
                // prepare or failure does not restart the video; a null info or path is ignored.
                t?.mediaPath?.let { if (loadState() == 0) videoView.setVideoPath(it) }
            }
        })
        headerViewHolder.bindPlaybackInfo(viewModel.statusFeedPlaybackInfoLive, owner)
        viewModel.statusFeedDownloadStatus.observe(owner, object : Observer<StatusFeedDownloadResource.DownloadStatus?> {
            override fun onChanged(status: StatusFeedDownloadResource.DownloadStatus?) {
                // Only Fail acts here; Downloading and Success leave the page to the video
                // player's own callbacks.
                if (status == StatusFeedDownloadResource.DownloadStatus.Fail) onStatusLoadFailed()
            }
        })
    }
}
