package com.dorraro.traffic.advertisingid

/**
 * Puts the advertising ID into promoted links in place of their replace key.
 */
object AdvertisingIdReplaceWrapper {

    /**
     * [url] with each [replaceKey] replaced by the advertising ID (empty when the service gives
     * none); [url] unchanged when there is no key; null for a null or empty URL.
     */
    fun getReplaceGaIdLink(url: String?, replaceKey: String?): String? {
        if (url.isNullOrEmpty()) return null
        if (replaceKey.isNullOrEmpty()) return url
        return url.replace(replaceKey, AdvertisingIdService.getId() ?: "")
    }
}
