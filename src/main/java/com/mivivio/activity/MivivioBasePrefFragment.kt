package com.mivivio.activity

import android.preference.PreferenceFragment

/** Base of the mod's settings pages: a titled page whose preferences are set up again on refresh. */
abstract class MivivioBasePrefFragment : PreferenceFragment(), TitledFragment {
    abstract fun getTitle(): String

    open fun refreshPreferences() {}

    override fun getFragmentTitle(): String = getTitle()
}
