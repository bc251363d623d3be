/*
 * Shows a screen of app-wide toggles that is built from an XML resource in onCreate and rebound on
 * every onResume by refreshPreferences, which reads current values from UniversalSettingsManager,
 * StatusesManager and DownloadManager. A toggle change goes through onPreferenceChange, which may
 * veto it at first and show a restart confirmation or a floating-bubble guide instead. The button
 * the user picks later applies the change through applyConfirmedChange. The confirmDialog field
 * holds the restart dialog while it is showing, and every button callback clears it. Emoji
 * variants whose resources are missing are downloaded, with a progress dialog, before the list
 * value is stored.
 */
package com.mivivio.activity

import android.app.Activity
import android.app.Dialog
import android.app.ProgressDialog
import android.content.ComponentName
import android.content.DialogInterface
import android.content.Intent
import android.graphics.Typeface
import android.os.Bundle
import android.os.Parcelable
import android.preference.ListPreference
import android.preference.Preference
import android.preference.TwoStatePreference
import android.text.Spannable
import android.text.SpannableString
import android.text.style.ForegroundColorSpan
import android.text.style.StyleSpan
import android.util.Log

import com.mivivio.mivivio.Mivivio
import com.mivivio.downloader.DownloadManager
import com.mivivio.floatingbubble.FloatingBubbleGuideDialogListener
import com.mivivio.manager.EmojiVariantManager
import com.mivivio.manager.FloatingBubbleManager
import com.mivivio.manager.StatusesManager
import com.mivivio.settings.ConfirmRestartDialog
import com.mivivio.settings.ConfirmRestartDialogClickListener
import com.mivivio.settings.LauncherSettingsManager
import com.mivivio.settings.UniversalSettingPostChangeDialogType
import com.mivivio.settings.UniversalSettingsManager
import com.mivivio.utils.ResMgr
import com.mivivio.utils.RestartManager
import com.mivivio.widget.MivivioDialog

/**
 * Acts as the change listener for universal toggles and as the click listener for the launcher
 * settings entry; refreshPreferences attaches both.
 */
