/*
 * Tests the activity that hands a downloaded APK to the system installer. While the app may not
 * install packages, the activity is expected to open the unknown-sources settings for its own
 * package with startActivityForResult. When that screen returns, the activity either starts
 * ACTION_INSTALL_PACKAGE and finishes, or, if the permission is still missing, shows a dialog
 * whose OK button tries again. An intent without a file makes the activity finish at once.
 */
package com.calvotix.status.traffic.install

import android.app.Activity
import android.app.AlertDialog
import android.content.Intent
import android.net.Uri
import android.provider.Settings
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import androidx.core.content.FileProvider
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLooper
import java.io.File

@RunWith(RobolectricTestRunner::class)
class InstallActivityTest {
    private val app = RuntimeEnvironment.getApplication()

    /**
     * sCache is a private static field, so it is reached through reflection and read with
     * get(null).
     */
    @Before
    fun forgetProviderRoots() {
        // FileProvider keeps its roots for the process; each test has its own data folder
        (FileProvider::class.java.getDeclaredField("sCache").apply { isAccessible = true }.get(null) as MutableMap<*, *>).clear()
    }

    @Test
    fun installerWaitsForThePermissionAndTriesAgainOnOk() {
        // The file is written before the activity is built, so it exists when the activity reads
        // the extra.
        val apk = File(app.cacheDir, "status_traffic/apk/p.apk").apply { parentFile!!.mkdirs(); writeText("APK") }
        val controller = Robolectric.buildActivity(InstallActivity::class.java,
            Intent(app, InstallActivity::class.java).putExtra(InstallActivity.BUNDLE_KEY_FILE, apk)).setup()
        val activity = controller.get()
        // The settings request is already made during setup(), before any result is delivered.
        val settings = shadowOf(activity).nextStartedActivityForResult
        assertEquals(Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES, settings.intent.action)
        // The data URI names this app's own package, com.miriza here.
        assertEquals(Uri.parse("package:com.miriza"), settings.intent.data)

        // A cancelled result while the permission is still missing should keep the activity open
        // and show the retry dialog.
        shadowOf(activity).receiveResult(settings.intent, Activity.RESULT_CANCELED, null)
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        assertTrue(!activity.isFinishing)
        // The permission is granted before OK is pressed, so the retry finds it; idleMainLooper
        // runs the work posted by the click.
        shadowOf(app.packageManager).setCanRequestPackageInstalls(true)
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        ShadowLooper.idleMainLooper()
        assertEquals(Intent.ACTION_INSTALL_PACKAGE, shadowOf(app).nextStartedActivity.action)
        assertTrue(activity.isFinishing)

        // Without BUNDLE_KEY_FILE there is nothing to install, so the activity should already be
        // finishing after setup.
        val none = Robolectric.buildActivity(InstallActivity::class.java, Intent(app, InstallActivity::class.java)).setup().get()
        assertTrue(none.isFinishing)
    }

    @Test
    fun permissionGrantedInSettingsOpensTheInstallerOnReturn() {
        // The permission is off at the start, so the first check goes to settings, and it is on
        // before the result arrives. The activity must therefore check the permission again on
        // return instead of going by the cancelled result code.
        shadowOf(app.packageManager).setCanRequestPackageInstalls(false)
        val apk = File(app.cacheDir, "status_traffic/apk/p.apk").apply { parentFile!!.mkdirs(); writeText("APK") }
        val activity = Robolectric.buildActivity(InstallActivity::class.java,
            Intent(app, InstallActivity::class.java).putExtra(InstallActivity.BUNDLE_KEY_FILE, apk)).setup().get()
        val settings = shadowOf(activity).nextStartedActivityForResult
        assertEquals(Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES, settings.intent.action)
        shadowOf(app.packageManager).setCanRequestPackageInstalls(true)
        // the settings screen answers "cancelled" when left with Back, also after the grant
        shadowOf(activity).receiveResult(settings.intent, Activity.RESULT_CANCELED, null)
        assertEquals(Intent.ACTION_INSTALL_PACKAGE, shadowOf(app).nextStartedActivity.action)
        assertTrue(activity.isFinishing)
    }
}
