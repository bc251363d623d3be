/*
 * Maps each universal-setting key to the dialog the settings page shows after a toggle. It also
 * reads and writes the toggles as booleans in Mivivio.getWASP().
 */
package com.mivivio.settings

import com.mivivio.mivivio.Mivivio
import com.mivivio.utils.ResMgr

/**
 * The universal settings: toggles kept in the messenger's settings that only take effect after a
 * restart (media and forward limits, five-minute statuses) or need the overlay guide (floating
 * bubble).
 */
object UniversalSettingsManager {
    /**
     * The map is rebuilt on every access, so the keys follow the current ResMgr strings.
     * linkedMapOf keeps this order for allUniversalSettingsKeys.
     */
    private val dialogTypes: Map<String, UniversalSettingPostChangeDialogType>
        get() = linkedMapOf(
            ResMgr.getString("pref_key_cc_universal_settings_increase_media_mb_limit") to UniversalSettingPostChangeDialogType.CONFIRM_RESTART,
            ResMgr.getString("pref_key_cc_universal_settings_send_five_minutes_status") to UniversalSettingPostChangeDialogType.CONFIRM_RESTART,
            ResMgr.getString("pref_key_cc_universal_settings_increase_forward_limit") to UniversalSettingPostChangeDialogType.CONFIRM_RESTART,
            ResMgr.getString("pref_key_cc_universal_settings_floating_bubble") to UniversalSettingPostChangeDialogType.GUIDE_FLOATING_BUBBLE
        )

    val allUniversalSettingsKeys: Iterator<String>
        get() = dialogTypes.keys.iterator()

    fun isUniversalSettingsKey(key: String): Boolean = dialogTypes.containsKey(key)

    /**
     * A key outside the map gets NONE.
     */
    fun getUniversalSettingPostChangeDialogType(key: String): UniversalSettingPostChangeDialogType =
        dialogTypes[key] ?: UniversalSettingPostChangeDialogType.NONE

    /**
     * A toggle that was never saved reads as false.
     */
    fun getUniversalSettingsValue(key: String): Boolean = Mivivio.getWASP().getBoolean(key, false)

    fun onConfirmedPreferenceChange(key: String, value: Boolean) {
        // apply updates the in-memory value at once and writes it to disk in the background.
        Mivivio.getWASP().edit().putBoolean(key, value).apply()
    }
}
