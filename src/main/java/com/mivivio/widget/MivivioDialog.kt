/*
 * Collects a dialog's texts and positive listener through chained setters, each returning this
 * same builder, and show builds and displays an AlertDialog from them. The key setters resolve
 * their string at once through ResMgr, so an unknown name throws when it is set, not when the
 * dialog is shown.
 */
package com.mivivio.widget

import android.app.Activity
import android.app.AlertDialog
import android.content.DialogInterface
import com.mivivio.utils.ResMgr

/** Builds the mod's alert dialogs from string resource names ("keys") or plain text. */
class MivivioDialog private constructor(private val activity: Activity) {
    private var title: String? = null
    private var message: String? = null
    private var positive: String? = null
    private var negative: String? = null
    private var positiveListener: DialogInterface.OnClickListener? = null
    /**
     * Off by default, so a negative text alone is enough to add the second button.
     */
    private var singleButton = false

    fun setTitleKey(key: String) = apply { title = ResMgr.getString(key) }

    fun setMessageKey(key: String) = apply { message = ResMgr.getString(key) }

    fun setMessageText(text: String) = apply { message = text }

    fun setPositiveButtonKey(key: String) = apply { positive = ResMgr.getString(key) }

    fun setNegativeButtonKey(key: String) = apply { negative = ResMgr.getString(key) }

    fun setPositiveButtonListener(listener: DialogInterface.OnClickListener) = apply { positiveListener = listener }

    /** With a single button only the positive one shows. */
    fun setSingleButton(single: Boolean) = apply { singleButton = single }

    fun show(): AlertDialog {
        val builder = AlertDialog.Builder(activity).setTitle(title).setMessage(message)
            .setPositiveButton(positive, positiveListener)
        // The negative button appears only when its text was set and single-button mode is off; it
        // has no listener, so pressing it only dismisses the dialog.
        if (!singleButton && negative != null) builder.setNegativeButton(negative, null)
        return builder.show()
    }

    companion object {
        @JvmStatic
        fun create(activity: Activity): MivivioDialog = MivivioDialog(activity)
    }
}
