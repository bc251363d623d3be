/*
 * Holds the remote update settings and turns them into a Parcel and back. The getters find a
 * complete package or a version package by map key, and give "" for a missing package.
 */
package com.mivivio.remote.simple.model

import android.os.Parcel
import android.os.Parcelable

data class RemoteUpdateInfo(
    val channel_name: String? = "",
    val change_logs: HashMap<String, String>? = HashMap(),
    val official_website: String? = "",
    val updater_website: String? = "",
    val force_update_version_codes: List<Long>? = listOf(),
    val update_package: HashMap<String, UpdatePackageInfo>? = HashMap(),
    val update_version_code: Long = -1L,
    val update_version_name: String? = "",
    val retry_limit: Int = 0
) : Parcelable {

    /**
     * Gets the package stored under "complete", or null if update_package is null or has no such
     * key.
     */
    val completeUpdatePackage: UpdatePackageInfo?
        get() = update_package?.get(PACKAGE_COMPLETE)

    /**
     * For example, {"complete": p} gives p.downloadUrl, and an empty map gives "".
     */
    val completeDownloadUrl: String
        get() = completeUpdatePackage?.downloadUrl ?: ""

    val completeChecksum: String
        get() = completeUpdatePackage?.checksum ?: ""

    // update package keyed by the version code 1200049
    val versionUpdatePackage: UpdatePackageInfo?
        get() = update_package?.get(1200049L.toString())

    val versionDownloadUrl: String
        get() = versionUpdatePackage?.downloadUrl ?: ""

    val versionChecksum: String
        get() = versionUpdatePackage?.checksum ?: ""

    /**
     * Must read in exactly the order writeToParcel writes. Each map or list comes first as an Int
     * count, then that many entries.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString(),
        HashMap<String, String>().apply {
            var size = parcel.readInt()
            // Post-decrement runs the body exactly size times, so a count of 0 reads nothing and
            // leaves an empty map.
            while (size-- != 0) {
                // Throws if a key or value reads back as null.
                this[parcel.readString()!!] = parcel.readString()!!
            }
        },
        parcel.readString(),
        parcel.readString(),
        ArrayList<Long>().apply {
            var size = parcel.readInt()
            while (size-- != 0) {
                add(parcel.readLong())
            }
        },
        HashMap<String, UpdatePackageInfo>().apply {
            var size = parcel.readInt()
            while (size-- != 0) {
                // Each package is read inline right after its key, which matches
                // value.writeToParcel in the writer.
                put(parcel.readString()!!, UpdatePackageInfo.CREATOR.createFromParcel(parcel))
            }
        },
        parcel.readLong(),
        parcel.readString(),
        parcel.readInt()
    ) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(channel_name)
        // The nullable collections must be non-null when parceling, or these !! calls throw. A
        // parceled null therefore never comes back as null, only as an empty collection.
        parcel.writeInt(change_logs!!.size)
        for ((key, value) in change_logs) {
            parcel.writeString(key)
            parcel.writeString(value)
        }
        parcel.writeString(official_website)
        parcel.writeString(updater_website)
        parcel.writeInt(force_update_version_codes!!.size)
        for (code in force_update_version_codes) {
            parcel.writeLong(code)
        }
        parcel.writeInt(update_package!!.size)
        for ((key, value) in update_package) {
            parcel.writeString(key)
            // Written inline with flags 0 and no null marker, so the reader can call
            // CREATOR.createFromParcel directly.
            value.writeToParcel(parcel, 0)
        }
        parcel.writeLong(update_version_code)
        parcel.writeString(update_version_name)
        parcel.writeInt(retry_limit)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        /**
         * The update_package key that completeUpdatePackage uses.
         */
        const val PACKAGE_COMPLETE = "complete"

        @JvmField
        val CREATOR = object : Parcelable.Creator<RemoteUpdateInfo> {
            override fun createFromParcel(parcel: Parcel): RemoteUpdateInfo {
                return RemoteUpdateInfo(parcel)
            }

            override fun newArray(size: Int): Array<RemoteUpdateInfo?> {
                return arrayOfNulls(size)
            }
        }
    }
}
