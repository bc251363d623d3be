/*
 * Starts the auth activity from a view deep link carrying a loginToken query, after a redirect
 * intent has been stored. After setup, the activity has shown a sign-in failure toast, started the
 * stored redirect with FLAG_ACTIVITY_CLEAR_TOP and finished, so the redirect runs even when
 * sign-in fails.
 */
package com.mivivio.googleservice.auth

import android.content.Intent
import android.net.Uri
import com.gb.atnfas.CrashLogActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class GoogleAuthActivityTest {
    @Test
    fun deepLinkIsReadThenTheStoredPageOpensAndTheScreenCloses() {
        val app = RuntimeEnvironment.getApplication()
        GoogleAuthActivity.setRedirectIntent(Intent(app, CrashLogActivity::class.java))
        val link = Intent(Intent.ACTION_VIEW, Uri.parse("exampleapp://connect?loginToken=t1"))
        val activity = Robolectric.buildActivity(GoogleAuthActivity::class.java, link).setup().get()

        // the login service stand-in signs no one in
        assertEquals("Sign-in failed", ShadowToast.getTextOfLatestToast())
        val next = shadowOf(activity).nextStartedActivity
        assertEquals(CrashLogActivity::class.java.name, next.component!!.className)
        // Tested with a bitwise and, since other flags may be set as well.
        assertTrue(next.flags and Intent.FLAG_ACTIVITY_CLEAR_TOP != 0)
        assertTrue(activity.isFinishing)
    }
}
