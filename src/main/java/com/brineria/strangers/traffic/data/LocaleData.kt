/*
 * Gson model pairing a locale code with its data file URL.
 */
package com.brineria.strangers.traffic.data

import com.google.gson.annotations.SerializedName

data class LocaleData(
    val locale: String? = "",
    @SerializedName("data_url")
    val dataUrl: String? = "",
)
