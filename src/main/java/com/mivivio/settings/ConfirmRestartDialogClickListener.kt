package com.mivivio.settings

/** The three answers of the restart question. */
interface ConfirmRestartDialogClickListener {
    fun onYesClicked()

    fun onLaterClicked()

    fun onCancelClicked()
}
