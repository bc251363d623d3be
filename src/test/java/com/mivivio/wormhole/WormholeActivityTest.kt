/*
 * Checks how WormholeActivity handles a VIEW intent. A connect return link without a token toasts
 * a failed sign-in and finishes, while an https link to another host shows no toast.
 */
package com.mivivio.wormhole

import android.content.Intent
import android.net.Uri
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class WormholeActivityTest {
    /**
     * setup() runs create, start and resume, so the intent has been handled before any toast or
     * finishing state is read.
     */
    private fun open(uri: String) =
        Robolectric.buildActivity(WormholeActivity::class.java, Intent(Intent.ACTION_VIEW, Uri.parse(uri))).setup().get()

    @Test
    fun returnLinkWithoutTokenIsAFailedSignIn() {
        val activity = open("aerowhatsapp://connect")
        assertEquals("Sign-in failed", ShadowToast.getTextOfLatestToast())
        assertTrue(activity.isFinishing)
    }

    @Test
    fun linksToOtherAddressesAreIgnored() {
        open("https://example.org/connect?loginToken=x")
        assertNull(ShadowToast.getLatestToast())
    }
}
