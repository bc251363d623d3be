/*
 * Requests one splash ad over HTTP and hands the parsed result to a listener on the main thread.
 * init must run first to store the user agent and the ad-id callback; fetch then combines them
 * with remote config values into a request URL via getApi. The request runs on IO and races a
 * timeout coroutine over a rendezvous channel, and whichever finishes first decides between
 * onPrepared and onFailed. The outer fetchJob is shared state that onDestroy cancels and clears.
 */
package com.dorraro.traffic.smaato

import android.content.Context
import android.net.Uri
import android.webkit.WebSettings
import com.google.gson.Gson
import com.dorraro.traffic.data.config.SmaatoAdRemoteConfig
import com.dorraro.traffic.report.SmaatoReporter
import com.dorraro.traffic.ui.SmaatoSplashActivity
import com.dorraro.traffic.util.OkHttpHelper
import java.net.URL
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.TimeoutCancellationException
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.withTimeout

object SmaatoHelper {
    /**
     * Each launch in this scope names its own dispatcher, since the scope is built from a bare
     * Job.
     */
    private val smaatoScope = CoroutineScope(Job())
    private var fetchJob: Job? = null

    private var gaIdCallBack: GoogleAdIdCallBack? = null
    private var userAgent: String? = null

    interface OnFetchListener {
        fun onPrepared(ad: SmaatoAD)
        fun onFailed()
    }

    interface GoogleAdIdCallBack {
        fun getGaId(): String
    }

    /**
     * If reading the default user agent throws, the error is swallowed and userAgent stays null,
     * so every later fetch reports onFailed.
     */
    fun init(context: Context, callBack: GoogleAdIdCallBack) {
        try {
            gaIdCallBack = callBack
            userAgent = WebSettings.getDefaultUserAgent(context)
        } catch (_: Exception) {}
    }

    /**
     * In debug mode, pub and adSpace are both sent as "0". Uri.Builder encodes each value, so a
     * user agent with spaces or slashes is safe to pass.
     */
    fun getApi(pub: String, adSpace: String, userAgent: String, gaId: String, isDebug:Boolean): String {
        return Uri.parse("${Api.DOMAIN}${Api.PATH}").buildUpon()
            .appendQueryParameter(
                Api.ParameterKey.PUB,
                if (isDebug) "0" else pub
            )
            .appendQueryParameter(
                Api.ParameterKey.AD_SPACE,
                if (isDebug) "0" else adSpace
            )
            .appendQueryParameter(Api.ParameterKey.DIMENSION, DefaultValue.DIMENSION)
            .appendQueryParameter(Api.ParameterKey.FORMAT, DefaultValue.FORMAT)
            .appendQueryParameter(Api.ParameterKey.DEVICE, userAgent)
            .appendQueryParameter(Api.ParameterKey.BUNDLE, DefaultValue.BUNDLE)
            .appendQueryParameter(Api.ParameterKey.GOOGLE_AD_ID, gaId)
            .appendQueryParameter(Api.ParameterKey.GOOGLE_DNT, DefaultValue.GOOGLE_DNT)
            .appendQueryParameter(Api.ParameterKey.COPPA, DefaultValue.COPPA).build().toString()
    }

