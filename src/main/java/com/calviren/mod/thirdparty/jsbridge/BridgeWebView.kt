/*
 * Sets up the bridge as soon as the view is built: JavaScript on, BridgeTiny registered,
 * BridgeWebViewClient installed.
 */
package com.calviren.mod.thirdparty.jsbridge

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.webkit.WebView

/** A WebView whose pages can call the handlers added with [addHandlerLocal]. */
@SuppressLint("SetJavaScriptEnabled", "JavascriptInterface")
open class BridgeWebView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : WebView(context, attrs) {

    /**
     * Initialised before the init block runs, so addJavascriptInterface receives a live object.
     */
    val bridgeTiny = BridgeTiny(this)

    init {
        // Without this, neither the bridge script nor the page's calls would run.
        settings.javaScriptEnabled = true
        addJavascriptInterface(bridgeTiny, BridgeTiny.INTERFACE_NAME)
        webViewClient = BridgeWebViewClient(this, bridgeTiny)
    }

    fun addHandlerLocal(name: String, handler: BridgeHandler) {
        bridgeTiny.addHandler(name, handler)
    }
}
