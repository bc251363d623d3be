// Stand-in for the messenger's chat screen (com.miriza.Conversation): an empty screen, opened with the chat's "jid".
package com.miriza;

import android.content.Context;
import android.content.Intent;

import X.BaseActivity;

public class Conversation extends BaseActivity {

    /** The mod's hook in this screen. */
    public final com.mivivio.whatsappdelegate.ConversationActivityDelegate conversationActivityDelegate =
            new com.mivivio.whatsappdelegate.ConversationActivityDelegate(this);

    public static Intent createIntent(Context context, contacts.Contact contact) {
        return new Intent(context, Conversation.class).putExtra("jid", contact.jid.getRawString());
    }

    public static Intent buildIntent(Context context, contacts.Contact contact) {
        return createIntent(context, contact);
    }

    /** The jid of the chat shown. */
    public Object getJIDVC() {
        return getIntent().getStringExtra("jid");
    }

    /** The screen that receives what the attachment pickers give. */
    public Object getPickT() {
        return this;
    }
}
