package com.mivivio.utils;

/** Helpers of the name-privacy feature. */
public class PrivacyUtils {
    /** The user part of a jid ("123@s.example" gives "123"); null stays null. */
    public static String stripJID(String jid) {
        if (jid == null) {
            return null;
        }
        int at = jid.indexOf('@');
        return at >= 0 ? jid.substring(0, at) : jid;
    }
}
