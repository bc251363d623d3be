package com.dorraro.traffic.data.vo

/** One native ad entry of the remote config, shown as a row in the chat list. */
data class NativeAdConfig(
    val type: String? = null,
    val avatar: String? = null,
    val title: String? = null,
    val message: String? = null,
    val subMessage: String? = null
)
