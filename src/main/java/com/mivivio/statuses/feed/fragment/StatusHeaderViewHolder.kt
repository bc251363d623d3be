/*
 * Runs the header of a status playback page: it shows the poster's circular avatar, title and
 * subtitle from observed playback info, finishes the activity on back, and drives forwarding.
 * Forwarding goes from the forward click to the contact picker with request code 2, then
 * handleActivityResult, shareCallback, and back through observeShareResult, which hides the
 * loading view and calls onSendFile. The host fragment must forward onActivityResult and register
 * the share callback and observers for this to complete.
 */
package com.mivivio.statuses.feed.fragment

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.PorterDuff
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer
import com.miriza.Conversation
import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.BitmapImageViewTarget
import androidx.core.graphics.drawable.RoundedBitmapDrawableFactory
import com.mivivio.base.CCBaseFragment
import com.mivivio.report.Report
import com.mivivio.statuses.feed.data.StatusFeedPlaybackInfo
import com.mivivio.utils.ResMgr
import com.mivivio.utils.ToastUtil
import app.core.jid.MediaItem as ContactJid
import com.miriza.contact.picker.ContactPicker

class StatusHeaderViewHolder(
    view: View,
    private val fragment: CCBaseFragment,
    private val onSendFile: (List<ContactJid>, String) -> Boolean
) {
    /**
     * Read on every access, so it turns null once the fragment is detached; each use checks it.
     */
    private val context: Context? get() = fragment.context

    private val avatarView: ImageView = view.findViewById(ResMgr.getId("cc_avatar"))
    private val titleView: TextView = view.findViewById(ResMgr.getId("cc_title"))
    private val subtitleView: TextView = view.findViewById(ResMgr.getId("cc_subtitle"))
    private val forwardButton: ImageView = view.findViewById(ResMgr.getId("cc_forward"))
    private val backButton: ImageView = view.findViewById(ResMgr.getId("cc_back"))
    private val loadingView: LinearLayout = view.findViewById(ResMgr.getId("cc_pbLoading"))
    private val progressBar: ProgressBar = view.findViewById(ResMgr.getId("cc_progress_bar"))
    /**
     * Until setShareCallback is called, a picker result only shows the loading view and shares
     * nothing.
     */
    private var shareCallback: (List<ContactJid>) -> Unit = {}

    init {
        progressBar.indeterminateDrawable.setColorFilter(ResMgr.getColor("cc_progress_dialog_accent"), PorterDuff.Mode.SRC_IN)
        forwardButton.setOnClickListener {
            openPicker()
            Report.reportStatusFeedPlaybackShare()
        }

        backButton.setOnClickListener {
            fragment.activity?.finish()
        }
    }

    fun bindPlaybackInfo(data: LiveData<StatusFeedPlaybackInfo>, lifecycleOwner: LifecycleOwner) {
        data.observe(lifecycleOwner, object : Observer<StatusFeedPlaybackInfo> {
            override fun onChanged(t: StatusFeedPlaybackInfo) {
                context?.let {
                    Glide.with(it).load(t.avatarUrl).asBitmap().centerCrop().into(object : BitmapImageViewTarget(avatarView) {
                        override fun setResource(resource: Bitmap) {
                            // Checked again because Glide delivers the bitmap later, when the
                            // fragment may have lost its context.
                            context?.let {
                                val drawable = RoundedBitmapDrawableFactory.create(it.resources, resource)
                                // Overriding setResource replaces the default bitmap set with a
                                // circular rounded drawable.
                                drawable.isCircular = true
                                avatarView.setImageDrawable(drawable)
                            }
                        }
                    })
                    titleView.text = t.title
                    subtitleView.text = t.subtitle
                }
            }

        })
    }

    private fun openPicker() {
        context?.let { ct ->
            val picker = ContactPicker(ct)
            picker.messageOnly()
            // The list is handed to the picker as given; the request code below must match the one
            // handleActivityResult checks.
            picker.allowableMediaTypes = arrayListOf(1)
            val intent = picker.buildIntent()
            fragment.startActivityForResult(intent, 2)
        }
    }

    fun setShareCallback(callback: (List<ContactJid>) -> Unit) {
        this.shareCallback = callback
    }

    fun observeShareResult(data: LiveData<Pair<List<ContactJid>, String>>, lifecycleOwner: LifecycleOwner) {
        data.observe(lifecycleOwner, object : Observer<Pair<List<ContactJid>, String>> {
            override fun onChanged(t: Pair<List<ContactJid>, String>) {
                val (jids, mediaPath) = t
                context?.let {
                    loadingView.visibility = View.GONE
                    // The loading view shown by handleActivityResult is hidden before sending,
                    // whatever the outcome; on failure the return leaves onChanged after only a
                    // toast.
                    val suc = onSendFile(jids, mediaPath)
                    if (!suc) {
                        ToastUtil.showToast(it, ResMgr.getString("cc_status_fail_to_share"))
                        return
                    }

                    // Several recipients get a toast, worded differently when the status broadcast
                    // id is among them; a single recipient opens its conversation instead.
                    if (jids.size > 1) {
                        val isStatusBroadcastIncluded = jids.any { it.rawString == "status@broadcast" }
                        if (isStatusBroadcastIncluded) {
                            ToastUtil.showToast(it, ResMgr.getStringId("cc_status_feed_sending_message_and_update_status"))
                        } else {
                            ToastUtil.showToast(it, ResMgr.getStringId("sending_messages"))
                        }
                    } else {
                        val intent = Intent(it, Conversation::class.java)
                        intent.putExtra("jid", jids[0].rawString)
                        // CLEAR_TOP brings an existing Conversation activity to the top, closing
                        // the activities above it.
                        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_NEW_TASK)
                        fragment.startActivity(intent)
                    }
                }
            }
        })
    }

    fun handleActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Parses the jids extra before checking the request, so a result without data or without
        // that list yields null and is ignored.
        val selectedJids = data?.getStringArrayListExtra("jids")?.mapTo(arrayListOf()) { ContactJid.fromRawString(it) }
        // Requires request code 2, RESULT_OK and at least one jid; otherwise nothing is shown or
        // shared.
        if (requestCode == 2 && resultCode == Activity.RESULT_OK && !selectedJids.isNullOrEmpty()) {
            loadingView.visibility = View.VISIBLE
            shareCallback.invoke(selectedJids)
        }
    }
}
