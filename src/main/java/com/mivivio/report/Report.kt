/*
 * Turns each screen event into a ReportCore call with a fixed event name and string parameters.
 * Numbers and booleans go through toString because ReportCore takes only string values.
 */
package com.mivivio.report

/** The mod's usage events, named as its screens report them. */
object Report {
    @JvmStatic
    fun reportWelcomePage(action: String, startTime: Long, page: Int, fromPushNotification: Boolean) {
        // duration is the milliseconds since startTime, so a startTime 3000 ms before now gives
        // "3000". from_push becomes "true" or "false".
        ReportCore.report(
            "welcome_page", mapOf(
                "action" to action,
                "duration" to (System.currentTimeMillis() - startTime).toString(),
                "page" to page.toString(),
                "from_push" to fromPushNotification.toString()
            )
        )
    }

    @JvmStatic
    fun showTutorialFromScratch() = ReportCore.report("tutorial_show")

    @JvmStatic
    fun clickTutorialLeave(maxPage: Int) = ReportCore.report("tutorial_leave", mapOf("max_page" to maxPage.toString()))

    @JvmStatic
    fun reportStatusFeedPlaybackActionBack(imageCount: Int, videoCount: Int, position: Int) =
        ReportCore.report(
            "status_feed_playback_back", mapOf(
                "image_count" to imageCount.toString(),
                "video_count" to videoCount.toString(),
                "position" to position.toString()
            )
        )

    @JvmStatic
    fun reportStatusFeedPlaybackShare() = ReportCore.report("status_feed_playback_share")

    @JvmStatic
    fun clickStatusSyncOpen(from: String) = ReportCore.report("status_sync_open", mapOf("from" to from))

    /**
     * The show, yes and no events carry the same type and from keys, so the three can be grouped
     * by the same values.
     */
    @JvmStatic
    fun showToHlBtn(type: String, from: String) = ReportCore.report("to_hl_show", mapOf("type" to type, "from" to from))

    @JvmStatic
    fun clickToHlBtnYes(type: String, from: String) = ReportCore.report("to_hl_yes", mapOf("type" to type, "from" to from))

    @JvmStatic
    fun clickToHlBtnNo(type: String, from: String) = ReportCore.report("to_hl_no", mapOf("type" to type, "from" to from))

    @JvmStatic
    fun showHiGroupPromote() = ReportCore.report("higroup_promote_show")

    @JvmStatic
    fun goToHiGroupPromote() = ReportCore.report("higroup_promote_go")

    @JvmStatic
    fun closeHiGroupPromote() = ReportCore.report("higroup_promote_close")
}
