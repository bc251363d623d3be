/*
 * Subclasses get typed getters and setters over one private preferences file named by the
 * constructor. Every write uses apply, so it shows in memory at once and reaches disk in the
 * background. Maps are kept as a JSON object string and are read back entry by entry into the
 * given value class.
 */
package com.dorraro.traffic.data.pref

import android.content.Context
import android.content.SharedPreferences
import com.google.gson.Gson
import com.google.gson.JsonParser

/**
 * A SharedPreferences file of its own, with maps stored as JSON.
 */
abstract class AbstractPref(context: Context, name: String) {

    protected val pref: SharedPreferences = context.getSharedPreferences(name, Context.MODE_PRIVATE)
    private val gson = Gson()

    fun getLong(key: String, default: Long = 0L): Long = pref.getLong(key, default)

    fun putLong(key: String, value: Long) = pref.edit().putLong(key, value).apply()

    fun getInt(key: String, default: Int = 0): Int = pref.getInt(key, default)

    fun putInt(key: String, value: Int) = pref.edit().putInt(key, value).apply()

    fun getString(key: String, default: String? = null): String? = pref.getString(key, default)

    fun putString(key: String, value: String?) = pref.edit().putString(key, value).apply()

    /** Null when nothing is stored or the stored JSON cannot be read. */
    fun <T> getHashMap(key: String, valueClass: Class<T>): HashMap<String, T>? {
        val json = pref.getString(key, null) ?: return null
        return try {
            val map = HashMap<String, T>()
            // Each value is parsed on its own with valueClass because the map's type argument is
            // erased; a stored string that is not a JSON object throws and gives null.
            for ((k, v) in JsonParser.parseString(json).asJsonObject.entrySet()) {
                map[k] = gson.fromJson(v, valueClass)
            }
            map
        } catch (e: Exception) {
            null
        }
    }

    /** A null map removes the key. */
    fun <T> putHashMap(key: String, map: HashMap<String, T>?) {
        if (map == null) pref.edit().remove(key).apply()
        else pref.edit().putString(key, gson.toJson(map)).apply()
    }
}