    /**
     * isDebug defaults to true, so callers must pass false explicitly to use the configured pub
     * and adSpace.
     */
    fun fetch(listener: OnFetchListener? = null, isDebug: Boolean = true) {
        try {
        val splash = SmaatoAdRemoteConfig.splashAd
        val timeout = splash?.timeout
        val pub = splash?.pub
        val adSpace = splash?.adSpace
        val userAgent = SmaatoHelper.userAgent
        val gaId = gaIdCallBack?.getGaId()
        // If any input is missing, no request is made and onFailed is still posted on Main, so the
        // listener always hears back.
        if (splash == null || timeout == null || pub == null || adSpace == null || userAgent == null || gaId == null)
            smaatoScope.launch(Dispatchers.Main) { listener?.onFailed() }
        else
            fetchJob = smaatoScope.launch(Dispatchers.IO) {
                // With a rendezvous channel, send suspends until the timeout coroutine receives,
                // so at most one result is handed over.
                val channel = Channel<SmaatoAD?>(Channel.RENDEZVOUS)
                // This job and the timeout job are children of smaatoScope, not of fetchJob, so
                // cancelling fetchJob only stops the two joins below.
                val fetchAdJob = smaatoScope.launch(Dispatchers.IO) {
                    try {
                        SmaatoReporter.reportRequest()
                        val response = getApi(pub, adSpace, userAgent, gaId, isDebug)
                        val json =
                            OkHttpHelper.fetchRemoteConfig(URL(response), timeout = timeout)
                        // A null or empty body is reported as an empty response and becomes a null
                        // ad, which the receiver turns into onFailed.
                        SmaatoReporter.reportResponse(!json.isNullOrEmpty())
                        val smaatoAd =
                            if (json.isNullOrEmpty())
                                null
                            else
                                Gson().fromJson(json, SmaatoAD::class.java)
                        // Exceptions from the request or parsing are swallowed and nothing is
                        // sent, so the timeout coroutine reports failure once time runs out.
                        channel.send(smaatoAd)
                    } catch (_: Exception) {
                    }
                }
                // Waits for the first fetched result; reports failure if none arrives in time
                val timeOutJob = smaatoScope.launch(Dispatchers.IO) {
                    try {
                        val start = System.currentTimeMillis()
                        try {
                            // The timeout is in milliseconds. For example, with 3000, a result at
                            // 1200 ms reports 1200 and reaches the listener; with no result by
                            // 3000, the fetch is cancelled and onFailed fires.
                            withTimeout(timeout) {
                                for (it in channel) {
                                    val end = System.currentTimeMillis()
                                    SmaatoReporter.reportSmaatioTime(end - start)
                                    withContext(Dispatchers.Main) {
                                        it?.let { ad ->
                                            listener?.onPrepared(ad)
                                        } ?: listener?.onFailed()
                                    }
                                    // Only the first received value is used; returning ends the
                                    // loop.
                                    return@withTimeout
                                }
                            }
                        } catch (exception: TimeoutCancellationException) {
                            fetchAdJob.cancel()
                            withContext(Dispatchers.Main) {
                                listener?.onFailed()
                            }
                        }
                    } finally {
                        // Closing the channel makes any later send throw, and that exception is
                        // caught in the fetch job.
                        channel.close()
                    }
                }

                // Joining both jobs keeps fetchJob active until the race settles, so onDestroy
                // sees it as running.
                fetchAdJob.join()
                timeOutJob.join()
            }
        fetchJob?.start()
    } catch (_: Exception) {
    }
    }

    fun launchSmaatoSplash(context: Context, ad: SmaatoAD, nextClassName: String) {
        SmaatoSplashActivity.launchActivity(context, ad, nextClassName)
    }

    fun onDestroy() {
        // Cancels only the outer job and drops the reference, so a later fetch starts fresh.
        if (fetchJob != null && fetchJob?.isActive == true) {
            fetchJob!!.cancel()
        }
        fetchJob = null
    }

    /**
     * getApi concatenates DOMAIN and PATH directly, so DOMAIN must keep its trailing slash.
     */
    object Api {
        const val DOMAIN = "https://api.ad.smaato.net/"
        const val PATH = "oapi/v6/ad"

        object ParameterKey {
            const val PUB = "pub"
            const val AD_SPACE = "adspace"
            const val DIMENSION = "dimension"
            const val FORMAT = "format"
            const val DEVICE = "device"
            const val BUNDLE = "bundle"
            const val GOOGLE_AD_ID = "googleadid"
            const val GOOGLE_DNT = "googlednt"
            const val COPPA = "coppa"
        }
    }

    /**
     * These fixed values are sent unchanged with every request.
     */
    object DefaultValue {
        const val DIMENSION = "full_320x480"
        const val FORMAT = "splash"
        const val BUNDLE = "com.nut.id.sticker"
        const val GOOGLE_DNT = "true"
        const val COPPA = "0"
    }
}
