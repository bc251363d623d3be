package com.dorraro.traffic

/**
 * The home screen's ad state. The Taboola SDK is not part of the app, so its ad is never ready.
 */
object HomeLifecycleAdManager {

    fun isTaboolaReady(): Boolean = false
}
