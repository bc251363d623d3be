package com.dorraro.traffic.report

import com.mivivio.report.ReportCore

/**
 * The traffic code's events, handed on to the mod's reporter.
 */
object StatusTrafficReporter {

    fun report(event: String) {
        ReportCore.report(event)
    }

    fun report(event: String, params: HashMap<String, String>) {
        ReportCore.report(event, params)
    }
}
