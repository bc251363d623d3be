/*
 * Runs the contact picker for a new broadcast list, which needs at least two recipients and at
 * most the configured limit. Selecting a blocked contact opens an unblock dialog instead of adding
 * it. On confirmation, onSelectionDone creates a new list id, stores the members, queues a type-9
 * message carrying the recipients, unarchives the chat and opens its conversation. onCreate asks
 * for contacts permission only on a fresh start, and onActivityResult closes the picker if that
 * request is refused.
 */
package com.miriza;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;

import com.lanvedor.util.Log;

import app.core.AppConfig;
import app.core.BlockList;
import app.core.BroadcastIdGenerator;
import app.core.ContactPickerActivity;
import app.core.GroupManager;
import app.core.MeManager;
import app.main.ArchivedChatsStore;
import contacts.Contact;
import app.core.data.MessageQueue;
import app.core.messaging.model.Message;
import app.core.messaging.model.MessageFactory;
import app.core.jid.MediaItem;
import app.core.model.MediaItemLists;
import app.core.phone.PhoneNumberFormatter;
import app.core.system.Clock;
import app.core.system.Permissions;
import app.core.util.Preconditions;

import java.util.ArrayList;

public class ListMembersSelector extends ContactPickerActivity {


    public final Clock clock = Clock.getInstance();
    public final MeManager chatInfo = MeManager.getInstance();
    public final ArchivedChatsStore chatArchiver = ArchivedChatsStore.getInstance();
    public final MessageQueue messageQueue = MessageQueue.getInstance();
    public final GroupManager groupManager = GroupManager.getInstance();
    public final Permissions contactPermissions = Permissions.getInstance();
    public final BroadcastIdGenerator chatIdentity = BroadcastIdGenerator.getInstance();

    public final MessageFactory messageFactory = MessageFactory.getInstance();

    @Override
    public void onBlockedContactSelected(Contact contact) {
        String message = strings.formatString(R.string.unblock_before_add_broadcast,
                new Object[]{contactNames.getDisplayName(contact)});
        BlockList blockList = this.blockList;
        MediaItem jid = contact.jid;
        // The jid is checked here, before it is captured by the unblock callback, so a missing jid
        // fails now and not later when the dialog is answered.
        Preconditions.checkNotNull(jid);
        showDialogFragment(UnblockDialogFragment.newInstance(message, R.string.blocked_title, false,
                UnblockDialogFragment.createCallback(this, blockList, jid)));
    }

    @Override
    public String getNoteText() {
        Me me = chatInfo.me;
        // Drops as many leading characters from the jabber id as the country code has, so cc "1"
        // with id "15550100" formats "5550100" under code 1. Spaces become non-breaking so the
        // number never wraps inside the note.
        String userRawString = strings.formatForDisplay(PhoneNumberFormatter.format(me.cc, me.jabber_id.substring(me.cc.length()))).replace(' ', '\u00a0');
        return strings.formatString(R.string.broadcast_to_recipients_note, new Object[]{userRawString});
    }

    @Override
    public int getTitleRes() {
        return R.string.new_list;
    }

    @Override
    public int getReachLimitPluralsRes() {
        return R.plurals.broadcast_reach_limit;
    }

    @Override
    public int getMaxSelection() {
        int max = AppConfig.maxListRecipients;
        // 0 means no configured limit
        if (max == 0) {
            // A zero limit is returned as -1 rather than 0.
            max = -1;
        }
        return max;
    }

    @Override
    public int getActionTextRes() {
        return R.string.create;
    }

    @Override
    public Drawable getFabDrawable() {
        return c.f.b.a.c(this, R.drawable.ic_fab_check);
    }

    @Override
    public int getMinSelection() {
        return 2;
    }

    @Override
    public void onSelectionDone() {
        MediaItem chatJid = chatIdentity.generate();
        ArrayList<MediaItem> listJids = getSelectedItems();
        // Members are registered under the new id before the message naming them is queued, so the
        // list exists by the time the message is handled.
        groupManager.addParticipants(chatJid, listJids);
        MessageQueue queue = messageQueue;
        MessageFactory factory = messageFactory;
        long timestamp = clock.currentTimeMillis();
        MediaItem mediaItem = chatInfo.meJid;
        // The author jid must be present, since it is set on the outgoing message.
        Preconditions.checkNotNull(mediaItem);
        Message message = factory.create(chatJid, timestamp, 9);
        // The message has no text; its content is the recipient payload set next.
        message.setText((String) null);
        message.setRecipients(MediaItemLists.toPayload(listJids));
        message.setAuthor(mediaItem);
        queue.enqueue(message);
        // Unarchiving makes the new list show up as an active chat.
        chatArchiver.setArchived(chatJid, false);
        startActivity(Conversation.buildIntent(this, contactStore.getOrCreate(chatJid, "", System.currentTimeMillis())));
        // Finishing removes the picker from the back stack, so Back from the conversation does not
        // return to it.
        finish();
    }

    @Override
    public void onCreate(Bundle icicle) {
        super.onCreate(icicle);
        c.a.a.a actionBar = x();
        actionBar.c(true);
        actionBar.b(strings.getString(R.string.new_list));
        // The prompt appears only when there is no saved state, so recreating the activity, for
        // example on rotation, does not ask again.
        if (icicle == null && !contactPermissions.hasContactsPermission()) {
            RequestPermissionActivity.requestPermission(this, R.string.permission_contacts_access_on_new_broadcast_request,
                    R.string.permission_contacts_access_on_new_broadcast, false);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Results for request code 150 are handled here, and all other codes go to the superclass.
        if (requestCode == 150) {
            // Any result other than RESULT_OK, including a cancel, closes the picker.
            if (resultCode != RESULT_OK) {
                Log.i("listmembersselector/permissions denied");
                finish();
            }
        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }
}
