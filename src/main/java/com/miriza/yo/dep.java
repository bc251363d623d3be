package com.miriza.yo;

import android.database.Cursor;
import android.net.Uri;
import android.provider.ContactsContract;

import com.lanvedor.jid.UserJid;

import X.MessageSender;

/** The mod's link to the messenger: contact names, jids and sending messages. */
public class dep {

    /** The name the phone's contacts give the number, or the number itself when none does. */
    public static String getContactName(String number) {
        if (number == null || number.isEmpty()) return number;
        Uri uri = Uri.withAppendedPath(ContactsContract.PhoneLookup.CONTENT_FILTER_URI, Uri.encode(number));
        try (Cursor c = yo.getCtx().getContentResolver().query(uri,
                new String[]{ContactsContract.PhoneLookup.DISPLAY_NAME}, null, null, null)) {
            if (c != null && c.moveToFirst()) return c.getString(0);
        } catch (Exception ignored) {
        }
        return number;
    }

    /** The messenger's jid for a stored recipient. */
    public static UserJid gen_b(String jid) {
        return UserJid.get(jid);
    }

    /** Sends the text to the jid through the messenger (quoted: the message replied to, or null). */
    public static void sendAMsg(Object quoted, UserJid jid, String text) {
        MessageSender.send(jid.getRawString(), text);
    }
}
