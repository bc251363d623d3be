/*
 * Sends Smaato ad and splash-button events to StatusTrafficReporter, always under the single event
 * name held in EVENT_NAME. Each public method builds a string map with an Event value under the
 * "event" key and adds at most one more field: material, action or duration. The enums supply the
 * exact strings that get sent.
 */
package com.dorraro.traffic.report

import java.util.HashMap

object SmaatoReporter {

    private const val EVENT_NAME = "mod_ads"

    object ParamKey {
        const val EVENT = "event"
        const val ACTION = "action"
        const val MATERIAL = "material"
        const val DURATION = "duration"
    }

    /**
     * Every public reporter funnels through here, so EVENT_NAME is attached in one place.
     */
    private fun report(param: HashMap<String, String>) {
        StatusTrafficReporter.report(EVENT_NAME, param)
    }

    fun reportRequest() {
        val param = hashMapOf(ParamKey.EVENT to Event.SMAATO_REQUEST.value)
        report(param)
    }

    /**
     * MATERIAL becomes "true" or "false", the result of Boolean.toString.
     */
    fun reportResponse(isAdNotEmpty: Boolean) {
        val param = hashMapOf(
            ParamKey.EVENT to Event.SMAATO_RESPONSE.value,
            ParamKey.MATERIAL to isAdNotEmpty.toString()
        )
        report(param)
    }

    fun reportImpression(action: Action) {
        val param = hashMapOf(
            ParamKey.EVENT to Event.SMAATO_IMPRESSION.value,
            ParamKey.ACTION to action.value
        )
        report(param)
    }

    fun reportSplashButton(action: Action) {
        val param = hashMapOf(
            ParamKey.EVENT to Event.SPLASH_BUTTON.value,
            ParamKey.ACTION to action.value
        )
        report(param)
    }

    /**
     * Duration is sent as a decimal string, so 1500 becomes "1500".
     */
    fun reportSmaatioTime(duration: Long) {
        val param = hashMapOf(
            ParamKey.EVENT to Event.SMAATO_TIME.value,
            ParamKey.DURATION to duration.toString()
        )
        report(param)
    }

    /**
     * The value string is what goes under the action key, not the enum name.
     */
    enum class Action(val value: String) {
        SHOW("show"),
        CLICK("click")
    }

    enum class Event(val value: String) {
        SMAATO_REQUEST("smaato_request"),
        SMAATO_RESPONSE("smaato_response"),
        SMAATO_IMPRESSION("smaato_impression"),
        SPLASH_BUTTON("splash_button"),
        SMAATO_TIME("smaato_time")
    }
}
