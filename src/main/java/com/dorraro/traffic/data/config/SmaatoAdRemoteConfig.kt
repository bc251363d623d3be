/*
 * Holds Smaato ad settings fetched under the "/SmaatoAd" remote path. parserAdsInfo turns the JSON
 * array into configs, and onPrepared then publishes the first config's splash as splashAd before
 * passing the list to the base class. parserCommon returns null and preDownloadApk does nothing.
 */
package com.dorraro.traffic.data.config

import com.google.gson.JsonArray
import com.google.gson.JsonObject
import com.dorraro.traffic.data.vo.SmaatoAdConfig
import com.dorraro.traffic.data.vo.SmaatoSplash
import com.dorraro.traffic.data.vo.isNullOrEmpty

object SmaatoAdRemoteConfig : BaseAdRemoteConfig<SmaatoAdConfig, Nothing>("/SmaatoAd") {

    var splashAd: SmaatoSplash? = null
        private set

    override suspend fun onPrepared(value: List<SmaatoAdConfig>?) {
        // splashAd stays null when the list is null or empty, or when the first entry's splash
        // lacks pub, adSpace or timeout; later entries are ignored.
        splashAd = if (value.isNullOrEmpty()) null else if (value[0].splash.isNullOrEmpty()) null else value[0].splash
        super.onPrepared(value)
    }

    override suspend fun preDownloadApk() {
    }

    override fun parserAdsInfo(jsonArray: JsonArray?): List<SmaatoAdConfig>? {
        return try {
            // Any parse failure gives null instead of throwing.
            gson.fromJson(jsonArray, Array<SmaatoAdConfig>::class.java).toList()
        } catch (e: Exception) {
            null
        }
    }

    override fun parserCommon(jsonObject: JsonObject?): Nothing? {
        return null
    }
}
