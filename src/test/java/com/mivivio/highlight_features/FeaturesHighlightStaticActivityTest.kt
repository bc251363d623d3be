/*
 * The activity is started with a phone-number extra, and creating it must set KEY_HIGHLIGHT_SHOWN.
 * Continue must start RegisterPhone with that number and the reset flag but no country code. It
 * must also start BackupRestoreActivity with from "privacy_policy_restore", finish the activity
 * and report tutorial_leave once.
 */
package com.mivivio.highlight_features

import android.content.Intent
import android.widget.Button
import com.miriza.R
import com.miriza.registration.RegisterPhone
import com.mivivio.backuprestore.BackupRestoreActivity
import com.mivivio.coocoosp.SpManager
import com.mivivio.report.ReportCore
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper

@RunWith(RobolectricTestRunner::class)
class FeaturesHighlightStaticActivityTest {
    @Test
    fun continueOpensRegistrationWithThePhoneNumberThenRestore() {
        val intent = Intent(RuntimeEnvironment.getApplication(), FeaturesHighlightStaticActivity::class.java)
            .putExtra("com.miriza.registration.RegisterPhone.phone_number", "5551234")
        val activity = Robolectric.buildActivity(FeaturesHighlightStaticActivity::class.java, intent).setup().get()
        // The flag is already set after setup, before any click.
        assertTrue(SpManager.getSpWrapper().getBoolean(FeaturesHighlightManager.KEY_HIGHLIGHT_SHOWN, false))

        activity.findViewById<Button>(R.id.btn_continue).performClick()
        // Lets any start that was posted to the main looper happen.
        ShadowLooper.idleMainLooper()

        // Drains every started intent. nextStartedActivity returns null when none remain, which
        // ends the sequence, so both starts are found in any order.
        val started = generateSequence { shadowOf(activity).nextStartedActivity }.toList()
        // single fails on zero or several matches, so RegisterPhone must start exactly once.
        val register = started.single { it.component!!.className == RegisterPhone::class.java.name }
        assertEquals("5551234", register.getStringExtra("com.miriza.registration.RegisterPhone.phone_number"))
        assertTrue(register.getBooleanExtra("com.miriza.registration.RegisterPhone.resetstate", false))
        assertTrue(!register.hasExtra("com.miriza.registration.RegisterPhone.country_code"))
        val restore = started.single { it.component!!.className == BackupRestoreActivity::class.java.name }
        assertEquals("privacy_policy_restore", restore.getStringExtra("from"))
        assertTrue(activity.isFinishing)
        // Exactly one tutorial_leave, even though two screens are opened.
        assertEquals(1, ReportCore.events.count { it.first == "tutorial_leave" })
    }
}
