/*
 * Shows a full-screen splash for one SmaatoAD, either as HTML rich media in a WebView or as an
 * image, and then hands control to a named next activity when the user leaves. launchActivity
 * packs the ad and the next class name into a nested bundle. onCreate unpacks that bundle, and
 * initView picks the view to show, finishing at once when no usable ad or content is found. Shows
 * and clicks are reported through SmaatoReporter. The ad's tracker URLs are fetched by
 * postTrackers on smaatoScope, which onDestroy cancels so pending work stops with the activity.
 */
package com.dorraro.traffic.ui

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.view.View
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import com.mivivio.utils.ActivityUtil
import com.mivivio.utils.BitmapUtil
import com.mivivio.utils.ResMgr
import com.dorraro.traffic.AdSceneManager
import com.dorraro.traffic.loader.IImageLoader
import com.dorraro.traffic.loader.ImageLoaderWrapper
import com.dorraro.traffic.report.SmaatoReporter
import com.dorraro.traffic.smaato.SmaatoAD
import com.dorraro.traffic.util.OkHttpHelper

import java.net.URL

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class SmaatoSplashActivity : Activity() {

    /**
     * Built on a plain Job with no dispatcher, so each launch below names its own dispatcher.
     */
    private val smaatoScope = CoroutineScope(Job())

    companion object {
        private const val MIME_TYPE = "text/html"
        private const val ENCODING = "UTF-8"
        private const val BUNDLE_DATA = "data"
        private const val BUNDLE_AD = "st_smaato_ad"
        private const val BUNDLE_NEXT_CLASS_NAME = "st_next_class_name"

        // The ad and the next class name travel together inside one bundle stored under
        // BUNDLE_DATA, and leave later reads the name back from that same nested bundle.
        fun launchActivity(context: Context, ad: SmaatoAD, nextClassName: String) {
            val intent = Intent(context, SmaatoSplashActivity::class.java)
            val bundle = Bundle()
            bundle.putSerializable(BUNDLE_AD, ad)
            bundle.putString(BUNDLE_NEXT_CLASS_NAME, nextClassName)
            intent.putExtra(BUNDLE_DATA, bundle)
            ActivityUtil.safeStartActivity(context, intent)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(ResMgr.getLayoutId("st_activity_smaato_splash"))

        // A missing extra, inner bundle or ad each yields null here, and the activity closes
        // without showing anything.
        val bundle = intent.extras?.getBundle(BUNDLE_DATA)
        val ad = bundle?.getParcelable<SmaatoAD>(BUNDLE_AD)
        if (ad != null) {
            initView(ad)
        } else {
            finish()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        smaatoScope.cancel()
    }

    /**
     * Rich media wins when both rich media and an image are present. Each branch finishes and
     * returns early if its view or content is missing, so the shared label and app-info setup
     * below runs only after an ad view was made visible.
     */
    private fun initView(ad: SmaatoAD) {
        val richMedia = ad.richMedia
        val image = ad.image

        if (richMedia != null) {
            (ResMgr.findViewById("st_web_view", this) as WebView?)?.let { webView ->
                richMedia.mediaData?.content.let { content ->
                    if (content.isNullOrEmpty()) {
                        // Null or empty HTML leaves nothing to render, so the splash closes.
                        finish()
                        return
                    }
                    webView.visibility = View.VISIBLE
                    webView.webViewClient = object : WebViewClient() {

                        // Any navigation inside the ad counts as a click. The URL is parsed as an
                        // intent URI, given the browsable category and stripped of its explicit
                        // component and selector, so the system resolves it like an ordinary link;
                        // then the click trackers are posted. It returns true whenever both
                        // arguments are non-null, even if parsing or launching throws, so the
                        // WebView never loads such a URL itself.
                        private fun checkOverrideUrlLoading(view: WebView?, url: String?): Boolean {
                            if (view != null && url != null) {
                                try {
                                    SmaatoReporter.reportImpression(SmaatoReporter.Action.CLICK)
                                    val intent = Intent.parseUri(url, Intent.URI_INTENT_SCHEME)
                                    intent.addCategory(Intent.CATEGORY_BROWSABLE)
                                    intent.component = null
                                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH_MR1) {
                                        intent.selector = null
                                    }
                                    ActivityUtil.safeStartActivity(view.context, intent)
                                    postTrackers(richMedia.clickTrackers)
                                } catch (e: Exception) {
                                    // NO EXCEPTION PLEASE!
                                }
                                return true
                            }
                            return false
                        }

                        override fun shouldOverrideUrlLoading(view: WebView?, request: WebResourceRequest?): Boolean {
                            // From Lollipop on, the request URL is checked. A null request becomes
                            // the string "null" rather than null, so it still counts as a click.
                            // Older versions check the view's current URL instead.
                            return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                                if (checkOverrideUrlLoading(view, request?.url.toString())) {
                                    true
                                } else super.shouldOverrideUrlLoading(view, request)
                            } else {
                                @Suppress("DEPRECATION")
                                if (checkOverrideUrlLoading(view, view?.url)) {
                                    true
                                } else super.shouldOverrideUrlLoading(view, request)
                            }
                        }

                        // Older overload that receives the URL string directly and is routed
                        // through the same check.
                        @Suppress("OverridingDeprecatedMember")
                        override fun shouldOverrideUrlLoading(view: WebView?, url: String?): Boolean {
                            return if (checkOverrideUrlLoading(view, url)) {
                                true
                            } else super.shouldOverrideUrlLoading(view, url)
                        }

                        // Every page finish reports a show and fires the impression trackers, so a
                        // page that finishes twice is reported twice.
                        override fun onPageFinished(view: WebView?, url: String?) {
                            super.onPageFinished(view, url)
                            SmaatoReporter.reportImpression(SmaatoReporter.Action.SHOW)
                            postTrackers(richMedia.impressionTrackers)
                        }
                    }
                    // The HTML is given inline with no base URL, using the fixed MIME type and
                    // encoding.
                    webView.loadDataWithBaseURL(null, content, MIME_TYPE, ENCODING, null)
                }
            } ?: run {
                finish()
                return
            }
        } else if (image != null) {
            (ResMgr.findViewById("st_img", this) as ImageView?)?.let { imageView ->
                val imageData = image.imageData
                val clickEvents = image.clickTrackers
                if (imageData != null) {
                    imageView.visibility = View.VISIBLE
                    // Tapping the image reports a click, opens the ad's CTA URL in a browser and
                    // posts the click trackers.
                    imageView.setOnClickListener {
                        SmaatoReporter.reportImpression(SmaatoReporter.Action.CLICK)
                        ActivityUtil.safeOpenBrowser(imageView.context, imageData.ctaurl)
                        postTrackers(image.clickTrackers)
                    }
                    // A show is reported only once the image has loaded. A failed load reports
                    // nothing and leaves the splash open.
                    ImageLoaderWrapper.loadImageCorners(imageData.url, imageView, listener = object : IImageLoader.LoaderListener {
                        override fun onResourceReady() {
                            SmaatoReporter.reportImpression(SmaatoReporter.Action.SHOW)
                            postTrackers(image.impressionTrackers)
                        }

                        override fun onException() {

                        }

                    })

                } else {
                    finish()
                    return
                }
            } ?: run {
                finish()
                return
            }
        } else {
            finish()
            return
        }

        val layout = ResMgr.findViewById("st_label", this) as RelativeLayout?
        SmaatoReporter.reportSplashButton(SmaatoReporter.Action.SHOW)
        layout?.let {
            // Tapping the label behaves like back: it opens the next activity and closes the
            // splash.
            it.setOnClickListener {
                SmaatoReporter.reportSplashButton(SmaatoReporter.Action.CLICK)
                leave()
            }
        }

        val appName = ResMgr.findViewById("st_text_app_name", this) as TextView?
        val appIcon = ResMgr.findViewById("st_image_app_icon", this) as ImageView?
        smaatoScope.launch(Dispatchers.IO) {
            try {
                val packageManager = packageManager ?: return@launch
                val info = packageManager.getPackageInfo(packageName, 0)
                val appInfo = info.applicationInfo
                withContext(Dispatchers.Main) {
                    appName?.setText(appInfo.labelRes)
                }
                val btmap = BitmapUtil.createBitmap(resources, appInfo.icon) ?: return@launch
                // Crops the decoded launcher icon to a circle before it is shown.
                val cb = BitmapUtil.getCircularBitmap(btmap)
                withContext(Dispatchers.Main) {
                    appIcon?.setImageBitmap(cb)
                }
            } catch (e: Exception) {
                // NO EXCEPTION PLEASE
            }
        }
        // Tells AdSceneManager that a Smaato ad was displayed, once the views are set up.
        AdSceneManager.getInstance().displayAd(AdSceneManager.AdScene.SMAATO)
    }

    /**
     * Starts the activity named by the caller inside this package, if a name was given, and then
     * always finishes. A missing or empty name just closes the splash.
     */
    private fun leave() {
        val bundle = intent.extras?.getBundle(BUNDLE_DATA)
        val name = bundle?.getString(BUNDLE_NEXT_CLASS_NAME)
        if (!name.isNullOrEmpty()) {
            val intent = Intent().apply { setClassName(packageName, name) }
            ActivityUtil.safeStartActivity(this, intent)
        }
        finish()
    }

    /**
     * Back takes the same path as the label, so the next screen still opens instead of the user
     * simply returning.
     */
    override fun onBackPressed() = leave()

    /**
     * Each URL is requested through OkHttpHelper.fetchRemoteConfig on the IO dispatcher. An empty
     * list launches a coroutine that does nothing.
     */
    fun postTrackers(trackers: List<String>) {
        smaatoScope.launch(Dispatchers.IO) {
            // All trackers share one coroutine. A malformed URL or failed fetch skips only that
            // tracker, so later trackers in the list are still posted.
            for (t in trackers) {
                try {
                    OkHttpHelper.fetchRemoteConfig(URL(t))
                } catch (e: Exception) {
                    // NO EXCEPTION PLEASE
                }
            }
        }
    }

}
