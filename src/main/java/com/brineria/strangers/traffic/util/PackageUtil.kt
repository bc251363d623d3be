package com.brineria.strangers.traffic.util

import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import com.mivivio.utils.ActivityUtil

/** The promoted Strangers app: is it installed, open it, or its store page. */
object PackageUtil {

    const val STRANGERS_PACKAGE = "com.brineria.strangers"

    fun isStrangersInstalled(context: Context): Boolean = try {
        context.packageManager.getPackageInfo(STRANGERS_PACKAGE, 0)
        true
    } catch (e: PackageManager.NameNotFoundException) {
        false
    }

    fun launchStrangers(context: Context) {
        ActivityUtil.safeStartActivity(context, context.packageManager.getLaunchIntentForPackage(STRANGERS_PACKAGE))
    }

    /** The store app's page when there is a store app, else the store's web page. */
    fun openPlayStoreStrangers(context: Context) {
        val market = Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=$STRANGERS_PACKAGE"))
        if (!ActivityUtil.safeStartActivity(context, market)) {
            ActivityUtil.safeOpenBrowser(context, "https://play.google.com/store/apps/details?id=$STRANGERS_PACKAGE")
        }
    }
}
