package com.dorraro.traffic.data.config

import com.dorraro.traffic.util.OkHttpHelper
import com.google.gson.Gson
import com.google.gson.JsonArray
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import java.net.URL

/**
 * One ad remote config, fetched from the config server under [path]: a JSON object whose "ads"
 * array holds the ad entries (T) and whose "common" object the shared settings (C).
 */
abstract class BaseAdRemoteConfig<T, C>(private val path: String) {

    companion object {
        const val REMOTE_CONFIG_URL = "https://files.example/remote_config"
        const val KEY_ADS = "ads"
        const val KEY_COMMON = "common"
    }

    protected val gson = Gson()

    var adsInfo: List<T>? = null
        private set

    var common: C? = null
        private set

    /** Fetches and parses the config; a failed fetch or unreadable JSON gives null entries. */
    suspend fun fetch() = withContext(Dispatchers.IO) {
        val json = OkHttpHelper.fetchRemoteConfig(URL(REMOTE_CONFIG_URL + path))
        val root = try {
            if (json.isNullOrEmpty()) null else JsonParser.parseString(json).asJsonObject
        } catch (e: Exception) {
            null
        }
        common = parserCommon(root?.get(KEY_COMMON)?.takeIf { it.isJsonObject }?.asJsonObject)
        onPrepared(parserAdsInfo(root?.get(KEY_ADS)?.takeIf { it.isJsonArray }?.asJsonArray))
        preDownloadApk()
    }

    open suspend fun onPrepared(value: List<T>?) {
        adsInfo = value
    }

    abstract suspend fun preDownloadApk()

    abstract fun parserAdsInfo(jsonArray: JsonArray?): List<T>?

    abstract fun parserCommon(jsonObject: JsonObject?): C?
}
