/*
 * Drives the mod settings activity as a user would: tapping rows by title, answering the restart
 * dialog by button and pressing back. page() looks up the PreferenceFragment in the
 * cc_preferFragment container, which changes as sub-pages open, so it is fetched again after each
 * step. The tests check what each dialog button does to the stored media-limit switch, to the
 * five-minute-status switch that depends on it, and to the restart bar on the root page.
 */
package com.mivivio.activity

import android.app.AlertDialog
import android.content.DialogInterface
import android.preference.PreferenceFragment
import android.preference.TwoStatePreference
import android.view.View
import com.miriza.R
import com.mivivio.mivivio.Mivivio
import com.mivivio.utils.RestartManager
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowProcess

@RunWith(RobolectricTestRunner::class)
class MivivioPreferenceTest {
    private val mediaKey = "pref_key_cc_universal_settings_increase_media_mb_limit"
    private val fiveMinutesKey = "pref_key_cc_universal_settings_send_five_minutes_status"

    /**
     * The pending-restart flag is shared process state and would otherwise carry over from an
     * earlier test.
     */
    @Before
    fun noPendingRestart() = RestartManager.setHasPendingRestartRequest(false)

    private fun page(activity: MivivioPreference) =
        activity.fragmentManager.findFragmentById(R.id.cc_preferFragment) as PreferenceFragment

    /** Clicks a row of the page's list, as a tap does. */
    private fun tap(activity: MivivioPreference, title: String) {
        val list = page(activity).listView
        // Matches rows by each adapter item's title. first throws NoSuchElementException when no
        // title matches, and idling the looper afterwards runs the fragment change or dialog the
        // click posted.
        val pos = (0 until list.count).first { (list.getItemAtPosition(it) as android.preference.Preference).title.toString() == title }
        list.performItemClick(list.getChildAt(pos), pos, list.getItemIdAtPosition(pos))
        ShadowLooper.idleMainLooper()
    }

    /**
     * Presses a button on the most recently shown dialog, then lets its posted work run.
     */
    private fun answerRestartDialog(button: Int) {
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(button).performClick()
        ShadowLooper.idleMainLooper()
    }

    @Test
    fun restartSettingSavedOnLaterAndTheRootPageOffersTheRestart() {
        val activity = Robolectric.buildActivity(MivivioPreference::class.java).setup().get()
        tap(activity, "Universal settings")
        assertTrue(page(activity) is MivivioUniversalSettingsPrefFragment)
        // the sub-page hides the page under it
        assertEquals(0xFF, (page(activity).listView.background as android.graphics.drawable.ColorDrawable).alpha)

        tap(activity, "Send bigger media")
        // The neutral button keeps the new value and only marks a restart as pending instead of
        // restarting now.
        answerRestartDialog(DialogInterface.BUTTON_NEUTRAL)

        assertTrue(Mivivio.getWASP().getBoolean(mediaKey, false))
        assertTrue(RestartManager.hasPendingRestartRequest)
        // the five-minute option depends on the media limit: enabled now
        assertTrue(page(activity).findPreference(fiveMinutesKey).isEnabled)
        // Back returns to the root page, where the pending restart shows the bar and the title
        // reverts to the root page's.
        activity.onBackPressed()
        assertEquals(View.VISIBLE, activity.findViewById<View>(R.id.restart_bar).visibility)
        assertEquals("Mod settings", activity.findViewById<android.widget.TextView>(R.id.tv_title).text.toString())
    }

    @Test
    fun turningTheMediaLimitOffTurnsFiveMinuteStatusesOffAndRestartsNow() {
        Mivivio.getWASP().edit().putBoolean(mediaKey, true).putBoolean(fiveMinutesKey, true).commit()
        val activity = Robolectric.buildActivity(MivivioPreference::class.java).setup().get()
        tap(activity, "Universal settings")
        val fiveMinutes = page(activity).findPreference(fiveMinutesKey) as TwoStatePreference
        assertTrue(fiveMinutes.isEnabled)

        tap(activity, "Send bigger media")
        // Negative leaves the stored value true. Positive then turns it off, also turns the
        // dependent five-minute switch off and disables it, and kills the process.
        answerRestartDialog(DialogInterface.BUTTON_NEGATIVE)
        assertTrue(Mivivio.getWASP().getBoolean(mediaKey, false))

        tap(activity, "Send bigger media")
        answerRestartDialog(DialogInterface.BUTTON_POSITIVE)
        assertFalse(Mivivio.getWASP().getBoolean(mediaKey, true))
        assertFalse(Mivivio.getWASP().getBoolean(fiveMinutesKey, true))
        assertFalse(fiveMinutes.isEnabled)
        assertTrue(ShadowProcess.wasKilled(android.os.Process.myPid()))
    }

    @Test
    fun backOnTheTopPageClosesTheScreen() {
        val activity = Robolectric.buildActivity(MivivioPreference::class.java).setup().get()
        activity.findViewById<View>(R.id.cc_preference_back).performClick()
        assertTrue(activity.isFinishing)
        // Nothing set a pending restart here, so the bar stays invisible.
        assertEquals(View.INVISIBLE, activity.findViewById<View>(R.id.restart_bar).visibility)
    }
}
