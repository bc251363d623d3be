/*
 * Hosts a single mini-app page in a LarkWebView and forwards the page's bridge calls to the
 * hosting activity. onCreateView builds the view, sets a chrome client that grants or denies
 * camera and microphone requests by the "permission" argument, installs a bridge client that also
 * reports the page's origin, registers four named handlers, and then restores or loads the page.
 * The webView field is shared by the back, reload and state methods and is cleared in
 * onDestroyView, so those calls do nothing once the view is gone.
 */
package com.calviren.mod.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.PermissionRequest
import android.webkit.WebChromeClient
import android.webkit.WebView
import com.calviren.mod.thirdparty.jsbridge.BridgeHandler
import com.calviren.mod.thirdparty.jsbridge.BridgeWebViewClient
import com.calviren.mod.thirdparty.jsbridge.CallBackFunction
import com.calviren.mod.view.LarkWebView
import androidx.fragment.app.Fragment

/**
 * One mini-app page (arguments "url", "permission", "id") in a bridge WebView; the page's bridge
 * calls reach the activity through [Callback].
 */
class AppletFragment : Fragment() {

    interface Callback {
        fun onOriginReceived(origin: String)
        fun shareText(url: String)
        fun setScreenOrientation(data: String)
        fun onDataReceived(data: String)
        fun setFullScreen(data: String)
    }

    private var webView: LarkWebView? = null

    /**
     * Missing arguments give 0, and getInt also gives 0 when the "id" key is absent.
     */
    fun getAppletId(): Int = arguments?.getInt("id") ?: 0

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = LarkWebView(inflater.context)
        webView = view
        val permission = arguments?.getBoolean("permission") ?: false
        view.webChromeClient = object : WebChromeClient() {
            override fun onPermissionRequest(request: PermissionRequest) {
                // When the tab allows it, all resources in the request are granted; otherwise the
                // whole request is denied.
                if (permission) request.grant(request.resources) else request.deny()
            }
        }
        view.webViewClient = object : BridgeWebViewClient(view, view.bridgeTiny) {
            override fun onPageFinished(view: WebView?, url: String?) {
                super.onPageFinished(view, url)
                // A null URL ends this override after the bridge is injected; the port and path
                // are dropped, so only scheme and host make the origin.
                val uri = android.net.Uri.parse(url ?: return)
                if (uri.scheme != null && uri.host != null) callback()?.onOriginReceived("${uri.scheme}://${uri.host}")
            }
        }
        view.addHandlerLocal("shareText", handler { callback()?.shareText(it) })
        view.addHandlerLocal("setScreenOrientation", handler { callback()?.setScreenOrientation(it) })
        view.addHandlerLocal("setFullScreen", handler { callback()?.setFullScreen(it) })
        view.addHandlerLocal("onDataReceived", handler { callback()?.onDataReceived(it) })
        // restoreState returns null when the bundle holds no usable WebView state, so the page
        // falls back to loading the "url" argument; with no url the view stays blank.
        if (savedInstanceState == null || view.restoreState(savedInstanceState) == null) {
            arguments?.getString("url")?.let { view.loadUrl(it) }
        }
        return view
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Keeps the WebView's history so that onCreateView can restore it.
        webView?.saveState(outState)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        webView?.destroy()
        // Dropped so that later back, reload and save calls skip a destroyed view.
        webView = null
    }

    /**
     * Null when the fragment is detached or the activity does not implement Callback; the bridge
     * call is then dropped but still answered.
     */
    private fun callback(): Callback? = activity as? Callback

    private fun handler(action: (String) -> Unit) = object : BridgeHandler {
        override fun handler(context: android.content.Context, data: String, function: CallBackFunction) {
            action(data)
            // The page gets "success!" whether or not an activity received the data.
            function.onCallBack("success!")
        }
    }

    /** True when the page went back a step. */
    fun handleBackPressed(): Boolean {
        val view = webView ?: return false
        // With no earlier history entry, the caller handles the back press itself.
        if (!view.canGoBack()) return false
        view.goBack()
        return true
    }

    fun restoreState(savedInstanceState: Bundle?) {
        if (savedInstanceState != null) webView?.restoreState(savedInstanceState)
    }

    fun reload() {
        webView?.reload()
    }
}
