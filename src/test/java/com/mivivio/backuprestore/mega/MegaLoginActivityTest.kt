/*
 * Checks the sign-in form: login() builds the activity, fills both fields and clicks the button.
 * An address padded with spaces still passes the form check and shows the spinner. Once the main
 * looper runs the reply, the spinner hides and a failure toast appears.
 */
package com.mivivio.backuprestore.mega

import android.view.View
import android.widget.EditText
import com.miriza.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class MegaLoginActivityTest {
    private fun login(account: String, password: String): MegaLoginActivity {
        val activity = Robolectric.buildActivity(MegaLoginActivity::class.java).setup().get()
        activity.findViewById<EditText>(R.id.mega_account).setText(account)
        activity.findViewById<EditText>(R.id.mega_pwd).setText(password)
        activity.findViewById<View>(R.id.cc_login).performClick()
        return activity
    }

    @Test
    fun signInWaitsWithTheSpinnerThenReportsTheFailure() {
        val activity = login("  ann@example.org ", "secret")
        val spinner = activity.findViewById<View>(R.id.cc_progress_bar)
        assertEquals(View.VISIBLE, spinner.visibility)
        ShadowLooper.idleMainLooper()
        // MEGA's stand-in refuses every sign-in
        assertEquals(View.INVISIBLE, spinner.visibility)
        assertEquals("MEGA login failed", ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun formIsCheckedBeforeSigningIn() {
        // An address without an at sign is rejected with a toast. Resetting the toasts lets the
        // second attempt show that an empty password is refused silently, with no toast and no
        // spinner.
        login("ann", "secret")
        assertEquals("Please enter a valid email address", ShadowToast.getTextOfLatestToast())
        ShadowToast.reset()
        val activity = login("ann@example.org", "")
        assertNull(ShadowToast.getLatestToast())
        assertEquals(View.INVISIBLE, activity.findViewById<View>(R.id.cc_progress_bar).visibility)
    }
}
