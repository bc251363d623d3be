/*
 * A Gson- and Parcelable-mapped wrapper whose only field is the optional "splash" object read by
 * SmaatoAdRemoteConfig.
 */
package com.dorraro.traffic.data.vo

import android.os.Parcelable

import com.google.gson.annotations.SerializedName
import kotlinx.android.parcel.Parcelize

@Parcelize
data class SmaatoAdConfig(
    @SerializedName("splash")
    val splash: SmaatoSplash? = null
) : Parcelable
