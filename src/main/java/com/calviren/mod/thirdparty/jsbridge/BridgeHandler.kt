package com.calviren.mod.thirdparty.jsbridge

import android.content.Context

/** Answers one named call from the page's JavaScript; [function] sends the answer back. */
interface BridgeHandler {
    fun handler(context: Context, data: String, function: CallBackFunction)
}
