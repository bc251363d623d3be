package com.calviren.mod.applets

import com.mivivio.report.ReportCore

/** The mini-app centre's events, handed on to the mod's reporter. */
object AppletsReporter {

    fun reportClick(id: Int) {
        ReportCore.report("applets_click", mapOf("id" to id.toString()))
    }

    fun reportPageExit(id: Int) {
        ReportCore.report("applets_page_exit", mapOf("id" to id.toString()))
    }

    /** [duration] in milliseconds; [urlId] and [title] only for external pages. */
    fun reportDuration(pageId: Int, duration: Long, urlId: String?, title: String?) {
        val params = hashMapOf("id" to pageId.toString(), "duration" to duration.toString())
        urlId?.let { params["url_id"] = it }
        title?.let { params["title"] = it }
        ReportCore.report("applets_duration", params)
    }
}
