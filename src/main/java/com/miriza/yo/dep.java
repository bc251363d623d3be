package com.miriza.yo;

import android.database.Cursor;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.provider.ContactsContract;
import android.widget.ImageView;

import com.lanvedor.jid.UserJid;

import X.MessageSender;

/** The mod's link to the messenger: contact names, jids and sending messages. */
public class dep {

    /** The user's own number. */
    public static String myNum = "";
    /** The text colours of the user's own and of received messages' details. */
    public static int outgoingColor = ColorStore.getDefaultChatBubbleDateColor();
    public static int incomingColor = ColorStore.getDefaultChatBubbleDateColor();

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

    /** The raw jid of a messenger jid object (a string, a UserJid). */
    public static String getJID_t(Object jid) {
        if (jid == null) return null;
        return jid instanceof UserJid ? ((UserJid) jid).getRawString() : jid.toString();
    }

    public static String getJID_data(X.JidHolder holder) {
        return holder.rawJid;
    }

    /** The ids of the chat's messages the sender deleted ("deleted_" + jid, comma separated), or null. */
    public static String[] getDeletedMsgIds(String jid) {
        String ids = shp.getStringPriv("deleted_" + jid, null);
        return ids == null ? null : ids.split(",");
    }

    /** Shows the contact's picture, kept by the messenger as files/Avatars/<number>.j. */
    public static void loadCImage(String jid, ImageView image) {
        java.io.File f = new java.io.File(yo.getCtx().getFilesDir(), "Avatars/" + yo.stripJID(jid) + ".j");
        if (f.exists()) image.setImageBitmap(BitmapFactory.decodeFile(f.getPath()));
    }
}
