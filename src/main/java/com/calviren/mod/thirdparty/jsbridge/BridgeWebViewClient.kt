package com.calviren.mod.thirdparty.jsbridge

import android.webkit.WebView
import android.webkit.WebViewClient

/** Puts the bridge into each page that finishes loading. */
open class BridgeWebViewClient(private val webView: BridgeWebView?, private val bridgeTiny: BridgeTiny?) : WebViewClient() {

    override fun onPageFinished(view: WebView?, url: String?) {
        super.onPageFinished(view, url)
        bridgeTiny?.injectJs(view ?: webView)
    }
}
