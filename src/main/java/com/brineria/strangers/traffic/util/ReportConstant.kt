package com.brineria.strangers.traffic.util

/**
 * Event names all share the "ss_" prefix; const values are inlined where used, so renaming one
 * needs callers recompiled.
 */
object ReportConstant {
    /**
     * activity Entered
     */
    const val ACTIVITY_ENTERED = "ss_activity_entered"

    /**
     * dialog show
     */
    const val DIALOG_SHOW = "ss_dialog_show"

    /**
     * dialog download
     */
    const val DIALOG_DOWNLOAD = "ss_dialog_download"

    /**
     * dialog cancel
     */
    const val DIALOG_CANCEL = "ss_dialog_cancel"
    /**
     * item click
     */
    const val ITEM_CLICK = "ss_item_click"

    /**
     * item click on installed app
     */
    const val ITEM_CLICK_INSTALLED = "ss_item_click_installed"
}
