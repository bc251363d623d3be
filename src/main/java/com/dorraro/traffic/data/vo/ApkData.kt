package com.dorraro.traffic.data.vo

/**
 * A promoted APK: [key] names its download, [apkUrl] may hold [gaIdReplaceKey] where the
 * advertising ID goes, [apkMd5] checks a file already on disk.
 */
data class ApkData(
    val key: String? = null,
    val packageName: String? = null,
    val apkUrl: String? = null,
    val apkMd5: String? = null,
    val gaIdReplaceKey: String? = null
)
