/*
 * Base for highlight functions: it keeps weak references to the screens a subclass may touch, a
 * Gson instance, a shared-preferences wrapper and the preference keys they use. The weak
 * references let those activities, fragments and views be collected while this object lives; each
 * setter ignores a null argument, so the last stored reference stays. onPause and onResume do
 * nothing here and exist to be overridden. gotoUrl opens a URL with an ACTION_VIEW intent from the
 * application context.
 */
package com.mivivio.highlight

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.view.View
import com.miriza.ConversationsFragment
import com.miriza.status.StatusesFragment
import com.mivivio.AppContextHolder
import com.mivivio.coocoosp.SpManager
import com.mivivio.coocoosp.SpWrapper
import com.mivivio.exoplayer2.util.o
import com.mivivio.utils.ActivityUtil
import com.google.gson.Gson
import java.lang.ref.WeakReference

public open class AbsFunction {
    /**
     * No method in this class assigns it.
     */
    var homeActivityWeakReference: WeakReference<Activity>? = null
    var mConversationsRootViewWeakReference: WeakReference<View>? = null
    val mGson: Gson = Gson()
    val mSP: SpWrapper = SpManager.getSpWrapper()
    var mStatusRootViewWeakReference: WeakReference<View>? = null
    var mStatusesFragmentWeakReference: WeakReference<StatusesFragment>? = null
    open fun onPause() {}

    open fun onResume() {}

    var mediaPreviewActivityWeakReference: WeakReference<Activity>? = null

    /**
     * Whether both the statuses fragment and its root view have been referenced.
     */
    fun checkValid(): Boolean {
        // Only checks that references were stored; a referent already collected still counts as
        // valid.
        return mStatusesFragmentWeakReference != null && mStatusRootViewWeakReference != null
    }

    fun weakRefMediaPreviewActivity(activity: Activity?) {
        if (activity != null) {
            mediaPreviewActivityWeakReference = WeakReference(activity)
        }
    }

    /**
     * The fragment argument is not stored; only the root view is kept.
     */
    fun weakReferenceConversationsRootView(conversationsFragment: ConversationsFragment?, rootView: View?) {
        if (rootView != null) {
            mConversationsRootViewWeakReference = WeakReference(rootView)
        }
    }

    /**
     * Each argument is stored on its own, so a null fragment with a non-null view updates only the
     * view.
     */
    fun weakReferenceStatusesFragmentAndRootView(statusesFragment: StatusesFragment?, rootView: View?) {
        if (statusesFragment != null) {
            mStatusesFragmentWeakReference = WeakReference(statusesFragment)
        }
        if (rootView != null) {
            mStatusRootViewWeakReference = WeakReference(rootView)
        }
    }

    fun gotoUrl(url: String) {
        try {
            val uri: Uri? = Uri.parse(url)
            val intent: Intent? = Intent(Intent.ACTION_VIEW, uri)
            // Needed when the start does not come from an activity.
            intent?.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            ActivityUtil.safeStartActivity(AppContextHolder.getContext(), intent)
        } catch (e: Exception) {
            // Any exception from parsing or starting is caught here and handed to o.a with its
            // message, so the caller never sees it.
            o.a("EntryFunction", e.message, e)
        }
    }

    companion object {
        const val CONVERSATION: String = "Conversation"
        const val MY_STATUSES_LIST: String = "MyStatusesList"
        const val STATUS_PLAYBACK: String = "StatusPlayback"
        const val TAB_STATUS: String = "TabStatus"
        /**
         * Matches the tag string passed in gotoUrl.
         */
        const val TAG: String = "EntryFunction"
        const val SP_KEY_SHOW_PROMOTE_TIMESTAMP: String = "key_show_promote_timestamp"
        const val SP_KEY_GET_STATUS_AD_TIMESTAMP: String = "key_get_status_ad_timestamp"
        const val SP_KEY_GET_CHAT_AD_TIMESTAMP: String = "key_get_chat_ad_timestamp"
        const val SP_KEY_STATUS_AD: String = "sp_key_status_ad"
        const val SP_KEY_CHAT_AD: String = "sp_key_chat_ad"
        const val SP_KEY_GET_1V1_PRIVATE_CHAT_AD_TIMESTAMP_X: String = "key_get_1v1_private_chat_ad_timestamp_"
        const val SP_KEY_LAST_SHOW_POPUP_TIMESTAMP: String = "sp_key_last_show_popup_timestamp"
    }
}
