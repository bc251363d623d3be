/*
 * Reloads a conversations fragment's list on the main thread through its A16, A10 and A1C calls,
 * then notifies A0r; a null fragment is ignored.
 */
package com.mivivio.conversation

import com.miriza.conversationslist.ConversationsFragment
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers

object PrivacyConversationManager {
    fun updateConversationOnUiThread(fragment: ConversationsFragment?) {
        fragment?.let {
            Single.fromCallable {
                it.A16()
                it.A20 = it.A10()
                it.A1C(
                    it.A20?.size ?: 0
                )
                it.A0r?.notifyDataSetChanged()
                // An RxJava Single cannot emit null, so a throwaway object is returned.
                Any()
            }.subscribeOn(AndroidSchedulers.mainThread()).subscribe()
        }
    }
}
