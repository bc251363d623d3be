/*
 * Describes one configured app entry, with its package name, display name, avatar, optional
 * entrance time, button text, download URL, video list and landing image. A data class compares
 * array properties by reference, so equals and hashCode are overridden to compare and hash videos
 * by content. This keeps both methods consistent when instances are used as map keys or set
 * members.
 */
package com.dorraro.traffic.data.vo

data class ConfigData(
        val packageName: String = "",
        val name: String = "",
        val avatar: String = "",
        val entranceTime: Long? = null,
        val btnGoApp: String? = null,
        val downloadApkUrl: String? = null,
        val videos: Array<String>? = arrayOf(),
        val landingImg: String? = null
) {

    // Arrays are compared by content, not by reference
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as ConfigData

        if (packageName != other.packageName) return false
        if (name != other.name) return false
        if (avatar != other.avatar) return false
        if (entranceTime != other.entranceTime) return false
        if (btnGoApp != other.btnGoApp) return false
        if (downloadApkUrl != other.downloadApkUrl) return false
        // Two null video arrays count as equal, while a null array and a non-null array never do.
        if (videos != null) {
            if (other.videos == null) return false
            if (!videos.contentEquals(other.videos)) return false
        } else if (other.videos != null) return false
        if (landingImg != other.landingImg) return false

        return true
    }

    override fun hashCode(): Int {
        var result = packageName.hashCode()
        result = 31 * result + name.hashCode()
        result = 31 * result + avatar.hashCode()
        result = 31 * result + (entranceTime?.hashCode() ?: 0)
        result = 31 * result + (btnGoApp?.hashCode() ?: 0)
        result = 31 * result + (downloadApkUrl?.hashCode() ?: 0)
        // contentHashCode matches the contentEquals check in equals, so objects that are equal
        // also get equal hashes.
        result = 31 * result + (videos?.contentHashCode() ?: 0)
        result = 31 * result + (landingImg?.hashCode() ?: 0)
        return result
    }
}
