/*
 * Declares an empty singleton Handler built with the no-argument constructor.
 */
package com.mivivio.highlight

import android.annotation.SuppressLint
import android.os.Handler

@SuppressLint("HandlerLeak")
object StatusSyncStepDispatcher : Handler() {
}
