// Stand-in for the messenger's chat screen (com.miriza.Conversation): an empty screen, opened with the chat's "jid".
package com.miriza;

import android.content.Context;
import android.content.Intent;

import X.BaseActivity;

public class Conversation extends BaseActivity {

    public static Intent createIntent(Context context, contacts.Contact contact) {
        return new Intent(context, Conversation.class).putExtra("jid", contact.jid.getRawString());
    }

    public static Intent buildIntent(Context context, contacts.Contact contact) {
        return createIntent(context, contact);
    }
}
