/*
 * Reports download-related chat events under one event name, tagging each with the host parsed
 * from the message URL. Ad show and click actions go through the two-argument report, which adds
 * an install type. Every other action goes through the overridden report, which remaps the generic
 * codes 1000 and 1001. Only the message URL is written to a Parcel, so the host is parsed again
 * when the reporter is rebuilt.
 */
package com.dorraro.traffic.report

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.IntDef

import java.net.URL

class ConversationRowDownloadVideoReporter(private val messageUrl: String) : AdReporter() {

    companion object {
        private const val EVENT_NAME = "chat_downloader"

        @JvmField
        val CREATOR: Parcelable.Creator<ConversationRowDownloadVideoReporter> = Creator()
    }

    @kotlin.annotation.Retention(AnnotationRetention.RUNTIME)
    @IntDef(
        Action.DOWNLOADER_AD_SHOW,
        Action.DOWNLOADER_AD_CLICK,
        Action.LAUNCH_DOWNLOADER_APP,
        Action.SHOW_GUIDE_PAGE,
        Action.INSTALL_APK_PAGE,
        Action.LAUNCH_GOOGLE_PLAY,
        Action.INSTALL_APK_SUCCESS,
        Action.CLICK_GUIDE_PAGE_TRY_FREE,
    )
    annotation class Action {
        companion object {
            const val DOWNLOADER_AD_SHOW = 1
            const val DOWNLOADER_AD_CLICK = 2
            const val LAUNCH_DOWNLOADER_APP = 3
            const val SHOW_GUIDE_PAGE = 4
            const val INSTALL_APK_PAGE = 5
            const val LAUNCH_GOOGLE_PLAY = 6
            const val INSTALL_APK_SUCCESS = 7
            const val CLICK_GUIDE_PAGE_TRY_FREE = 8
        }
    }

    @kotlin.annotation.Retention(AnnotationRetention.RUNTIME)
    annotation class Key {
        companion object {
            const val DOMAIN = "domain"
        }
    }

    /**
     * Host of messageUrl; it stays empty when the string is not a valid URL or has no host, and
     * the empty value is still sent.
     */
    private var domain: String = try {
        URL(messageUrl).host.orEmpty()
    } catch (e: Exception) {
        ""
    }

    override fun getEvent(): String {
        return EVENT_NAME
    }

    /**
     * Any action other than show or click is dropped here.
     */
    fun report(@Action action: Int, isInstall: Boolean) {
        when (action) {
            Action.DOWNLOADER_AD_SHOW, Action.DOWNLOADER_AD_CLICK -> {
                val params = hashMapOf(
                    "action" to action.toString(),
                    Key.DOMAIN to domain,
                    "type" to getType(isInstall).toString(),
                )
                StatusTrafficReporter.report(EVENT_NAME, params)
            }
        }
    }

    override fun report(@Action action: Int) {
        when (action) {
            Action.DOWNLOADER_AD_SHOW, Action.DOWNLOADER_AD_CLICK -> {
                // Show and click need the install type, so only the two-argument report sends
                // them.
                return
            }
        }

        // For example, report(1000) sends action "5" and report(3) sends "3", each with the
        // domain.
        StatusTrafficReporter.report(
            event, hashMapOf<String, String>().apply {
                put(Key.DOMAIN, domain)
                // Map the generic action codes 1000/1001 onto this event's own action codes
                put(
                    "action", (if (action == 1000) {
                        Action.INSTALL_APK_PAGE
                    } else if (action == 1001) {
                        Action.INSTALL_APK_SUCCESS
                    } else {
                        action
                    }).toString()
                )
            }
        )
    }


    private fun getType(isInstall: Boolean): Int {
        // 1 when installed, 2 otherwise; this is sent as the type string.
        return if (isInstall) 1 else 2
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(messageUrl)
    }

    class Creator : Parcelable.Creator<ConversationRowDownloadVideoReporter> {
        override fun createFromParcel(parcel: Parcel): ConversationRowDownloadVideoReporter {
            // Throws if the parcel holds no string where the message URL was written.
            return ConversationRowDownloadVideoReporter(parcel.readString()!!)
        }

        override fun newArray(size: Int): Array<ConversationRowDownloadVideoReporter?> {
            return arrayOfNulls(size)
        }
    }
}
