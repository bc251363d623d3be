/*
 * Holds the display fields and video counts for one status traffic item.
 */
package com.dorraro.traffic.data.vo

data class StatusTraffic(
    val avatar: String?,
    val name: String?,
    val videoPath: String?,
    val numberOfVideos: Int,
    val readCount: Int,
    val packageName: String?
)
