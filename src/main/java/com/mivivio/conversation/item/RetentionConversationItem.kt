package com.mivivio.conversation.item

import android.view.View
import android.view.ViewGroup

/** A row the mod puts into the chat list (applets, ad carousel) above the chats. */
abstract class RetentionConversationItem {
    abstract fun getView(parent: ViewGroup): View
}

/** Tells whether the mod's chat-list rows take clicks now (not while the list is being edited). */
interface RetentionConversationItemClickable {
    fun isRetentionConversationItemClickable(): Boolean
}
