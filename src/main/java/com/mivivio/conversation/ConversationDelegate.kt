/*
 * Hides a contact's name label when yo.NameProf() returns true or a per-contact flag is set, and
 * shows it otherwise.
 */
package com.mivivio.conversation

import app.core.jid.MediaItem as _2Ob
import android.view.View
import androidx.annotation.Keep
import com.miriza.TextEmojiLabel
import com.mivivio.mivivio.Mivivio
import com.miriza.yo.yo
import com.mivivio.utils.PrivacyUtils

@Keep
object ConversationDelegate {
    @JvmStatic
    fun checkContactNameViewVisibility(textEmojiLabel: TextEmojiLabel, contact: _2Ob) {
        val spWrapper = Mivivio.getSpContainer().getSpWrapper()
        PrivacyUtils.stripJID(contact.rawString)?.let {
            if (it.isNotEmpty()) {
                // The flag key is the prefix plus the stripped id, so id 123 reads
                // hide_contact_name123; a null or empty id skips both checks and leaves the label
                // visible.
                if (yo.NameProf() || spWrapper.getBoolean("hide_contact_name" + it, false)) {
                    textEmojiLabel.visibility = View.INVISIBLE
                    return
                }
            }
        }
        textEmojiLabel.visibility = View.VISIBLE
    }
}
