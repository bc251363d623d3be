/*
 * Defines an APK-install presenter and the container it drives: the presenter checks the APK's
 * state, then has the container open the installer or show a download message.
 */
package com.dorraro.traffic.presenter

import com.dorraro.traffic.data.enums.InstallTag
import com.dorraro.traffic.data.vo.ApkData
import com.dorraro.traffic.report.AdReporter

import java.io.File

interface ILaunchInstallActivityPresenter {
    interface ILaunchInstallActivityContainer {
        /**
         * 拉起安装页面
         */
        fun startInstallActivity(
            installTag: InstallTag,
            apkFile: File,
            packageName: String,
            adReporter: AdReporter? = null
        )


        /**
         * Shown when the APK is not yet on disk.
         */
        fun showDownloadApkMsgDialog(apkData: ApkData)
    }

    fun launchStatusApkInstall(
        apkData: ApkData,
        installTag: InstallTag,
        adReporter: AdReporter? = null
    )

    fun onResume()
    fun onDestroy()
}
