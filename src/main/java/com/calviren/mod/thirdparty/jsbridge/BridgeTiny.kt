package com.calviren.mod.thirdparty.jsbridge

import android.os.Handler
import android.os.Looper
import android.webkit.JavascriptInterface
import android.webkit.WebView
import org.json.JSONObject

/**
 * The bridge between a page and its [BridgeHandler]s: the page calls
 * WebViewJavascriptBridge.callHandler(name, data, callback); the handler's answer goes to callback.
 */
class BridgeTiny(private val webView: BridgeWebView) {

    companion object {
        const val INTERFACE_NAME = "__bridge_tiny"

        private const val BRIDGE_JS = "(function(){if(window.WebViewJavascriptBridge)return;var cbs={},n=0;" +
            "window.WebViewJavascriptBridge={callHandler:function(name,data,cb){var id=null;" +
            "if(cb){id='cb_'+(n++);cbs[id]=cb;}" +
            "$INTERFACE_NAME.callHandler(name,typeof data==='string'?data:JSON.stringify(data),id);}," +
            "_callback:function(id,res){var cb=cbs[id];delete cbs[id];if(cb)cb(res);}};})();"
    }

    private val handlers = HashMap<String, BridgeHandler>()
    private val main = Handler(Looper.getMainLooper())

    fun addHandler(name: String, handler: BridgeHandler) {
        handlers[name] = handler
    }

    /** Makes WebViewJavascriptBridge in the loaded page. */
    fun injectJs(view: WebView?) {
        view?.evaluateJavascript(BRIDGE_JS, null)
    }

    /** From the page, on the bridge thread; the handler runs on the main thread. */
    @JavascriptInterface
    fun callHandler(name: String, data: String?, callbackId: String?) {
        main.post { dispatch(name, data ?: "", callbackId) }
    }

    internal fun dispatch(name: String, data: String, callbackId: String?) {
        val function = CallBackFunction { result ->
            if (callbackId != null) {
                webView.evaluateJavascript(
                    "WebViewJavascriptBridge._callback(${JSONObject.quote(callbackId)},${JSONObject.quote(result)})", null)
            }
        }
        val handler = handlers[name]
        if (handler == null) function.onCallBack("failed!,no handler $name")
        else handler.handler(webView.context, data, function)
    }
}
