package com.dorraro.traffic.data.enums

/** The kind of a native ad config entry, as its "type" field holds it. */
enum class ConfigType(val value: String) {
    VIP("vip")
}
