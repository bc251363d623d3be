package com.mivivio.floatingbubble

import android.content.Intent

/** Answers of the floating-bubble guide. */
interface FloatingBubbleGuideDialogListener {
    fun onEnableClicked()

    /** The intent opens the system's draw-over-apps permission screen for this app. */
    fun onGrantPermissionClicked(intent: Intent)

    fun onCancelClicked()
}