class MivivioUniversalSettingsPrefFragment : MivivioBasePrefFragment(),
    Preference.OnPreferenceChangeListener, Preference.OnPreferenceClickListener {
    companion object {

    }

    private val settingsTitle: String = ResMgr.getString("cc_settings_universal_settings")

    override fun getTitle(): String {
        return settingsTitle
    }

    /**
     * Chooses what applyConfirmedChange does after saving a value: restart the process at once,
     * only flag a pending restart, or do nothing more.
     */
    private enum class RestartMode {
        RESTART_NOW,
        RESTART_LATER,
        IGNORE
    }

    /**
     * Non-null while a ConfirmRestartDialog opened by this fragment is showing; both places that
     * create one check it first, so a second change does not stack another dialog on top.
     */
    private var confirmDialog: Dialog? = null

    /**
     * Wraps the whole text in one colour span; a null title or summary returns null, so a missing
     * text stays missing.
     */
    private fun colorText(orig: CharSequence?, color: Int): SpannableString? {
        if (orig == null) {
            return null
        }
        val ss = SpannableString(orig)
        ss.setSpan(ForegroundColorSpan(color), 0, orig.length, Spannable.SPAN_INCLUSIVE_INCLUSIVE)
        return ss
    }

    // Disabled preferences get greyed-out title and summaries
    private fun applyEnabledState(pref: TwoStatePreference,enabled: Boolean) {
        // When re-enabling, toString() drops any grey spans added earlier, so the texts return to
        // plain, uncoloured text.
        val title = pref.title
        if (enabled) {
            pref.setTitle(title?.toString())
            val summaryOn = pref.summaryOn
            pref.summaryOn = summaryOn?.toString()
            val summaryOff = pref.summaryOff
            pref.summaryOff = summaryOff?.toString()
        } else {
            pref.setTitle(colorText(title,ResMgr.getColor("cc_universal_setting_title_disable_color")))
            val summaryColor = ResMgr.getColor("cc_universal_setting_summary_disable_color")
            pref.summaryOn= colorText(pref.summaryOn, summaryColor)
            pref.summaryOff = colorText(pref.summaryOff, summaryColor)
        }
        pref.setEnabled(enabled)
    }

    /**
     * Order matters: dependents are adjusted first, then the visible checked state, then the
     * manager is told, and only then may the process restart, so a restart never happens before
     * the new value has been passed to the manager.
     */
    private fun applyConfirmedChange(pref: TwoStatePreference,newValue: Boolean,mode: RestartMode= RestartMode.IGNORE) {
        updateDependentPreferences(pref, newValue)
        // Setting isChecked in code does not call the change listener, so this does not loop back
        // into onPreferenceChange.
        pref.isChecked = newValue
        UniversalSettingsManager.onConfirmedPreferenceChange(pref.key, newValue)
        when (mode) {
            RestartMode.RESTART_NOW -> RestartManager.restartProcess()
            RestartMode.RESTART_LATER -> RestartManager.setHasPendingRestartRequest(true)
            else -> {

            }

        }
    }

    /**
     * Each call, including a retry, opens its own progress dialog; the listener's callbacks
     * dismiss it on success or error.
     */
    private fun downloadEmojiVariant(variant: String,pref: ListPreference) {
        val progressDialog = ProgressDialog(activity)
        progressDialog.setTitle(ResMgr.getString("cc_download_emoji_title"))
        progressDialog.setMessage(ResMgr.getString("cc_download_emoji_subtitle"))
        // This shows the percentage bar updated in onProgress.
        progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL)
        progressDialog.show()
        // Callbacks can arrive after the screen has gone away, so both result dialogs are shown
        // only while the fragment's activity exists and is not destroyed.
        EmojiVariantManager.prepareResources(variant, object : EmojiVariantManager.EmojiResPreparedListener {
            override fun onSuccess() {
                progressDialog.dismiss()
                val prefKey = ResMgr.getString("pref_key_cc_universal_settings_emoji_variant")
                // The value is written here because the change listener returned false, so the
                // ListPreference itself stored nothing when the user picked this variant.
                Mivivio.getWASP().edit().putString(prefKey,variant).apply()
                pref.value = variant
                EmojiVariantManager.onEmojiTypeChanged(variant)
                val activity = activity
                if (activity != null && !activity.isDestroyed) {
                    val entries = pref.entries
                    val values = pref.entryValues
                    // entries and entryValues are parallel arrays: if entryValues is [a, b, c] and
                    // variant is b, index 1 selects entries[1] as the name shown to the user.
                    val index = values.indexOf(variant)
                    val variantName = entries[index].toString()
                    val builder = MivivioDialog.create(activity)
                    builder.setTitleKey("cc_download_emoji_success_title")
                    builder.setMessageText(
                        String.format(ResMgr.getString("cc_download_emoji_success_subtitle"),variantName))
                    builder.setPositiveButtonKey("cc_ok")
                    builder.setSingleButton(true)
                    builder.show()
                }
            }

            override fun onProgress(progress: Float) {
                // Progress is treated as a fraction of 1; for example 0.425 becomes 42 on the bar,
                // since toInt truncates.
                progressDialog.progress = (100 * progress).toInt()
            }

            override fun onError(msg: String?) {
                progressDialog.dismiss()
                Log.w("UniversalSettingsPref", "onError : $msg")
                val activity = activity
                if (activity != null && !activity.isDestroyed) {
                    val builder = MivivioDialog.create(activity)
                    builder.setTitleKey("cc_download_emoji_fail_title")
                    builder.setMessageKey("cc_download_emoji_fail_subtitle")
                    builder.setPositiveButtonKey("cc_retry")
                    builder.setNegativeButtonKey("cc_ok")
                    builder.setPositiveButtonListener(object :DialogInterface.OnClickListener {
                        override fun onClick(di: DialogInterface?,i: Int) {
                            // Retry restarts the whole download with the same variant and list
                            // preference.
                            downloadEmojiVariant(variant, pref)
                        }
                    })
                    builder.show()
                }
            }
        })
    }

    // The five-minute status option only works with the increased media limit
    private fun updateDependentPreferences(pref: TwoStatePreference,newValue: Boolean) {
        // Only a change to the increase-media-limit toggle has a dependent; turning it on
        // re-enables the five-minute toggle but leaves its value as is, while turning it off
        // forces that toggle to false.
        if (pref.key == ResMgr.getString("pref_key_cc_universal_settings_increase_media_mb_limit")) {
            val sendFiveDels =
                findPreference(ResMgr.getString("pref_key_cc_universal_settings_send_five_minutes_status"))
            if (sendFiveDels != null && sendFiveDels is TwoStatePreference) {
                if (newValue) {
                    applyEnabledState(sendFiveDels,true)
                } else {
                    // The forced false goes through applyConfirmedChange before the greying, so
                    // the manager records it without any restart; the five-minute key has no
                    // dependents, so this does not recurse further.
                    applyConfirmedChange(sendFiveDels,false,RestartMode.IGNORE)
                    applyEnabledState(sendFiveDels,false)
                }
            }
        }
    }

    fun setConfirmDialog(dialog: Dialog?) {
        confirmDialog = dialog
    }

    /**
     * Runs on every resume and after returning from the overlay permission screen, so labels,
     * enabled states and listeners follow the managers' current values.
     */
    override fun refreshPreferences() {
        val universalSettingsManager = UniversalSettingsManager
        val iterator = universalSettingsManager.allUniversalSettingsKeys
        while (iterator.hasNext()) {
            val key = iterator.next()
            val pref = findPreference(key)
            if (pref != null) {
                val enabled = universalSettingsManager.getUniversalSettingsValue(key)
                if (pref is TwoStatePreference) {
                    if (key == ResMgr.getString("pref_key_cc_universal_settings_send_five_minutes_status")) {
                        // The same formatted summary, filled with a fixed string argument, is used
                        // for both the on and off states.
                        val summary = String.format(ResMgr.getString("cc_universal_settings_send_five_minutes_status_summary"),"AeroWhatsApp")
                        pref.summaryOn=summary
                        pref.summaryOff=summary
                    } else if (key == ResMgr.getString("pref_key_cc_universal_settings_increase_forward_limit")) {
                        val s1 = ResMgr.getString("cc_universal_settings_increase_forward_limit_summary")
                        val s2 = ResMgr.getString("cc_universal_settings_increase_forward_limit_summary_warning")
                        val original = "$s1 $s2"
                        // With s1 "Raises limit." and s2 "Use carefully.", original is "Raises
                        // limit. Use carefully." and indexW is 14, so characters 14 to 28 become
                        // bold italic.
                        val indexW = original.indexOf(s2)
                        val ss = SpannableString(original)
                        ss.setSpan(
                            StyleSpan(Typeface.BOLD_ITALIC),
                            indexW,
                            indexW + s2.length,
                            Spannable.SPAN_INCLUSIVE_INCLUSIVE
                        )
                        pref.summaryOn=ss
                        pref.summaryOff=ss
                    }
                    // Repeats the dependency rule on each refresh, so while the media limit is off
                    // the five-minute toggle is set to false again through the manager and stays
                    // greyed.
                    updateDependentPreferences(pref, enabled)
                    // Only non-persistent toggles copy the manager's value into the checkbox;
                    // persistent ones keep the state that was loaded from storage.
                    if (!pref.isPersistent) {
                        pref.isChecked = enabled
                    }
                }
                // Every universal preference found gets this listener, but onPreferenceChange acts
                // only on a TwoStatePreference with a Boolean value.
                pref.onPreferenceChangeListener = this@MivivioUniversalSettingsPrefFragment
                // This only records a default value and does not itself change the checked state
                // shown.
                pref.setDefaultValue(enabled)
            }
        }
        // Status and download toggles use their own managers as change listeners, so their changes
        // never reach this fragment's onPreferenceChange.
        var pref = findPreference(StatusesManager.keyStatusesMuted)
        if (pref != null) {
            pref.onPreferenceChangeListener = StatusesManager.getInstance()
            pref.setDefaultValue(StatusesManager.getInstance().isEnableStatuesMuted())
        }
        pref = findPreference(StatusesManager.keyStatusesViewed)
        if (pref != null) {
            pref.onPreferenceChangeListener = StatusesManager.getInstance()
            pref.setDefaultValue(StatusesManager.getInstance().isEnableStatuesViewed())
        }
        pref = findPreference(StatusesManager.keyStatusesRecent)
        if (pref != null) {
            pref.onPreferenceChangeListener = StatusesManager.getInstance()
            pref.setDefaultValue(StatusesManager.getInstance().isEnableStatuesRecent())
        }
        pref = findPreference(DownloadManager.keyPrimaryDownloadSetting)
        if (pref != null) {
            pref.onPreferenceChangeListener = DownloadManager.getInstance()
            pref.setDefaultValue(DownloadManager.getInstance().isPrimaryDownloadSettingEnabled())
        }
        pref = findPreference(DownloadManager.keySecondaryDownloadSetting)
        if (pref != null) {
            pref.onPreferenceChangeListener = DownloadManager.getInstance()
            pref.setDefaultValue(DownloadManager.getInstance().isSecondaryDownloadSettingEnabled())
        }
        pref = findPreference(ResMgr.getString("pref_key_cc_universal_settings_launcher_settings"))
        if (pref != null) {
            pref.onPreferenceClickListener = this
        }
    }

    /**
     * Code 1001 comes from the floating-bubble guide's grant-permission button, and 1002 from the
     * launcher settings entry in onPreferenceClick.
     */
    override fun onActivityResult(requestCode: Int,resultCode: Int,data: Intent?) {
        // The permission return is handled whatever the resultCode is.
        if (requestCode == 1001) {
            // Returning from the overlay permission screen
            FloatingBubbleManager.onGrantOverlayPermission()
            refreshPreferences()
        }
        else if (requestCode == 1002
            && resultCode == Activity.RESULT_OK
        ) {
            // Returning from the launcher alias settings
            val aliasData =
                if (data != null) data.getParcelableExtra<Parcelable>("KEY_ALIAS_DATA") as ComponentName else null
            // If a confirm dialog is already open, the returned alias is dropped.
            if (aliasData != null && confirmDialog == null) {
                val dialog: Dialog = ConfirmRestartDialog(activity, object : ConfirmRestartDialogClickListener {
                    override fun onYesClicked() {
                        // Yes and Later both store the alias as a pending change and differ only
                        // in restarting now or flagging a restart; Cancel stores nothing.
                        LauncherSettingsManager.setPendingChanges(aliasData)
                        setConfirmDialog(null)
                        RestartManager.restartProcess()
                    }

                    override fun onLaterClicked() {
                        LauncherSettingsManager.setPendingChanges(aliasData)
                        setConfirmDialog(null)
                        RestartManager.setHasPendingRestartRequest(true)
                    }

                    override fun onCancelClicked() {
                        setConfirmDialog(null)
                    }
                })
                dialog.show()
                confirmDialog = dialog
            }
        }
        else {
            // Any other request code, or 1002 without RESULT_OK, goes to the base class.
            super.onActivityResult(requestCode,resultCode,data)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        addPreferencesFromResource(ResMgr.getXmlId("cc_universal_settings"))
        // Returning false while a variant's resources are missing keeps the list value unchanged;
        // downloadEmojiVariant sets it once the download succeeds. Returning true lets the list
        // store the variant.
        findPreference(ResMgr.getString("pref_key_cc_universal_settings_emoji_variant")).onPreferenceChangeListener = object :
            Preference.OnPreferenceChangeListener {
            override fun onPreferenceChange(pref: Preference,newValue: Any): Boolean {
                val variant = newValue.toString()
                val isResReady = EmojiVariantManager.isResReady(variant)
                if (!isResReady) {
                    if (pref is ListPreference) {
                        downloadEmojiVariant(variant,pref)
                    }
                    return false
                }
                EmojiVariantManager.onEmojiTypeChanged(variant)
                return true
            }
        }
    }

    /**
     * Returning true lets the preference store the new state and false vetoes it; the result
     * starts as true, so any other preference type, key or value type passes unchanged.
     */
    override fun onPreferenceChange( pref: Preference?,newObject: Any?): Boolean {
        var newValue = true
        if (pref is TwoStatePreference) {
            val key = pref.key
            if (key != null && newObject is Boolean && UniversalSettingsManager.isUniversalSettingsKey(key)) {
                val dialogType = UniversalSettingsManager.getUniversalSettingPostChangeDialogType(key)
                when (dialogType) {
                    UniversalSettingPostChangeDialogType.CONFIRM_RESTART -> {
                        if (confirmDialog == null) {
                            val dialog: Dialog = ConfirmRestartDialog(activity, object : ConfirmRestartDialogClickListener {
                                override fun onYesClicked() {
                                    // The change was vetoed when the dialog opened, so the button
                                    // applies it here, checked state included.
                                    applyConfirmedChange(pref,newObject as Boolean,RestartMode.RESTART_NOW)
                                    setConfirmDialog(null)
                                }

                                override fun onLaterClicked() {
                                    applyConfirmedChange(pref,newObject as Boolean,RestartMode.RESTART_LATER)
                                    setConfirmDialog(null)
                                }

                                override fun onCancelClicked() {
                                    setConfirmDialog(null)
                                }
                            }
                            )
                            dialog.show()
                            confirmDialog = dialog
                            // The change is held back until the user answers the dialog.
                            newValue = false
                        }
                    }
                    UniversalSettingPostChangeDialogType.GUIDE_FLOATING_BUBBLE ->
                    {
                        // With the overlay permission granted, the bubble is switched at once and
                        // the toggle stores the new value.
                        if (FloatingBubbleManager.isDrawOverlayPermissionGranted()) {
                            FloatingBubbleManager.enableFloatingBubble(newObject as Boolean)
                        } else {
                            // When showGuide returns true the change is held back and applied
                            // later by onEnableClicked; when it returns false the toggle stores
                            // the value right away.
                            newValue = !FloatingBubbleManager.showGuide(activity, object :
                                FloatingBubbleGuideDialogListener {
                                override fun onEnableClicked() {
                                    applyConfirmedChange( pref,newObject as Boolean)
                                }

                                override fun onGrantPermissionClicked(intent: Intent) {
                                    // The result comes back through onActivityResult with code
                                    // 1001, which refreshes the screen.
                                    startActivityForResult(intent,1001)
                                }

                                override fun onCancelClicked() {

                                }
                            }, true)
                        }
                    }
                    else -> {
                    }
                }
            }
        }
        return newValue
    }

    /**
     * Returns true only for the launcher settings entry, whose result returns under code 1002.
     */
    override fun onPreferenceClick( pref: Preference?): Boolean {
        if (pref != null && pref.key == ResMgr.getString("pref_key_cc_universal_settings_launcher_settings")) {
            val intent = Intent()
            intent.setComponent(ComponentName(activity,LauncherSettingsActivity::class.java))
            startActivityForResult(intent,1002)
            return true
        }
        return false
    }

    /**
     * Refreshing here picks up values changed while the screen was hidden, including choices made
     * in dialogs or other screens.
     */
    override fun onResume() {
        super.onResume()
        refreshPreferences()
    }
}
