/*
 * Fingerprint lock screen: onCreate builds the dialog, finds the status text and icon inside the
 * fingerprint container, and starts authentication only when LockUtils reports fingerprint as
 * available. A successful scan either unlocks through the base class or, in change-password mode,
 * sets "lockedfp" as the lock. A failed scan shows the error icon and message, and Cancel closes
 * the screen.
 */
package com.miriza.youbasha.ui.lockV2.locktypes;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;

import com.miriza.yo.yo;
import com.miriza.youbasha.others;
import com.miriza.youbasha.ui.lockV2.LockBaseActivity;
import com.miriza.youbasha.ui.lockV2.LockUtils;
import com.miriza.youbasha.ui.lockV2.reprint.core.AuthenticationFailureReason;
import com.miriza.youbasha.ui.lockV2.reprint.core.AuthenticationListener;
import com.miriza.youbasha.ui.lockV2.reprint.core.Reprint;

public class Fingerprint extends LockBaseActivity {

    private TextView statusText;
    private ImageView iconView;

    public boolean check_lock_is_set() {
        return LockUtils.isFingerPrintAvailable();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        init("fingerprint_dialog_container");
        others.setStatusNavBar(this);
        Button cancel = findViewById(yo.getID("cancel_button","id"));
        cancel.setOnClickListener((l) -> cancel(l));

        View authBox = findViewById(yo.getID("fingerprint_container", "id"));

        statusText = authBox.findViewById(yo.getID("fingerprint_status", "id"));
        iconView = authBox.findViewById(yo.getID("fingerprint_icon", "id"));

        // Without fingerprint support the lock cannot be passed here, so the screen stays locked.
        if (this.check_lock_is_set()) {
            authenticate();
        } else {
            // Device doesn't support fingerprint authentication
            Toast.makeText(this, yo.getString("device_unsupported"), Toast.LENGTH_SHORT).show();
            // The same text goes to the status view so it stays after the short toast fades.
            statusText.setText(yo.getString("device_unsupported"));
        }


        // This also runs when fingerprint is unavailable.
        if (mLockOptions.getIsConversation() || mLockOptions.getIsFingerprintBlackBack()) {
            getWindow().setBackgroundDrawable(new ColorDrawable(Color.BLACK));
            getWindow().getDecorView().setBackgroundColor(Color.BLACK);
        }

    }

    public void load_lock_values() {}

    /**
     * Only swaps the icon; the failure message is written by the listener in authenticate.
     */
    public void auth_failed() {
        iconView.setImageDrawable(ContextCompat.getDrawable(yo.getCtx(), yo.getID("ic_fingerprint_error", "drawable")));
    }

    @Override
    public void auth_success() {
        iconView.setImageDrawable(ContextCompat.getDrawable(yo.getCtx(), yo.getID("ic_fingerprint_success", "drawable")));
        // The success icon is set before the base class handles the unlock.
        super.auth_success();
    }

    /**
     * The password argument is unused; onSuccess passes null.
     */
    public void change_pass(String password) {

        // A set JID switches only that chat's lock to "lockedfp"; otherwise the app-wide lock is
        // switched, and in both cases the screen then closes.
        if(mLockOptions.isJIDset()) {
            LockUtils.changeLockForJID(mLockOptions.getJID(), "lockedfp");
        }else{
            LockUtils.changeAppLock("lockedfp");
        }
        finish();

    }


    private void cancel(View v) {
        finish();
    }


    public void authenticate() {
        // This prompt stays until a failure replaces it with the module's error message.
        statusText.setText(yo.getString("fingerprint_locked_fingerprint_prompt"));

        Reprint.authenticate(new AuthenticationListener() {
            @Override
            public void onSuccess(int moduleTag) {

                // In change-password mode a successful scan makes fingerprint the new lock instead
                // of unlocking.
                if(mLockOptions.getIsChangePass()){
                    change_pass(null);
                }else {
                    auth_success();
                }
            }
            @Override
            public void onFailure(AuthenticationFailureReason failureReason, boolean fatal, CharSequence errorMessage, int moduleTag, int errorCode) {
                // The reason, fatal flag and error code are not inspected, so every failure looks
                // the same.
                auth_failed();
                statusText.setText(errorMessage);
            }
        });

    }
}
