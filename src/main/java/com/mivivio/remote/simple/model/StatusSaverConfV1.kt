/*
 * Holds two integer limits on download ads, one for 24 hours and one as a maximum, and turns them
 * into a Parcel and back.
 */
package com.mivivio.remote.simple.model

import android.os.Parcel
import android.os.Parcelable

data class StatusSaverConfV1(
        val download_ad_24h: Int = 0,
        val download_ad_max: Int = 0
) : Parcelable {
    /**
     * Reads the two Ints in the written order: download_ad_24h first, then download_ad_max.
     */
    constructor(parcel: Parcel) : this(
            parcel.readInt(),
            parcel.readInt()) {
    }

    /**
     * Reordering these writes without reordering the reads would swap the two limits.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(download_ad_24h)
        parcel.writeInt(download_ad_max)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<StatusSaverConfV1> {
            override fun createFromParcel(parcel: Parcel): StatusSaverConfV1 {
                return StatusSaverConfV1(parcel)
            }

            override fun newArray(size: Int): Array<StatusSaverConfV1?> {
                return arrayOfNulls(size)
            }
        }
    }
}
