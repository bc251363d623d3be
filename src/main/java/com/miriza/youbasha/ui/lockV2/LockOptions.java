/*
 * Carries a lock screen's settings across an Intent: the chat's jid, whether it is a conversation,
 * whether to close after success, whether to change or remove the password, the black fingerprint
 * background, and an intent to start afterwards. Callers chain the setters, because each returns
 * this, and then call getBundle. The receiving screen rebuilds the object with the Bundle
 * constructor, which reads the same keys back. fingerprintBlackBack has no setter, so it can only
 * be set from a Bundle.
 */
package com.miriza.youbasha.ui.lockV2;

import android.content.Intent;
import android.os.Bundle;

/** What a lock screen is asked to do: which chat (or the app), and what follows a success. */
public class LockOptions {

    private String jid;
    private boolean conversation, justCloseAfterSuccess, changePass, disableLock, fingerprintBlackBack;
    private Intent passedIntent;

    public LockOptions() {
    }

    /** The options a lock screen was started with (from {@link #getBundle()}). */
    public LockOptions(Bundle b) {
        // Missing keys read back as null or false, so a Bundle without an entry leaves that option
        // off and passedIntent null.
        jid = b.getString("jid");
        conversation = b.getBoolean("conversation");
        justCloseAfterSuccess = b.getBoolean("justClose");
        changePass = b.getBoolean("changePass");
        disableLock = b.getBoolean("disableLock");
        fingerprintBlackBack = b.getBoolean("blackBack");
        passedIntent = b.getParcelable("passedIntent");
    }

    /**
     * These keys must match the ones the Bundle constructor reads. A key renamed on only one side
     * reads back as null or false.
     */
    public Bundle getBundle() {
        Bundle b = new Bundle();
        b.putString("jid", jid);
        b.putBoolean("conversation", conversation);
        b.putBoolean("justClose", justCloseAfterSuccess);
        b.putBoolean("changePass", changePass);
        b.putBoolean("disableLock", disableLock);
        b.putBoolean("blackBack", fingerprintBlackBack);
        b.putParcelable("passedIntent", passedIntent);
        return b;
    }

    public LockOptions setJID(String jid) {
        this.jid = jid;
        return this;
    }

    public LockOptions setConversation(boolean conversation) {
        this.conversation = conversation;
        return this;
    }

    public LockOptions setJustCloseAfterSuccess(boolean justClose) {
        this.justCloseAfterSuccess = justClose;
        return this;
    }

    public LockOptions setPassedIntent(Intent intent) {
        this.passedIntent = intent;
        return this;
    }

    public LockOptions setChangePass(boolean changePass) {
        this.changePass = changePass;
        return this;
    }

    public LockOptions setDisableLock(boolean disableLock) {
        this.disableLock = disableLock;
        return this;
    }

    public String getJID() {
        return jid;
    }

    /**
     * An empty jid counts as unset, the same as null, so "" gives false and the lock acts on the
     * app.
     */
    public boolean isJIDset() {
        return jid != null && !jid.isEmpty();
    }

    public boolean getIsConversation() {
        return conversation;
    }

    public boolean getIsFingerprintBlackBack() {
        return fingerprintBlackBack;
    }

    public boolean getIsChangePass() {
        return changePass;
    }

    public boolean getIsDisableLock() {
        return disableLock;
    }

    public boolean getJustCloseAfterSuccess() {
        return justCloseAfterSuccess;
    }

    public Intent getPassedIntent() {
        return passedIntent;
    }
}
