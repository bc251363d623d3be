/*
 * Shows one image status in the status pager, with a one-segment progress bar and a shared header.
 * When the view model publishes a media path, loadImage fetches it with Glide into ivStatus and
 * records a load state, so later emissions do not reload it. Download failure, a false feed item
 * event or a Glide error each call onStatusLoadFailed. The progress provider redraws vProgress on
 * each update and asks the pager to advance when it finishes. The header gets its playback info,
 * share callback and share result from the same view model, and picker results reach it through
 * onActivityResult.
 */
package com.mivivio.statuses.feed.fragment

import android.content.Intent
import android.graphics.Bitmap
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import com.mivivio.base.CCBaseActivity
import com.mivivio.mivivio.Mivivio
import com.mivivio.message.MessageHelper
import com.mivivio.statuses.feed.data.StatusFeedPlaybackInfo
import com.mivivio.statuses.feed.resource.StatusFeedDownloadResource
import com.mivivio.statuses.feed.view.StatusFeedProgressView
import com.mivivio.statuses.feed.view.progress.ProgressProvider
import com.mivivio.statuses.feed.view.progress.StaticProgressProvider
import com.mivivio.statuses.feed.viewmodel.StatusPlaybackPageViewModel
import com.mivivio.statuses.feed.viewmodel.StatusPlaybackPageViewModelFactory
import com.mivivio.utils.Event
import com.mivivio.utils.LogUtil
import com.mivivio.utils.ResMgr
import app.core.jid.MediaItem as ContactJid
import java.io.File
import java.io.FileNotFoundException

class ImageStatusPlaybackFragment : BaseStatusFragment() {

    private lateinit var ivStatus: ImageView
    private lateinit var vProgress: StatusFeedProgressView
    private lateinit var headerViewHolder: StatusHeaderViewHolder
    private lateinit var viewModel: StatusPlaybackPageViewModel

    /**
     * Created on first access; its listener reads vProgress, so updates must not arrive before
     * onViewCreated has assigned it.
     */
    private val progressProvider: StaticProgressProvider by lazy {
        StaticProgressProvider().apply {
            setProgressListener(object : ProgressProvider.ProgressListener {
                override fun onUpdate() {
                    vProgress.invalidate()
                }

                override fun onFinish() {
                    // Advances only when the base class still waits for the next page and this
                    // page is resumed, so a paused page does not move the pager.
                    if (waitNext() && isPageResumed()) {
                        pager.setMoveToNext()
                    }
                }

                override fun onError() {
                }
            })
        }
    }

    override fun getStatusView(): View = ivStatus

    override fun getProgressProvider(): ProgressProvider = progressProvider

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        ivStatus = view.findViewById(ResMgr.getId("cc_iv_status"))
        // One segment at position 0 for a single image; the bar draws from the same provider whose
        // listener invalidates it.
        vProgress = view.findViewById<StatusFeedProgressView>(ResMgr.getId("cc_v_progress")).apply {
            count = 1
            position = 0
            progressProvider = this@ImageStatusPlaybackFragment.progressProvider
        }

        // Must be assigned here because setUpViewModel uses headerViewHolder at its end; sendPhoto
        // becomes the header's file sender.
        headerViewHolder = StatusHeaderViewHolder(view, this, ::sendPhoto)
    }

    override fun createContentView(
        inflater: LayoutInflater?,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater?.inflate(ResMgr.getLayoutId("cc_fragment_status_feed_image_playback"), container, false)
    }

    override fun setUpViewModel() {
        super.setUpViewModel()
        val ct = activity
        // Only a CCBaseActivity host gets the observers; for any other host nothing is observed
        // and viewModel is left unassigned.
        if (ct is CCBaseActivity) {
            val lifecycleOwner = parentLifeCycleOwner ?: defaultLifecycleOwner
            val repo = Mivivio.getRepoContainer().statusFeedRepo
            val statusId = arguments.getString("extra_status_id", "")

            viewModel = ViewModelProvider(statusPageViewModelStoreOwner, StatusPlaybackPageViewModelFactory(repo, statusId)).get(StatusPlaybackPageViewModel::class.java)
            viewModel.statusFeedPlaybackInfoLive.observe(lifecycleOwner, object : Observer<StatusFeedPlaybackInfo> {
                override fun onChanged(t: StatusFeedPlaybackInfo?) {
                    LogUtil.d(TAG, "statusFeedPlaybackInfo: $t")
                    // Emissions without a media path are ignored.
                    t?.mediaPath?.let {
                        loadImage(it)
                    }
                }

            })

            viewModel.statusFeedDownloadStatus.observe(lifecycleOwner, object : Observer<StatusFeedDownloadResource.DownloadStatus?> {
                override fun onChanged(status: StatusFeedDownloadResource.DownloadStatus?) {
                    LogUtil.d(TAG, "status id: $statusId, download status: $status")
                    if (status == StatusFeedDownloadResource.DownloadStatus.Fail) {
                        onStatusLoadFailed()
                    }
                }
            })

            viewModel.feedItemStateLive.observe(lifecycleOwner, object : Observer<Event<Boolean>?> {
                override fun onChanged(t: Event<Boolean>?) {
                    // Acts only on an explicit false: a null event, null content or true leaves
                    // the page as it is.
                    if (t?.getContentIfNotHandled() == false) {
                        onStatusLoadFailed()
                    }
                }

            })

            headerViewHolder.bindPlaybackInfo(viewModel.statusFeedPlaybackInfoLive, lifecycleOwner)
            headerViewHolder.observeShareResult(viewModel.sharePhotoInfo, lifecycleOwner)
            headerViewHolder.setShareCallback(viewModel::sharePhoto)
        }
    }

    /**
     * Load state 1 is written only by onResourceReady below, so once a bitmap is ready later
     * emissions return early; a failure leaves the state alone, so a new path starts another
     * request.
     */
    private fun loadImage(src: String) {
        // Already loaded
        if (loadState() == 1) {
            return
        }

        Glide.with(requireContext())
            .load(src)
            .asBitmap()
            .listener(object : RequestListener<String, Bitmap> {
                override fun onResourceReady(
                    resource: Bitmap?,
                    model: String?,
                    target: Target<Bitmap>?,
                    isFromMemoryCache: Boolean,
                    isFirstResource: Boolean
                ): Boolean {
                    // The state is recorded before notifying the base class, and returning false
                    // lets Glide go on to set the bitmap into ivStatus.
                    setLoadState(1)
                    onStatusLoaded()
                    return false
                }

                override fun onException(
                    e: Exception?,
                    model: String?,
                    target: Target<Bitmap>?,
                    isFirstResource: Boolean
                ): Boolean {
                    // The load state is left unchanged, and returning false leaves the error to
                    // Glide's normal handling for the target.
                    onStatusLoadFailed()
                    return false
                }
            })
            .into(ivStatus)
    }

    /**
     * Used by the header as its file sender: true when MessageHelper accepts the file, false only
     * for FileNotFoundException; other exceptions are not caught here.
     */
    private fun sendPhoto(jids: List<ContactJid>, media: String): Boolean {
        return try {
            MessageHelper.sendPhotoTo(jids, File(media), null)
            true
        } catch (e: FileNotFoundException) {
            e.printStackTrace()
            false
        }
    }

    /**
     * Results go straight to the header, which acts only on the picker's request code; the super
     * implementation is not called.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        headerViewHolder.handleActivityResult(requestCode, resultCode, data)
    }

    companion object {
        private val TAG: String = ImageStatusPlaybackFragment::class.java.simpleName
    }
}
