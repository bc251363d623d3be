/*
 * Checks how ConversationRowDownloadVideoReporter turns its calls into chat_downloader events
 * tagged with the video URL's host, video.example here. The codes 1000 and 1001 are expected to
 * give actions 5 and 7. The ad show call made without a flag is expected to record nothing. The ad
 * click called with false records action 2 with type 2.
 */
package com.dorraro.traffic.report

import com.mivivio.report.ReportCore
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class ConversationRowDownloadVideoReporterTest {

    @Test
    fun installStepsMapToOwnActionsAndShowClickNeedTheInstallFlag() {
        ReportCore.clear()
        val reporter = ConversationRowDownloadVideoReporter("https://video.example/v/1.mp4")
        reporter.report(1000)
        reporter.report(1001)
        reporter.report(ConversationRowDownloadVideoReporter.Action.DOWNLOADER_AD_SHOW)
        reporter.report(ConversationRowDownloadVideoReporter.Action.DOWNLOADER_AD_CLICK, false)
        assertEquals(listOf(
            "chat_downloader" to mapOf("domain" to "video.example", "action" to "5"),
            "chat_downloader" to mapOf("domain" to "video.example", "action" to "7"),
            "chat_downloader" to mapOf("action" to "2", "domain" to "video.example", "type" to "2")
        ), ReportCore.events)
    }
}
