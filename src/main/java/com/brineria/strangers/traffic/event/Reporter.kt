/*
 * Keeps one optional IReporter and forwards events to it; any report made before setReporter
 * supplies one is silently dropped.
 */
package com.brineria.strangers.traffic.event

object Reporter {
    private var mIReporter: IReporter? = null

    internal fun report(event: String, country: String, name: String?) {
        mIReporter?.reportEvent(event, country, name)
    }

    fun setReporter(reporterImpl: IReporter?) {
        mIReporter = reporterImpl
    }
}
