/*
 * Loads a list of UserData from the network once and keeps it in memory for later callers.
 * fetchData first reads a locale list and picks the entry whose locale equals the device country
 * in lowercase. It then downloads that entry's user list and parses it with Gson, all on a
 * background thread. The cache is replaced and the listener told on the main thread; any network
 * or parse failure ends the work quietly with no callback. preLoadData runs the same path only to
 * fill the cache.
 */
package com.brineria.strangers.traffic.data

import android.os.Handler
import android.os.Looper
import com.dorraro.traffic.util.OkHttpHelper
import com.google.gson.Gson
import com.google.gson.JsonParseException
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response
import okhttp3.ResponseBody
import java.io.IOException
import java.net.MalformedURLException
import java.net.URL
import java.util.Locale
import kotlin.text.Charsets

object StrangerListManager {
    private const val LOCALE_LIST_URL =
        "https://files.example/strangership/releases/download/1.0_common/locale_list.json"


    /**
     * Written only inside main-thread posts; listeners receive this list object itself, not a
     * copy.
     */
    private val mCachedList = mutableListOf<UserData>()
    /**
     * Returns the body as UTF-8 text, or null when the status is not 2xx or the call throws an
     * IOException.
     */
    internal fun remoteReader(url: URL): String? {
        val client = OkHttpClient()
        val request = Request.Builder()
            .url(OkHttpHelper.rebase(url))
            .build()

        try {
            val response: Response = client.newCall(request).execute()
            if (!response.isSuccessful) {
                response.close()
                return null
            }
            val body: ResponseBody? = response.body()
            return body?.bytes()?.toString(Charsets.UTF_8)
        } catch (e: IOException) {
            return null
        }
    }

    fun fetchData(listener: OnDataFetchedListener?) {
        // A filled cache skips the network, but the callback is still posted, so callers get it on
        // the main thread either way.
        if (mCachedList.isNotEmpty()) {
            // 在主线程中通知数据已获取
            Handler(Looper.getMainLooper()).post {
                listener?.onDataFetched(mCachedList)
            }
            return
        }

        Thread(object : Runnable {
            override fun run() {
                val responseBody: String? =
                    remoteReader(URL(LOCALE_LIST_URL))
                if (responseBody.isNullOrEmpty()) return
                val gson = Gson()
                val result = try {
                    gson.fromJson(responseBody, Array<LocaleData>::class.java)?.toList()
                } catch (e: JsonParseException) {
                    null
                } ?: return
                if (result.isEmpty()) return
                var locale: String? = ""
                // If several entries match, the last one wins; e.g. device country "US" becomes
                // "us" and matches an entry whose locale is "us".
                for (key in result) {
                    if (Locale.getDefault().country.lowercase(Locale.getDefault()) == key.locale) {
                        locale = key.dataUrl
                    }
                }
                // No match, or a match with an empty dataUrl, falls back to the first entry; a
                // matched null dataUrl skips this and stops at the next check.
                if (locale == "") {
                    locale = result[0].dataUrl
                }
                if (locale.isNullOrEmpty()) return
                // A malformed URL from the list is treated like a failed download.
                val jsonData: String? = try {
                    remoteReader(URL(locale))
                } catch (e: MalformedURLException) {
                    null
                }
                if (jsonData.isNullOrEmpty()) return
                val data = try {
                    gson.fromJson(jsonData, Array<UserData>::class.java)?.toList()
                } catch (e: JsonParseException) {
                    null
                } ?: return
                // 当任务执行完成时更新数据，并在主线程中通知数据已获取
                Handler(Looper.getMainLooper()).post(Runnable {
                    mCachedList.clear()
                    mCachedList.addAll(data)
                    listener?.onDataFetched(mCachedList)
                })
            }
        }).start()
    }

    fun preLoadData() {
        fetchData(null)
    }

    interface OnDataFetchedListener {
        fun onDataFetched(userDataList: MutableList<UserData>)
    }

}
