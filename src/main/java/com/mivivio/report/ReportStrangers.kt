/*
 * Sends stranger-promotion analytics events through ReportCore, each under a fixed event name. A
 * null name is sent as the literal text "null", so every event with a name parameter carries a
 * value.
 */
package com.mivivio.report

import com.brineria.strangers.traffic.event.IReporter

object ReportStrangers : IReporter {
    fun dialogHide(name: String?) {
        ReportCore.report("strangers_dialog_hide", mapOf("name" to (name?:"null")))
    }

    fun dialogClicked(name: String?) {
        ReportCore.report("strangers_dialog_clicked",mapOf("name" to (name?:"null")))
    }

    fun dialogCloseClicked(name: String?) {
        ReportCore.report("strangers_dialog_close_clicked",mapOf("name" to (name?:"null")))
    }

    fun menuClicked() {
        ReportCore.report("strangers_menu_clicked")
    }
    fun prepareToShowPromote() {
        ReportCore.report("strangers_dialog_prepare_show")
    }
    fun showPromote(name: String?) {
        ReportCore.report("strangers_dialog_show",mapOf("name" to (name?:"null")))
    }
    fun strangersPromoteSupported() {
        ReportCore.report("strangers_promote_supported")
    }
    /**
     * Unlike the other methods, this one takes the event name from the caller and adds the country
     * alongside the name.
     */
    override fun reportEvent(event: String, country: String, name: String?) {
        ReportCore.report(event,mapOf("country" to (country),"name" to (name?:"null")))
    }
}
