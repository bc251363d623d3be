/*
 * Checks when a conversation row hides the contact name. A per-contact key, hide_contact_name plus
 * the number before the @, hides it for that contact only, and the global NameProf setting hides
 * it for every contact. Hidden means INVISIBLE, so the label keeps its space.
 */
package com.mivivio.conversation

import android.view.View
import app.core.jid.MediaItem
import com.miriza.TextEmojiLabel
import com.miriza.yo.shp
import com.mivivio.mivivio.Mivivio
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class ConversationDelegateTest {
    @Test
    fun contactNameIsHiddenForItsOwnKeyOrWhenAllNamesAreHidden() {
        val label = TextEmojiLabel(RuntimeEnvironment.getApplication())
        Mivivio.getSpContainer().getSpWrapper().putBoolean("hide_contact_name111", true)

        ConversationDelegate.checkContactNameViewVisibility(label, MediaItem("111@s.whatsapp.net"))
        assertEquals(View.INVISIBLE, label.visibility)
        ConversationDelegate.checkContactNameViewVisibility(label, MediaItem("222@s.whatsapp.net"))
        assertEquals(View.VISIBLE, label.visibility)

        shp.putBoolean("NameProf", true)
        ConversationDelegate.checkContactNameViewVisibility(label, MediaItem("222@s.whatsapp.net"))
        assertEquals(View.INVISIBLE, label.visibility)
    }
}
