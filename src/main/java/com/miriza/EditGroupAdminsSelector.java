/*
 * Contact picker for choosing group admins. loadContacts fills the list from the participants of
 * the group named by the gid extra, and the picked jids go back as raw strings under "jids".
 */
package com.miriza;

import android.content.Intent;
import android.graphics.drawable.Drawable;

import app.core.AppConfig;
import app.core.GroupManager;
import app.core.GroupParticipant;
import app.core.ContactPickerActivity;
import contacts.Contact;
import app.core.jid.JidFactory;
import app.core.util.Preconditions;

import java.util.ArrayList;

public class EditGroupAdminsSelector extends ContactPickerActivity {
    public final GroupManager groupManager = GroupManager.getInstance();

    @Override
    public int getMaxSelection() {
        return Math.min(AppConfig.getGroupSizeLimit() - 1, getContactCount());
    }

    @Override
    public int getTitleResId() {
        return R.string.edit_group_admins;
    }

    @Override
    public int getLimitReachedPluralsResId() {
        return R.plurals.groupchat_reach_limit;
    }

    @Override
    public int getMinSelection() {
        return 0;
    }

    @Override
    public Drawable getFabDrawable() {
        return c.f.b.a.c(this, R.drawable.ic_fab_check);
    }

    @Override
    public int getFabDescriptionResId() {
        return R.string.done;
    }

    @Override
    public void onSelectionDone() {
        Intent intent = new Intent();
        intent.putExtra("jids", JidFactory.toRawStrings(getSelectedJids()));
        setResult(RESULT_OK, intent);
        finish();
    }

    @Override
    public void loadContacts(ArrayList<Contact> arrayList) {
        GroupManager manager = this.groupManager;
        JidFactory factory = this.jidFactory;
        String stringExtra = getIntent().getStringExtra("gid");
        Preconditions.checkNotNull(stringExtra);
        for (GroupParticipant participant : manager.getGroupInfo(factory.fromString(stringExtra)).getParticipants()) {
            if (!meManager.isMe(participant.jid) && (!participant.isSuperAdmin() || !AppConfig.superAdminEnabled)) {
                arrayList.add(contactManager.getContact(participant.jid));
            }
        }
    }
}
