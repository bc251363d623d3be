package com.calviren.mod.utils

import android.content.Context
import android.content.Intent
import android.net.Uri
import com.mivivio.utils.ActivityUtil

object LinkUtils {

    /** Hands [url] to the app that takes it (a messenger link, tg:, a browser); false when none does. */
    fun openUrl(context: Context, url: String): Boolean =
        ActivityUtil.safeStartActivity(context, Intent(Intent.ACTION_VIEW, Uri.parse(url)).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
}
