/*
 * Holds a name and an integer rate, and turns them into a Parcel and back so they can travel
 * between Android components.
 */
package com.mivivio.remote.simple.model

import android.os.Parcel
import android.os.Parcelable

data class Flavor(val name: String?, val rate: Int) : Parcelable {
    /**
     * Reads the fields in the same order that writeToParcel writes them, the name then the rate.
     */
    constructor(parcel: Parcel) : this(
            parcel.readString(),
            parcel.readInt()) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(name)
        parcel.writeInt(rate)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<Flavor> {
            // Called by StatusTrafficConfV2 for each item of its flavor list.
            override fun createFromParcel(parcel: Parcel): Flavor {
                return Flavor(parcel)
            }

            override fun newArray(size: Int): Array<Flavor?> {
                return arrayOfNulls(size)
            }
        }
    }
}
