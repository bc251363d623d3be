/*
 * Treats a splash as unusable when it is null, its pub or adSpace is null or empty, or its timeout
 * is missing.
 */
@file:JvmName("SmaatoSplashKt")

package com.dorraro.traffic.data.vo

fun SmaatoSplash?.isNullOrEmpty(): Boolean {
    return this?.pub.isNullOrEmpty() || this?.adSpace.isNullOrEmpty() || this?.timeout == null
}
