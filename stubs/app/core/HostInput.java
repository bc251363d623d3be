// Stand-in for the messenger's own data at start: fills the host stand-ins' stores from the run's intent extras.
package app.core;

import android.content.Intent;
import android.os.Bundle;

import contacts.Contact;
import app.core.contact.ContactStore;
import app.core.jid.MediaItem;
import app.core.connection.ConnectionManager;
import app.core.contactinfo.lookup.ContactLookupRequester;
import app.main.ArchivedChatsStore;
import app.main.FingerprintAuthManager;
import phonebook.model.contact.details.data.AddressBookContact;

/**
 * Extras (lists are separated by ';'):
 * contacts=number:Name:flags[:status]  flags: w has an account, b in the address book, x blocked,
 *   a archived chat, c has a chat, v verified business;
 * book=id:Name:number/label;number/label (an address book entry, uri .../id);
 * groups=id:Subject:number number ... (a trailing ! marks the super admin); me=cc:number; accounts=number;... (numbers the server knows);
 * tos_stage, tos_deadline; fingerprint=none|supported|enrolled; finger=match|nomatch|error; connected; server=up|down
 * (whether the chat server answers a connect); usage=number/category:count[:bytes];... (a chat's messages in storage,
 * categories as StorageManager.CATEGORIES); messages=number|kind|days ago|content[|...];... a chat's messages: kind "doc"
 * (content: file name, then pages and the file's bytes when it is on this device), "in" or "out" (content: text,
 * then a link's title and description); ignore_archived.
 */
