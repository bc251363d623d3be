/*
 * Both ReportTheme calls must report "theme_store", told apart by whether "theme_share" or
 * "theme_unlock" is present. An event sent through the strangers module's Reporter must reach
 * ReportCore under its own name, with country and a null name shown as "null".
 * ReportStrangers.dialogClicked records "strangers_dialog_clicked".
 */
package com.mivivio.report

import com.brineria.strangers.traffic.event.Reporter
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class ReportsTest {
    @Before
    fun clear() = ReportCore.clear()

    @Test
    fun themeShareAndUnlockShareOneEventTellApartByKey() {
        ReportTheme.reportThemeShare("Ocean", "detail")
        ReportTheme.reportThemeUnlock("Ocean")
        // Map equality ignores key order, but the list must keep call order.
        assertEquals(
            listOf(
                "theme_store" to mapOf("theme_share" to "detail", "theme_name" to "Ocean"),
                "theme_store" to mapOf("theme_unlock" to "btn_unlock", "theme_name" to "Ocean")
            ), ReportCore.events
        )
    }

    @Test
    fun strangersSdkEventsReachTheReportsOnceTheAppStarted() {
        // the app's start registers ReportStrangers with the strangers module's Reporter
        Reporter.report("ss_dialog_show", "de", null)
        // Calling ReportStrangers directly gives a second event after the one relayed from
        // Reporter.
        ReportStrangers.dialogClicked("Ann")
        assertEquals(
            listOf(
                "ss_dialog_show" to mapOf("country" to "de", "name" to "null"),
                "strangers_dialog_clicked" to mapOf("name" to "Ann")
            ), ReportCore.events
        )
    }
}
