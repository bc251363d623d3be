/*
 * Holds one traffic-promotion rule, with its target package, flavors, channels, locales, duration,
 * priority and expiry days, and turns it into a Parcel and back. Flavors are written inline with a
 * count, while the string lists use the Parcel list helpers.
 */
package com.mivivio.remote.simple.model

import android.os.Parcel
import android.os.Parcelable

data class StatusTrafficConfV2(
        val key: String?,
        val package_name: String?,
        val flavor: List<Flavor>?,
        val channel: List<String>?,
        val locale: List<String>?,
        val installed_promote_duration_ms: Int,
        val priority: Int,
        val expired_day: Int
) : Parcelable {
    /**
     * The arguments read the fields in the same order that writeToParcel writes them.
     */
    constructor(parcel: Parcel) : this(
            parcel.readString(),
            parcel.readString(),
            ArrayList<Flavor>().also { list ->
                var size = parcel.readInt()
                // Reads a Flavor for each counted item. Its fields follow straight after the
                // count, with no per-item marker.
                while (size-- != 0) {
                    list.add(Flavor.CREATOR.createFromParcel(parcel))
                }
            },
            parcel.createStringArrayList(),
            parcel.createStringArrayList(),
            parcel.readInt(),
            parcel.readInt(),
            parcel.readInt()) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(key)
        parcel.writeString(package_name)
        // flavor must be non-null here, or !! throws. Unlike channel and locale, it never reads
        // back as null, since the constructor always builds a list.
        parcel.writeInt(flavor!!.size)
        for (f in flavor) {
            f.writeToParcel(parcel, 0)
        }
        parcel.writeStringList(channel)
        parcel.writeStringList(locale)
        parcel.writeInt(installed_promote_duration_ms)
        // The three Ints go last, in the same order as the constructor's final three reads.
        parcel.writeInt(priority)
        parcel.writeInt(expired_day)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<StatusTrafficConfV2> {
            override fun createFromParcel(parcel: Parcel): StatusTrafficConfV2 {
                return StatusTrafficConfV2(parcel)
            }

            override fun newArray(size: Int): Array<StatusTrafficConfV2?> {
                return arrayOfNulls(size)
            }
        }
    }
}
