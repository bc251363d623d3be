package com.calviren.mod.core

import android.content.Context
import android.content.Intent
import com.calviren.mod.LarkSdk
import com.mivivio.AppContextHolder
import com.mivivio.utils.ActivityUtil

/** The mini-app centre's state: the app context and the host's [LarkSdk.LarkSdkInterface]. */
class LarkManager private constructor(private val context: Context) {

    private var sdkInterface: LarkSdk.LarkSdkInterface? = null

    companion object {
        @Volatile
        private var instance: LarkManager? = null

        /** Made on first use with the app's context. */
        fun getInstance(): LarkManager = instance ?: synchronized(this) {
            instance ?: LarkManager(AppContextHolder.getContext()).also { instance = it }
        }

        fun requireInstance(): LarkManager = getInstance()
    }

    fun getContext(): Context = context

    fun getSdkInterface(): LarkSdk.LarkSdkInterface? = sdkInterface

    fun setSdkInterface(sdkInterface: LarkSdk.LarkSdkInterface?) {
        this.sdkInterface = sdkInterface
    }

    /** Offers [text] to the apps that take plain text; nothing for null or empty text. */
    fun share(text: String?) {
        if (text.isNullOrEmpty()) return
        val send = Intent(Intent.ACTION_SEND).putExtra(Intent.EXTRA_TEXT, text).setType("text/plain")
        ActivityUtil.safeStartActivity(context, Intent.createChooser(send, null).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
    }
}
