// Stand-in for the messenger's contact record (contacts.Contact, also X.ContactItem and X.EncryptedString, and every other Contact name the screens use): a jid, a display name and what the host knows of it.
package contacts;

import android.text.TextUtils;

import app.core.jid.MediaItem;

public class Contact {

    public final MediaItem jid;
    /** The same jid, under the name the scheduler reads it by (its X.ContactItem / X.EncryptedString). */
    public final MediaItem value;
    public String displayName;
    /** The address book entry's name; null when the number is not in the address book. */
    public String addressBookEntry;
    public boolean hasAccount;
    public boolean registered;
    public boolean business;
    public boolean verified;
    public String verifiedName;
    public String pushName;
    public String status;
    public String statusText;
    public long lastSeen;
    public boolean selected;
    public boolean photoRequested;
    /** The chat opened with this contact, null when there is none. */
    public Object chat;

    public Contact(MediaItem jid, String displayName) {
        this.jid = jid;
        this.value = jid;
        this.displayName = displayName;
    }

    /** The contact's id in the picker: its jid. */
    public MediaItem getId() { return jid; }

    public boolean hasDisplayName() { return !TextUtils.isEmpty(displayName); }

    public boolean isGroup() { return jid != null && jid.isGroup(); }

    public boolean isBusiness() { return business; }

    public boolean isVerified() { return verified; }

    public boolean hasVerifiedName() { return !TextUtils.isEmpty(verifiedName); }

    /** The push name shows when the contact has no address book name. */
    public boolean isPushNameVisible() { return addressBookEntry == null; }

    public String getDisplayName() {
        if (hasDisplayName()) return displayName;
        if (hasVerifiedName()) return verifiedName;
        if (!TextUtils.isEmpty(pushName)) return pushName;
        return jid == null ? "" : "+" + jid.user;
    }

    /** The user part of the jid ("123" of "123@s.example"). */
    public String getUser() {
        return jid.user;
    }

    @Override
    public String toString() {
        return displayName != null ? displayName : jid.getRawString();
    }
}
