/*
 * Holds an activity and a member's jid; clicking the item starts the Conversation activity with
 * the jid's raw string as the "jid" extra.
 */
package com.miriza.yo;

import android.app.Activity;
import android.content.Intent;
import android.view.MenuItem;

import com.lanvedor.jid.UserJid;

/** A group member's menu item opens the chat with that member. */
public class GroupMemberClickListener implements MenuItem.OnMenuItemClickListener {

    private final Activity activity;
    private final UserJid jid;

    public GroupMemberClickListener(Activity activity, UserJid jid) {
        this.activity = activity;
        this.jid = jid;
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        activity.startActivity(new Intent(activity, com.miriza.Conversation.class).putExtra("jid", jid.getRawString()));
        // Returning true marks the click as handled, so the menu does not pass it on.
        return true;
    }
}
