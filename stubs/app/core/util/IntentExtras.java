// Stand-in for the messenger's intent helpers: puts a message's key in an intent.
package app.core.util;

import android.content.Intent;

import app.core.messaging.model.Message;

public class IntentExtras {
    public static void putMessageKey(Intent intent, Message.Key key) {
        intent.putExtra("key_jid", key.remoteJid.getRawString());
        intent.putExtra("key_from_me", key.fromMe);
        intent.putExtra("key_id", key.id);
    }
}
