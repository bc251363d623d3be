/*
 * Takes a downloaded APK file from the launch intent and hands it to the system package installer.
 * On API 26 and above it first checks whether the app may request package installs. If it may not,
 * it opens this package's unknown-sources settings screen. The result comes back through
 * onActivityResult, which either installs or shows a dialog: its positive button repeats the check
 * and its negative button finishes. The install step starts an installer intent and then finishes
 * this activity.
 */
package com.calvotix.status.traffic.install

import android.app.Activity
import android.app.AlertDialog
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.provider.Settings

import androidx.annotation.RequiresApi

import com.calvotix.status.traffic.util.ResMgr

import java.io.File

class InstallActivity : Activity() {
    /**
     * Set from the BUNDLE_KEY_FILE extra in onCreate; null means there is nothing to install.
     */
    var mFile: File? = null
    private fun appInstall() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            if (packageManager.canRequestPackageInstalls()) {
                toAppInstallPage()
            } else {
                startInstallPermissionSettingActivity()
            }
        } else {
            toAppInstallPage()
        }
    }

    @RequiresApi(api = Build.VERSION_CODES.O)
    private fun startInstallPermissionSettingActivity() {
        val intent = Intent(Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES, Uri.parse("package:$packageName"))
        // The request code 1 equals REQUEST_CODE, which onActivityResult checks.
        startActivityForResult(intent, 1)
    }

    private fun toAppInstall(context: Context, apkFile: File) {
        var intent: Intent
        // From API 24 the APK is shared through a content URI from the file provider with a read
        // grant. Older versions pass a plain file URI tagged with the APK MIME type.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            intent = Intent(Intent.ACTION_INSTALL_PACKAGE)
            val contentUri = StatusFileProvider.getUriForFile(context,
                    context.packageName + ".status.saver.provider", apkFile)
            intent.data = contentUri
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
        } else {
            val uri = Uri.fromFile(apkFile)
            intent = Intent(Intent.ACTION_VIEW)
            intent.setDataAndType(uri, "application/vnd.android.package-archive")
        }
        // NEW_TASK is added in both branches because the intent is started through the passed
        // Context.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        context.startActivity(intent)
    }

    private fun toAppInstallPage() {
        mFile?.let {
            toAppInstall(this, it)
        }
        // Finishes whether or not a file was present, so the activity never stays on screen after
        // this step.
        finish()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Success is accepted either through RESULT_OK or, on API 26+, by rechecking the install
        // permission directly. Any other request code or outcome shows the retry dialog.
        if (requestCode == REQUEST_CODE && (resultCode == RESULT_OK ||
                        (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && packageManager.canRequestPackageInstalls()))) {
            toAppInstallPage()
        } else {
            AlertDialog.Builder(this)
                    .setTitle(ResMgr.getString("s_grand_permission"))
                    .setPositiveButton(ResMgr.getStringId("ok", false)) { _, _ -> appInstall() }
                    .setNegativeButton(ResMgr.getStringId("cancel", false)) { _, _ -> finish() }
                    .setCancelable(false).show()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        mFile = intent.getSerializableExtra(BUNDLE_KEY_FILE) as File?
        if (mFile == null) {
            finish()
            return
        }
        appInstall()
    }

    companion object {
        const val BUNDLE_KEY_FILE = "downloaded_file"
        private const val REQUEST_CODE = 1
    }
}
