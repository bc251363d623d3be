package com.dorraro.traffic.data.enums

/** Where an APK install was started from. */
enum class InstallTag {
    STATUS,
    CAROUSEL_CONVERSATION
}
