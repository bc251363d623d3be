/*
 * Tests the presenter behind a tap on a promoted app. On the first tap it downloads the APK and
 * shows a message dialog; on later taps it passes the stored file to its container for the
 * installer. A stored file with the wrong MD5 is downloaded again, and an app that is already
 * installed gets neither a dialog nor the installer. The presenter is an anonymous subclass whose
 * container records these calls instead of opening screens. Results arrive later, so each step
 * waits through TrafficServer.waitUntil.
 */
package com.dorraro.traffic.presenter

import android.content.Intent
import android.content.pm.PackageInfo
import com.calvotix.status.traffic.install.InstallActivity
import com.dorraro.traffic.TrafficServer
import com.dorraro.traffic.data.DownloadManager
import com.dorraro.traffic.data.enums.InstallTag
import com.dorraro.traffic.data.vo.ApkData
import com.dorraro.traffic.report.AdReporter
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import androidx.core.content.FileProvider
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import java.io.File

@RunWith(RobolectricTestRunner::class)
class LaunchInstallActivityPresenterTest {
    @get:Rule
    val server = TrafficServer()
    private val app = RuntimeEnvironment.getApplication()

    /**
     * sCache is a private static field, so it is cleared through reflection.
     */
    @Before
    fun forgetProviderRoots() {
        // FileProvider keeps its roots for the process; each test has its own data folder
        (FileProvider::class.java.getDeclaredField("sCache").apply { isAccessible = true }.get(null) as MutableMap<*, *>).clear()
    }

    /** What the chat list does with the presenter's answers. */
    private class Container : ILaunchInstallActivityPresenter.ILaunchInstallActivityContainer {
        /**
         * Files passed to startInstallActivity, in call order; the tag, package name and reporter
         * are ignored.
         */
        val installs = mutableListOf<File>()
        /**
         * The ApkData of every download dialog asked for.
         */
        val dialogs = mutableListOf<ApkData>()

        override fun startInstallActivity(installTag: InstallTag, apkFile: File, packageName: String, adReporter: AdReporter?) {
            installs += apkFile
        }

        override fun showDownloadApkMsgDialog(apkData: ApkData) {
            dialogs += apkData
        }
    }

    private val container = Container()
    /**
     * Overriding container points the presenter's callbacks at the recording Container; the
     * lifecycle hooks are left empty.
     */
    private val presenter = object : LaunchInstallActivityPresenter() {
        override val container = this@LaunchInstallActivityPresenterTest.container
        override fun onResume() {}
        override fun onDestroy() {}
    }

    /**
     * The download URL holds a {GAID} placeholder, and the same text is passed as the last
     * argument. md5 is null unless a test passes one.
     */
    private fun apk(key: String, md5: String? = null) = ApkData(key, "com.promo.app",
        "https://files.example/apk/promo.apk?gaid={GAID}", md5, "{GAID}")

    @Test
    fun firstTapDownloadsTheApkAndTheNextOpensTheInstaller() {
        server.file("apk/promo.apk", "APK")
        // The file is not on disk yet, so this tap should show one dialog and download the file in
        // the background; the two waits check both results.
        presenter.launchStatusApkInstall(apk("promo"), InstallTag.CAROUSEL_CONVERSATION)
        server.waitUntil { container.dialogs.size == 1 }
        server.waitUntil { DownloadManager.isApkFileExists("promo", "com.promo.app", null) }

        // The file now exists for key "promo", so this tap should pass it to the container, with
        // the served contents.
        presenter.launchStatusApkInstall(apk("promo"), InstallTag.CAROUSEL_CONVERSATION)
        server.waitUntil { container.installs.size == 1 }
        assertEquals("APK", container.installs[0].readText())
        // backing out of the installer and tapping again opens it again
        presenter.launchStatusApkInstall(apk("promo"), InstallTag.CAROUSEL_CONVERSATION)
        server.waitUntil { container.installs.size == 2 }

        // The recorded file then goes to InstallActivity with install permission on. It should
        // start ACTION_INSTALL_PACKAGE with a content URI that ends in
        // status_traffic/apk/promo.apk, and then finish.
        shadowOf(app.packageManager).setCanRequestPackageInstalls(true)
        val activity = Robolectric.buildActivity(InstallActivity::class.java,
            Intent(app, InstallActivity::class.java).putExtra(InstallActivity.BUNDLE_KEY_FILE, container.installs[0])).setup().get()
        val install = shadowOf(app).nextStartedActivity
        assertEquals(Intent.ACTION_INSTALL_PACKAGE, install.action)
        assertEquals("content://com.miriza.status.saver.provider/status_traffic/apk/promo.apk", install.data.toString())
        assertTrue(activity.isFinishing)
    }

    @Test
    fun fileWithAnotherMd5IsDownloadedAgainAndAnInstalledAppIsLeftAlone() {
        server.file("apk/promo.apk", "APK")
        // A file with other contents is placed where key "md5" keeps its APK. It cannot match the
        // hash passed below, so the APK has to be fetched again over it.
        val old = DownloadManager.getApkFile("md5")!!.apply { parentFile!!.mkdirs(); writeText("old") }
        // md5 of "APK"
        presenter.launchStatusApkInstall(apk("md5", "55a0ae3442d43976cb4e9c092ffb8a43"), InstallTag.STATUS)
        server.waitUntil { container.dialogs.size == 1 }
        server.waitUntil { old.readText() == "APK" }
        // The new download shows the dialog, but this tap must not also open the installer.
        assertEquals(0, container.installs.size)

        // With com.promo.app installed, a further tap is expected to end its check without a new
        // dialog or install.
        shadowOf(app.packageManager).installPackage(PackageInfo().apply { packageName = "com.promo.app" })
        presenter.launchStatusApkInstall(apk("md5"), InstallTag.STATUS)
        // the check ends on its own thread; it is over once the presenter takes a new one
        val checking = LaunchInstallActivityPresenter::class.java.getDeclaredField("isChecking").apply { isAccessible = true }
        // isChecking is private, so it is read by reflection; idleMainLooper then runs anything
        // the check posted before the counts are compared.
        server.waitUntil { !checking.getBoolean(presenter) }
        ShadowLooper.idleMainLooper()
        assertEquals(1, container.dialogs.size)
        assertEquals(0, container.installs.size)
    }
}
