/*
 * Exercises listeners and background tasks that hook into host screens: a sticker confirmation,
 * the turned-off message-to-groups buttons, select-all in the contact picker, and the mentions
 * mark on the chat list. Each test builds a real host activity with Robolectric, wires the hook to
 * it, fires the click or task, and checks visible state such as sheet visibility, toasts, the
 * selection set or a view's visibility. The async tests replace the AsyncTask executor with
 * Runnable::run so background work runs inline, then idle the main looper so post-execute work
 * finishes before the assertions.
 */
package com.gb.atnfas;

import android.app.Activity;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import com.miriza.Conversation;

import org.robolectric.shadows.ShadowToast;

import android.widget.ImageView;

import androidx.fragment.app.FragmentActivity;

import com.miriza.contact.picker.ContactPickerFragment;

import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.util.HashMap;

import X.ContactListItem;
import X.ConversationsActivity;
import X.az_4AE;
import app.core.jid.MediaItem;
import contacts.Contact;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class HooksTest {

    @Test
    public void confirmStickersRunsTheSendAndClosesTheSheet() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        az_4AE sheet = new az_4AE(activity);
        sheet.show();
        boolean[] sent = {false};
        // A lambda can only capture effectively final locals, so the one-element array lets it
        // record that the send listener was called.
        new ConfirmStickers(sheet, v -> sent[0] = true).onClick(new View(activity));
        assertTrue(sent[0]);
        assertFalse(sheet.isShowing());
    }

    @Test
    public void turnedOffMessageToGroupsButtonsOnlySaySo() {
        Conversation chat = Robolectric.buildActivity(Conversation.class).setup().get();
        // GB.mContext is pointed at the chat screen before the listeners run, so anything that
        // reads it during the click gets this activity.
        GB.mContext = chat;
        new DisClickMsgToGroups(chat).onClick(new View(chat));
        assertEquals("Messages to groups are turned off", ShadowToast.getTextOfLatestToast());
        // Clearing the toast record means the next assertion passes only if the long-click
        // listener posts its own toast, not by seeing the click's toast.
        ShadowToast.reset();
        // Returning false from onLongClick tells Android the long press was not consumed.
        assertFalse(new DisLongClickMsgToGroups(chat).onLongClick(new View(chat)));
        assertEquals("Messages to groups are turned off", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void selectAllTicksEveryContactRowAndAgainUnticksThem() {
        // Background work now runs on the calling thread, but onPostExecute is still posted to the
        // main looper and needs idling.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        ContactPickerFragment picker = new ContactPickerFragment();
        activity.getSupportFragmentManager().beginTransaction().add(picker, "picker").commitNow();
        picker.multiSelectEnabled = true;
        // The items start with a plain header string, then three contact rows; a count of 3 after
        // select-all shows only the contact rows get ticked.
        picker.contactsAdapter.items.add("header");
        for (String jid : new String[]{"1@s.us", "2@s.us", "3@s.us"})
            picker.contactsAdapter.items.add(new ContactListItem(new Contact(new MediaItem(jid), null)));

        new SelectAll(picker, new HashMap<>()).execute();
        ShadowLooper.idleMainLooper();
        assertEquals(3, picker.selected.size());
        // A second run on a fully ticked list clears it, so the same task toggles: 3 selected,
        // then 0.
        new SelectAll(picker, new HashMap<>()).execute();
        ShadowLooper.idleMainLooper();
        assertTrue(picker.selected.isEmpty());

        // a single-pick picker with nothing chosen yet picks the rows in turn instead of ticking them
        picker.multiSelectEnabled = false;
        new SelectAll(picker, new HashMap<>()).execute();
        ShadowLooper.idleMainLooper();
        assertTrue(picker.selected.isEmpty());
        assertEquals("3@s.us", picker.picked.jid.getRawString());
    }

    @Test
    public void mentionsMarkHidesTheMarkWhenNoMentionIsFound() {
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        ConversationsActivity home = Robolectric.buildActivity(ConversationsActivity.class).setup().get();
        ImageView mark = new ImageView(home);
        // With null as the second argument the task finds no mention, and the mark is expected to
        // end up GONE.
        new MentionsMark(home, null, mark).execute();
        ShadowLooper.idleMainLooper();
        assertEquals(View.GONE, mark.getVisibility());
    }
}
