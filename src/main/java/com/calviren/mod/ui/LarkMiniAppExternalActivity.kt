/*
 * Shows one external web page in a LarkWebView, taking its URL and reporting fields from the
 * intent extras before the view is built. The chrome client drives the progress bar. It grants a
 * page's permission requests only when the origin matches the launch URL's scheme, host and port.
 * The WebView client hands whatsapp: and tg: links to the system, and the JS bridge exposes
 * "openInternalBrowser" to load an http(s) URL in the same view. Lifecycle callbacks forward
 * pause, resume, save and restore to the WebView, and onDestroy destroys it and reports the time
 * on screen.
 */
package com.calviren.mod.ui

import android.app.Activity
import android.content.Context
import android.graphics.Color
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.view.Window
import android.webkit.PermissionRequest
import android.webkit.WebChromeClient
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.widget.ProgressBar
import com.google.gson.Gson
import com.calviren.mod.applets.AppletsReporter
import com.calviren.mod.core.LarkManager
import com.calviren.mod.thirdparty.jsbridge.BridgeHandler
import com.calviren.mod.thirdparty.jsbridge.BridgeWebView
import com.calviren.mod.thirdparty.jsbridge.BridgeWebViewClient
import com.calviren.mod.thirdparty.jsbridge.CallBackFunction
import com.calviren.mod.utils.LinkUtils
import com.calviren.mod.utils.ResourceUtils
import com.calviren.mod.utils.StatusBarUtils
import com.calviren.mod.view.LarkWebView

class LarkMiniAppExternalActivity : Activity() {

    private var url: String? = null
    private var pageId: Int = 0
    private var urlId: String? = null
    private var pageTitle: String? = null
    private var exitView: View? = null
    private var webView: LarkWebView? = null
    private var progressBar: ProgressBar? = null

    private var startTime: Long = 0

    override fun onBackPressed() {
        // Steps back through the WebView's history first and finishes the activity only when no
        // history is left.
        if (webView!!.canGoBack()) {
            webView?.goBack()
        } else
            super.onBackPressed()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        startTime = System.currentTimeMillis()
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        StatusBarUtils.setStatusBarColor(this, Color.parseColor("#429589"))
        readIntentExtras()
        initWebView()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Turns the launch time into elapsed milliseconds for the report below.
        startTime = System.currentTimeMillis() - startTime
        webView?.destroy()
        AppletsReporter.reportDuration(pageId, startTime, urlId, pageTitle)
    }

    override fun onPause() {
        super.onPause()
        webView?.onPause()
    }

    override fun onRestoreInstanceState(savedInstanceState: Bundle?) {
        super.onRestoreInstanceState(savedInstanceState)
        webView?.restoreState(savedInstanceState)
    }

    override fun onResume() {
        super.onResume()
        webView?.onResume()
    }

    override fun onSaveInstanceState(outState: Bundle?) {
        super.onSaveInstanceState(outState)
        webView?.saveState(outState)
    }


    private fun readIntentExtras() {
        if (intent != null) {
            url = intent.getStringExtra("url_data")
            urlId = intent.getStringExtra("url_id")
            pageTitle = intent.getStringExtra("url_title")
            // Defaults to 0 when the extra is absent.
            pageId = intent.getIntExtra("url_page_id", 0)
        }
    }

    private fun initWebView() {
        setContentView(ResourceUtils.getLayoutId("tira_activity_lark_applet_external_webview", this))

        exitView = findViewById<View>(ResourceUtils.getViewId("tira_external_exit", this))
        exitView?.setOnClickListener { onBackPressed() }

        progressBar = findViewById<View>(ResourceUtils.getViewId("tira_external_web_view_progress", this)) as ProgressBar?
        progressBar?.visibility = View.VISIBLE

        webView = findViewById<View>(ResourceUtils.getViewId("tira_external_web_view", this)) as LarkWebView?
        webView?.setWebChromeClient(object : WebChromeClient() {
            override fun onPermissionRequest(request: PermissionRequest) {
                // PermissionRequest exists only from Lollipop on; older devices neither grant nor
                // deny here.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    // A request is granted only when the origin has the same scheme, host and port
                    // as the launch URL; anything else is denied.
                    if (isLaunchOrigin(request.origin))
                        request.grant(request.resources)
                    else
                        request.deny()
                }
            }

            override fun onProgressChanged(view: WebView?, progress: Int) {
                super.onProgressChanged(view, progress)
                progressBar?.progress = progress
                // Once hidden at 100, the bar is never made visible again for later loads.
                if (progress == 100) {
                    progressBar?.visibility = View.GONE
                }
            }
        })

