package com.mivivio.activity

import android.os.Bundle
import com.mivivio.utils.ResMgr

/** The top settings page: entries that open the sub-pages and the about link. */
class SettingsFragment : MivivioBasePrefFragment() {
    override fun getTitle(): String = ResMgr.getString("cc_settings_title")

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        addPreferencesFromResource(ResMgr.getXmlId("cc_settings"))
    }
}