public class HostInput {
    public static void load(Intent intent) {
        Bundle extras = intent == null ? null : intent.getExtras();
        if (extras == null) return;
        String me = get(extras, "me");
        if (me != null) {
            String[] p = me.split(":");
            MeManager.getInstance().set(p[0], p[1]);
        }
        String contacts = get(extras, "contacts");
        if (contacts != null) {
            for (String entry : contacts.split(";")) {
                if (entry.trim().isEmpty()) continue;
                String[] p = entry.trim().split(":", 4);
                MediaItem jid = new MediaItem(p[0], MediaItem.USER_SERVER);
                Contact c = new Contact(jid, p.length > 1 ? p[1] : null);
                String flags = p.length > 2 ? p[2] : "";
                c.hasAccount = c.registered = flags.contains("w");
                c.addressBookEntry = flags.contains("b") ? c.displayName : null;
                c.business = c.verified = flags.contains("v");
                if (c.verified) c.verifiedName = c.displayName;
                if (flags.contains("c") || flags.contains("a")) c.chat = jid;
                if (p.length > 3) c.status = c.statusText = p[3];
                ContactStore.getInstance().put(c);
                if (flags.contains("x")) BlockList.getInstance().block(jid, System.currentTimeMillis());
                if (flags.contains("a")) ArchivedChatsStore.getInstance().setArchived(jid, true);
            }
        }
        String groups = get(extras, "groups");
        if (groups != null) {
            for (String entry : groups.split(";")) {
                if (entry.trim().isEmpty()) continue;
                String[] p = entry.trim().split(":", 3);
                MediaItem gid = new MediaItem(p[0], MediaItem.GROUP_SERVER);
                Contact g = new Contact(gid, p[1]);
                g.chat = gid;
                ContactStore.getInstance().put(g);
                for (String member : p.length > 2 ? p[2].trim().split(" +") : new String[0]) {
                    if (member.isEmpty()) continue;
                    boolean superAdmin = member.endsWith("!");
                    MediaItem jid = new MediaItem(member.replace("!", ""), MediaItem.USER_SERVER);
                    GroupParticipantsStore.getInstance().add(gid, new GroupParticipant(jid, superAdmin));
                }
            }
        }
        String book = get(extras, "book");
        if (book != null) {
            String[] p = book.split(":", 3);
            AddressBookContact.Entry entry = new AddressBookContact.Entry(p[1]);
            for (String phone : p.length > 2 ? p[2].split(";") : new String[0]) if (!phone.trim().isEmpty()) entry.phones.add(phone.trim().split("/", 2));
            AddressBookContact.put(p[0], entry);
        }
        String accounts = get(extras, "accounts");
        if (accounts != null) {
            for (String n : accounts.split(";")) if (!n.trim().isEmpty()) ContactLookupRequester.getInstance().addAccount(n.trim());
        }
        String stage = get(extras, "tos_stage");
        if (stage != null) TosManager.getInstance().stage = Integer.parseInt(stage);
        String deadline = get(extras, "tos_deadline");
        if (deadline != null) TosManager.getInstance().deadline = Long.parseLong(deadline);
        String fingerprint = get(extras, "fingerprint");
        if (fingerprint != null) {
            FingerprintAuthManager.getInstance().supported = !fingerprint.equals("none");
            FingerprintAuthManager.getInstance().enrolled = fingerprint.equals("enrolled");
        }
        String finger = get(extras, "finger");
        if (finger != null) FingerprintAuthManager.getInstance().nextFinger = finger;
        String connected = get(extras, "connected");
        if (connected != null) ConnectionManager.getInstance().setConnected(Boolean.parseBoolean(connected));
        String server = get(extras, "server");
        if (server != null) d.app.connection.ChatConnection.getInstance().serverUp = server.equals("up");
        String usage = get(extras, "usage");
        if (usage != null) {
            for (String entry : usage.split(";")) {
                if (entry.trim().isEmpty()) continue;
                String[] p = entry.trim().split("[/:]");
                int category = java.util.Arrays.asList(app.main.data.StorageManager.CATEGORIES).indexOf(p[1]);
                app.main.data.StorageManager.getInstance().add(new MediaItem(p[0], MediaItem.USER_SERVER), category,
                        Integer.parseInt(p[2]), p.length > 3 ? Long.parseLong(p[3]) : 0);
            }
        }
        // the storage list screen's part: it starts a chat's storage screen with the chat's usage
        String storageJid = get(extras, "STORAGE_USAGE_CONTACT_JID");
        if (storageJid != null && !extras.containsKey("STORAGE_USAGE_CHAT_MEMORY_MODEL")) {
            intent.putExtra("STORAGE_USAGE_CHAT_MEMORY_MODEL", app.main.data.StorageManager.getInstance().loadUsage(app.core.jid.JidFactory.getInstance().fromString(storageJid)));
        }
        String messages = get(extras, "messages");
        if (messages != null) {
            long now = System.currentTimeMillis();
            for (String entry : messages.split(";")) {
                if (entry.trim().isEmpty()) continue;
                String[] p = entry.trim().split("\\|");
                MediaItem chat = new MediaItem(p[0], MediaItem.USER_SERVER);
                long time = now - (long) (Double.parseDouble(p[2]) * 86400000L);
                if (p[1].equals("doc")) {
                    java.io.File file = null;
                    if (p.length > 5) {
                        file = new java.io.File(android.os.Environment.getExternalStorageDirectory(), "Media/Documents/" + p[3]);
                        writeFile(file, Long.parseLong(p[5]));
                    }
                    String ext = com.lanvedor.util.MediaFileUtils.getExtension(p[3]);
                    app.core.data.MessageStore.getInstance().addDocument(chat, false, time, p[3],
                            android.webkit.MimeTypeMap.getSingleton().getMimeTypeFromExtension(ext), file,
                            p.length > 4 ? Integer.parseInt(p[4]) : 0, p[3]);
                } else {
                    app.core.data.MessageStore.getInstance().addText(chat, p[1].equals("out"), time, p[3],
                            p.length > 4 ? p[4] : null, p.length > 5 ? p[5] : null, null);
                }
            }
        }
        String ignoreArchived = get(extras, "ignore_archived");
        if (ignoreArchived != null) AppConfig.getInstance().ignoreArchivedEnabled = Boolean.parseBoolean(ignoreArchived);
        String highlightUsers = get(extras, "highlight_users");
        if (highlightUsers != null) {
            for (String n : highlightUsers.split(";")) if (!n.trim().isEmpty()) mobi.highlight.sdk.HighLightSdk.register(n.trim());
        }
    }

    private static void writeFile(java.io.File file, long bytes) {
        file.getParentFile().mkdirs();
        try (java.io.RandomAccessFile f = new java.io.RandomAccessFile(file, "rw")) {
            f.setLength(bytes);
        } catch (java.io.IOException e) {
            throw new IllegalArgumentException("cannot write " + file, e);
        }
    }

    private static String get(Bundle extras, String key) {
        Object v = extras.get(key);
        return v == null ? null : String.valueOf(v);
    }
}
