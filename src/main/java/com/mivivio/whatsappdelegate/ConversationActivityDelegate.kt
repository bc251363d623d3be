package com.mivivio.whatsappdelegate

import android.app.Activity

/** The mod's hook in the messenger's chat screen: which chat it shows. */
class ConversationActivityDelegate(private val activity: Activity) {
    /** The chat's jid, from the screen's "jid" extra; null when there is none. */
    fun getConversationJid(): String? = activity.intent?.getStringExtra("jid")
}
