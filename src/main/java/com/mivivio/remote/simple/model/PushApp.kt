/*
 * Immutable model for a pushed app entry that can be passed between components as a Parcelable.
 * writeToParcel and CREATOR.createFromParcel must use the same field order: id, four strings,
 * solutions, timing, countries, days, rate, flavor. String lists rely on the platform string-list
 * helpers. Nullable Ints and Int lists carry their own presence flag.
 */
package com.mivivio.remote.simple.model

import android.os.Parcel
import android.os.Parcelable

data class PushApp(
        val id: Int? = null,
        val packageName: String? = null,
        val title: String? = null,
        val message: String? = null,
        val img: String? = null,
        val solutions: List<String>? = null,
        val timing: List<Int>? = ArrayList(),
        val countries: List<String>? = ArrayList(),
        val days: List<Int>? = ArrayList(),
        val rate: Int? = null,
        val flavor: List<String>? = ArrayList(),
) :Parcelable{
    /**
     * Nothing such as a file descriptor is written, so the content mask is 0.
     */
    override fun describeContents(): Int {
        return 0
    }

    // Nullable numbers and int lists are preceded by a presence flag (1 = present, 0 = null)
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        if (id != null) {
            parcel.writeInt(1)
            parcel.writeInt(id)
        } else{
            parcel.writeInt(0)
        }
        parcel.writeString(packageName)
        parcel.writeString(title)
        parcel.writeString(message)
        parcel.writeString(img)
        // writeStringList encodes null on its own, so string lists get no presence flag here.
        parcel.writeStringList(solutions)
        if (timing != null) {
            parcel.writeInt(1)
            // A present list is written as flag 1, its size, then each element: [8, 20] becomes 1,
            // 2, 8, 20, while null becomes just 0.
            parcel.writeInt(timing.size)
            for (item in timing) {
                parcel.writeInt(item)
            }
        }else{
            parcel.writeInt(0)
        }
        parcel.writeStringList(countries)
        if (days != null) {
            parcel.writeInt(1)
            parcel.writeInt(days.size)
            for (item in days) {
                parcel.writeInt(item)
            }
        }else{
            parcel.writeInt(0)
        }
        if (rate != null) {
            parcel.writeInt(1)
            parcel.writeInt(rate)
        }else{
            parcel.writeInt(0)
        }
        parcel.writeStringList(flavor)
    }

    companion object CREATOR : Parcelable.Creator<PushApp> {
        override fun createFromParcel(parcel: Parcel): PushApp {
            // The first int is id's presence flag; every read must mirror the write order, or all
            // later fields shift.
            val id: Int? = if (parcel.readInt() != 0) {
                parcel.readInt()
            }else{
                null
            }
            return PushApp(
                    id = id,
                    packageName = parcel.readString(),
                    title = parcel.readString(),
                    message = parcel.readString(),
                    img = parcel.readString(),
                    solutions = parcel.createStringArrayList(),
                    timing = if (parcel.readInt() != 0) {
                        val count = parcel.readInt()
                        // Reads count elements back; an empty list, written as 1 then 0, comes out
                        // as an empty ArrayList, not null.
                        ArrayList<Int>(count).apply {
                            for (i in 0 until count) {
                                add(parcel.readInt())
                            }
                        }
                    }else{
                        null
                    },
                    countries = parcel.createStringArrayList(),
                    days = if (parcel.readInt() != 0) {
                        val count = parcel.readInt()
                        ArrayList<Int>(count).apply {
                            for (i in 0 until count) {
                                add(parcel.readInt())
                            }
                        }
                    }else{
                        null
                    },
                    rate = if (parcel.readInt() != 0) {
                        parcel.readInt()
                    }else{
                        null
                    },
                    flavor = parcel.createStringArrayList()
            )
        }

        /**
         * Parcelable.Creator requires this to build typed arrays of the class, with every slot
         * null.
         */
        override fun newArray(size: Int): Array<PushApp?> {
            return arrayOfNulls(size)
        }
    }

}
