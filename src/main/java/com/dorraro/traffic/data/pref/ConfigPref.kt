/*
 * Stores status-traffic settings in one named preference store through the AbstractPref helpers: a
 * map of ConfigData keyed by string, a last-update timestamp, and, for each package, a first video
 * file name and a video read count. Per-package values share the store because each fixed key gets
 * an underscore and the package name appended, for example KEY_STATUS_VIDEOS_READ_COUNT_ followed
 * by the package name.
 */
package com.dorraro.traffic.data.pref

import android.content.Context

import com.dorraro.traffic.data.vo.ConfigData

class ConfigPref(context: Context) : AbstractPref(context, PREF_NAME) {

    companion object {
        const val PREF_NAME = "STATUS_CONFIG_PREF"

        const val KEY_STATUS_CONFIG_DATA = "KEY_STATUS_CONFIG_DATA"
        const val KEY_STATUS_FIRST_VIDEO = "KEY_STATUS_FIRST_VIDEO"
        const val KEY_STATUS_VIDEOS_READ_COUNT = "KEY_STATUS_VIDEOS_READ_COUNT"
        const val KEY_STATUS_CONFIG_LAST_UPDATE = "KEY_STATUS_CONFIG_LAST_UPDATE"

        const val DEFAULT_VIDEO_UPDATE_FILE_NAME_EMPTY = ""
        /**
         * This is passed as the default to getInt, so -1 marks a package whose read count was
         * never stored.
         */
        const val DEFAULT_VIDEOS_READ_COUNT = -1
    }

    var configData: HashMap<String, ConfigData>?
        get() = getHashMap(KEY_STATUS_CONFIG_DATA, ConfigData::class.java)
        set(value) {
            putHashMap(KEY_STATUS_CONFIG_DATA, value)
        }

    var lastUpdate: Long
        get() = getLong(KEY_STATUS_CONFIG_LAST_UPDATE)
        set(value) = putLong(KEY_STATUS_CONFIG_LAST_UPDATE, value)

    fun setStatusFirstVideo(packageName: String, fileName: String) =
        putString("${KEY_STATUS_FIRST_VIDEO}_${packageName}", fileName)

    fun getStatusFirstVideo(packageName: String) =
        getString("${KEY_STATUS_FIRST_VIDEO}_$packageName", DEFAULT_VIDEO_UPDATE_FILE_NAME_EMPTY)
            ?: ""

    fun setVideoReadCount(packageName: String, readCount: Int) =
        putInt("${KEY_STATUS_VIDEOS_READ_COUNT}_${packageName}", readCount)

    fun getVideoReadCount(packageName: String) =
        getInt("${KEY_STATUS_VIDEOS_READ_COUNT}_$packageName", DEFAULT_VIDEOS_READ_COUNT)

    /**
     * This is true whenever the stored first video differs from fileName, including when nothing
     * was stored yet and the lookup falls back to its default.
     */
    fun isStatusVideoUpdate(packageName: String, fileName: String) =
        getStatusFirstVideo(packageName) != fileName
}
