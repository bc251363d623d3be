/*
 * Splash ad settings read from the JSON keys "pub", "ad_space" and "timeout"; every field is
 * nullable, so a missing key leaves it null.
 */
package com.dorraro.traffic.data.vo

import android.os.Parcelable

import com.google.gson.annotations.SerializedName
import kotlinx.android.parcel.Parcelize

@Parcelize
data class SmaatoSplash(
    @SerializedName("pub")
    val pub: String? = null,

    @SerializedName("ad_space")
    val adSpace: String? = null,

    @SerializedName("timeout")
    val timeout: Long? = null
) : Parcelable