        // Both overloads route through handleSpecialUrl, and a true result stops the WebView from
        // loading the link.
        webView?.setWebViewClient(object : BridgeWebViewClient(webView, webView?.bridgeTiny) {
            override fun shouldOverrideUrlLoading(view: WebView?, request: WebResourceRequest?): Boolean {
                // WebResourceRequest.getUrl needs API 21, so older devices defer to the bridge
                // client's default handling.
                return if (request != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP && handleSpecialUrl(
                        request.url.toString()
                    )
                ) {
                    true
                } else super.shouldOverrideUrlLoading(view, request)
            }

            override fun shouldOverrideUrlLoading(view: WebView?, url: String?): Boolean {
                return if (handleSpecialUrl(url)) {
                    true
                } else super.shouldOverrideUrlLoading(view, url)
            }

        })

        // Media may autoplay without a tap, and JavaScript is needed for the bridge handlers.
        webView?.getSettings()?.setMediaPlaybackRequiresUserGesture(false)
        webView?.getSettings()?.setJavaScriptEnabled(true)
        // Action id 112 routes to loadUrlFromJson through dispatchBridgeCall; any other id is
        // ignored and no callback is sent.
        webView?.addHandlerLocal("openInternalBrowser", OpenBrowserHandler(112))
        webView?.loadUrl(url)
    }

    /**
     * Declared inner so it can call the activity's dispatchBridgeCall.
     */
    inner class OpenBrowserHandler(private val mActionId: Int) : BridgeHandler {

        override fun handler(context: Context, data: String, function: CallBackFunction) {
            dispatchBridgeCall(mActionId, data, function)
        }
    }

    fun dispatchBridgeCall(actionId: Int, data: String, function: CallBackFunction) {
        if (actionId == 112) {
            loadUrlFromJson(data, function)
        }
    }

    /**
     * Returns false when there is no launch URL, no origin, or the launch URL has no host.
     * Uri.getPort gives -1 for an implicit port, so an explicit default port does not match an
     * implicit one.
     */
    private fun isLaunchOrigin(origin: Uri?): Boolean {
        val launchUrl = url ?: return false
        if (origin == null) return false
        val launch = Uri.parse(launchUrl)
        return launch.host != null &&
            launch.scheme.equals(origin.scheme, ignoreCase = true) &&
            launch.host.equals(origin.host, ignoreCase = true) &&
            launch.port == origin.port
    }

    // whatsapp: and tg: links are handed to the external app instead of the WebView
    private fun handleSpecialUrl(url: String?): Boolean {
        // The prefix check is case-sensitive.
        if (url != null && (url.startsWith("whatsapp:") || url.startsWith("tg:"))) {
            openExternalUrl(url)
            if (url.startsWith("whatsapp:")) {
                // Only whatsapp: links also step the WebView back one page.
                webView?.goBack()
            }
            return true
        }
        return false
    }

    private fun loadUrlFromJson(data: String, function: CallBackFunction) {
        try {
            val typeStringMap = HashMap<String, String>()
            val dataMap = Gson().fromJson(data, typeStringMap.javaClass) as Map<String, String>
            if (dataMap.containsKey("url")) {
                // A null value becomes "", whose scheme is null, so the check below fails.
                val scheme = Uri.parse(dataMap["url"] ?: "").scheme
                if (scheme.equals("http", ignoreCase = true) || scheme.equals("https", ignoreCase = true)) {
                    webView?.loadUrl(dataMap["url"])
                    function.onCallBack("success!")
                } else {
                    function.onCallBack("failed!")
                }
            } else {
                function.onCallBack("failed!,eventName is missing!")
            }

        } catch (e: Exception) {
            function.onCallBack("failed!")
        }

    }

    /**
     * Skips empty strings and opens the link with the context held by LarkManager.
     */
    fun openExternalUrl(url: String) {
        if (!TextUtils.isEmpty(url)) {

            LinkUtils.openUrl(LarkManager.Companion.requireInstance().getContext(), url)
        }
    }
}
