/*
 * Calls the chat screen's static hooks the way the messenger does, against a chat activity opened
 * for a JID. A locked chat is expected to start the lock screen for a result and close unless the
 * result code equals its JID's hash; group JIDs are recognised and open without a lock; a per-chat
 * double-tap reaction reads back as set; and notification text is blanked for locked chats and for
 * chats marked hidden.
 */
package com.miriza.yo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.miriza.youbasha.ui.lockV2.LockUtils;
import com.miriza.youbasha.ui.lockV2.locktypes.Fingerprint;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import X.JidHolder;

/** The chat screen's hooks, called as the messenger calls them. */
@RunWith(RobolectricTestRunner.class)
public class ConversationHooksTest {

    private static final String JID = "4915112345678@s.example";

    private com.miriza.Conversation openChat(String jid) {
        Intent i = new Intent(RuntimeEnvironment.getApplication(), com.miriza.Conversation.class).putExtra("jid", jid);
        return Robolectric.buildActivity(com.miriza.Conversation.class, i).setup().get();
    }

    @Test
    public void aLockedChatAsksForItsLockAndClosesUnlessTheLockAnswersWithItsJid() {
        // The lock is stored for the JID before the chat opens so the start hook finds it.
        LockUtils.changeLockForJID(JID, "lockedfp");
        com.miriza.Conversation chat = openChat(JID);
        // the hook ends at the entry style read through a hidden preference name
        assertThrows(NumberFormatException.class, () -> Conversation.after_onStart(chat));
        // The current JID and group flag are already recorded when the hook throws, so they can be
        // checked here.
        assertEquals(JID, yo.getCurr_sJid());
        assertFalse(yo.getGroupBoolean());
        ShadowActivity.IntentForResult lock = shadowOf(chat).getNextStartedActivityForResult();
        assertEquals(Fingerprint.class.getName(), lock.intent.getComponent().getClassName());
        // The lock screen is the Fingerprint activity, started with request code 717, which the
        // result hook is called with below.
        assertEquals(717, lock.requestCode);

        // A result code equal to JID.hashCode() keeps the chat open; any other, here 0, finishes
        // it.
        Conversation.after_onActivityResult(717, JID.hashCode(), null);
        assertFalse(chat.isFinishing());
        Conversation.after_onActivityResult(717, 0, null);
        assertTrue(chat.isFinishing());
    }

    @Test
    public void anUnlockedGroupChatOpensWithoutALock() {
        com.miriza.Conversation chat = openChat("12345-678@g.us");
        assertThrows(NumberFormatException.class, () -> Conversation.after_onStart(chat));
        assertTrue(yo.getGroupBoolean());
        // Null means no activity was started for a result.
        assertEquals(null, shadowOf(chat).getNextStartedActivityForResult());
    }

    @Test
    public void aChatsOwnDoubleTapReactionIsReadBackForThatChat() {
        com.miriza.Conversation chat = openChat(JID);
        assertThrows(NumberFormatException.class, () -> Conversation.after_onStart(chat));
        // The reaction set is read back unchanged for the same chat.
        Conversation.setCustomDTTLreaction("\uD83D\uDE02");
        assertEquals("\uD83D\uDE02", Conversation.getCustomDTTLreaction());
    }

    @Test
    public void notificationsOfLockedOrHiddenChatsShowNoText() {
        LockUtils.changeLockForJID(JID, "lockedfp");
        // A locked chat's text becomes an empty string; the unlocked one returns its text as
        // given.
        assertEquals("", Conversation.pNotifi(new JidHolder(JID), (CharSequence) "hello"));
        assertEquals("hi", Conversation.pNotifi(new JidHolder("other@s.example"), (CharSequence) "hi").toString());
        // A private boolean preference keyed by a prefix and the JID marks the chat hidden, which
        // also blanks its text.
        shp.setBooleanPriv("H3Tother@s.example", true);
        assertEquals("", Conversation.pNotifi(new JidHolder("other@s.example"), (CharSequence) "hi"));
    }
}
