/*
 * Carries an update package's address and checksum between components as a Parcelable.
 */
package com.mivivio.remote.simple.model

import android.os.Parcel
import android.os.Parcelable

/** One downloadable update package: where to get it and the checksum it must have. */
data class UpdatePackageInfo(
    val downloadUrl: String? = "",
    val checksum: String? = ""
) : Parcelable {
    /**
     * Reads in the order writeToParcel writes, downloadUrl then checksum, and swapping either side
     * mixes the two fields up. Nulls come back as null, not as the "" defaults.
     */
    constructor(parcel: Parcel) : this(parcel.readString(), parcel.readString())

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(downloadUrl)
        parcel.writeString(checksum)
    }

    override fun describeContents(): Int = 0

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<UpdatePackageInfo> {
            override fun createFromParcel(parcel: Parcel): UpdatePackageInfo = UpdatePackageInfo(parcel)

            override fun newArray(size: Int): Array<UpdatePackageInfo?> = arrayOfNulls(size)
        }
    }
}
