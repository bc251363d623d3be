/*
 * Builds the restart question as an AlertDialog whose three buttons each call one
 * ConfirmRestartDialogClickListener method.
 */
package com.mivivio.settings

import android.app.Activity
import android.app.AlertDialog
import android.content.DialogInterface
import com.mivivio.utils.ResMgr

/** Asks whether to restart now for a setting to take effect: restart, later or cancel. */
class ConfirmRestartDialog(activity: Activity, listener: ConfirmRestartDialogClickListener) : AlertDialog(activity) {
    init {
        setTitle(ResMgr.getString("cc_restart_title"))
        setMessage(ResMgr.getString("cc_restart_message"))
        setButton(DialogInterface.BUTTON_POSITIVE, ResMgr.getString("cc_restart_now")) { _, _ -> listener.onYesClicked() }
        setButton(DialogInterface.BUTTON_NEUTRAL, ResMgr.getString("cc_restart_later")) { _, _ -> listener.onLaterClicked() }
        setButton(DialogInterface.BUTTON_NEGATIVE, ResMgr.getString("cc_cancel")) { _, _ -> listener.onCancelClicked() }
        // Pressing back or tapping outside cancels the dialog, and that also reports
        // onCancelClicked. Button clicks dismiss rather than cancel, so the Cancel button reports
        // it only once.
        setOnCancelListener { listener.onCancelClicked() }
    }
}
