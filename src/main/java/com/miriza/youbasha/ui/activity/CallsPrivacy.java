package com.miriza.youbasha.ui.activity;

import com.miriza.yo.shp;

/** Calls privacy: the chats whose calls are blocked ("callblock_" + jid in the private prefs). */
public class CallsPrivacy {

    public static boolean isContactCustomBlocked(String jid) {
        return shp.getBooleanPriv("callblock_" + jid);
    }

    public static void setContactCustomBlocked(String jid, boolean blocked) {
        shp.setBooleanPriv("callblock_" + jid, blocked);
    }
}
