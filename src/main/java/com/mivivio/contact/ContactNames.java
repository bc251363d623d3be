package com.mivivio.contact;

import android.content.Context;

import app.core.contact.ContactStore;
import contacts.Contact;

/** Contact names for phone numbers. */
public class ContactNames {
    /** The name the user gave the contact of this number (digits, "+" optional), or null. */
    public static String getName(Context context, String number) {
        if (number == null) {
            return null;
        }
        String digits = number.startsWith("+") ? number.substring(1) : number;
        synchronized (ContactStore.getInstance().contacts) {
            for (Contact contact : ContactStore.getInstance().contacts) {
                if (digits.equals(contact.jid.user) && contact.displayName != null) {
                    return contact.displayName;
                }
            }
        }
        return null;
    }
}
