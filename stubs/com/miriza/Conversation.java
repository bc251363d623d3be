// Stand-in for the messenger's chat screen (com.miriza.Conversation): its action bar (contact photo, the mod's HighLight badge), opened with the chat's "jid"; reads the run's input (X.BaseActivity) and hands the action bar to the mod (HighLightSetting) when it opens.
package com.miriza;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import X.BaseActivity;

import com.mivivio.highlight.HighLightSetting;

public class Conversation extends BaseActivity {

    /** The mod's hook in this screen. */
    public final com.mivivio.whatsappdelegate.ConversationActivityDelegate conversationActivityDelegate =
            new com.mivivio.whatsappdelegate.ConversationActivityDelegate(this);

    public static Intent createIntent(Context context, contacts.Contact contact) {
        return new Intent(context, Conversation.class).putExtra("jid", contact.jid.getRawString());
    }

    public static Intent createIntent(Context context, app.core.jid.MediaItem jid) {
        return new Intent(context, Conversation.class).putExtra("jid", jid.getRawString());
    }

    public static Intent buildIntent(Context context, contacts.Contact contact) {
        return createIntent(context, contact);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.conversation_actionbar);
        HighLightSetting.setHighLightBadge(this, findViewById(R.id.conversation_toolbar));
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
