/*
 * Handles an APK install request on an IO coroutine. It stops if data is missing or the package is
 * already installed, and opens the installer when a matching file is on disk. Otherwise it makes
 * sure a download runs and notifies the container. A flag drops new requests while one is in
 * progress, and container calls run on the main thread.
 */
package com.dorraro.traffic.presenter

import com.mivivio.utils.SystemUtil
import com.dorraro.traffic.advertisingid.AdvertisingIdReplaceWrapper
import com.dorraro.traffic.data.DownloadManager
import com.dorraro.traffic.data.enums.InstallTag
import com.dorraro.traffic.data.vo.ApkData
import com.dorraro.traffic.report.AdReporter

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

abstract class LaunchInstallActivityPresenter : ILaunchInstallActivityPresenter {

    /**
     * Set before the check is launched and cleared on every exit path, so taps that arrive during
     * a check are ignored.
     */
    private var isChecking = false
    private val scope = CoroutineScope(Dispatchers.IO)

    abstract val container: ILaunchInstallActivityPresenter.ILaunchInstallActivityContainer?


    override fun launchStatusApkInstall(
        apkData: ApkData,
        installTag: InstallTag,
        adReporter: AdReporter?
    ) {
        if (isChecking) {
            return
        }

        isChecking = true
        scope.launch {
            val key = apkData.key
            val packageName = apkData.packageName
            val hasInstallApk = SystemUtil.checkAppInstalled(packageName)

            if (key == null) {
                isChecking = false
                return@launch
            }

            if (packageName == null || hasInstallApk) {
                isChecking = false
                return@launch
            }

            // Passes the key, package name and MD5 to decide whether a usable file is already
            // stored.
            if (DownloadManager.isApkFileExists(key, packageName, apkData.apkMd5)) {
                withContext(Dispatchers.Main) {
                    DownloadManager.getApkFile(key)?.let {
                        container?.startInstallActivity(
                            installTag,
                            it,
                            packageName,
                            adReporter
                        )
                    }
                }
                isChecking = false
                return@launch
            }

            // A null URL ends the check without a download or a dialog.
            val realDownloadUrl = AdvertisingIdReplaceWrapper.getReplaceGaIdLink(apkData.apkUrl, apkData.gaIdReplaceKey)
            if (realDownloadUrl == null) {
                isChecking = false
                return@launch
            }

            // A download starts only when this check reports no working task for the key and URL;
            // the dialog follows either way.
            if (DownloadManager.isDownloadTaskNotWork(key, realDownloadUrl)) {
                DownloadManager.startDownloadApk(key, realDownloadUrl)
            }

            withContext(Dispatchers.Main) {
                container?.showDownloadApkMsgDialog(apkData)
            }
            isChecking = false
        }
    }
}
