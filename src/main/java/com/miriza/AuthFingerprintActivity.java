/*
 * Fingerprint unlock screen. onCreate finishes at once with a fade when fingerprints are
 * unsupported; otherwise it sets up the layout and wires FingerprintView to a listener. With
 * enrolled fingerprints, each onResume creates a fresh c.f.f.a holder and starts authentication
 * with this activity as the callback; with none enrolled, it finishes with RESULT_OK. onPause
 * hands the holder its a() call and drops it, so every resume starts over. The callbacks record
 * error or success on FingerprintAuthManager and update the view.
 */
package com.miriza;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import c.a.f.r;

import com.lanvedor.util.Log;

import app.main.FingerprintAuthCallback;
import app.main.FingerprintAuthManager;
import app.main.FingerprintViewListener;

@TargetApi(21)
public class AuthFingerprintActivity extends DialogToastActivity implements FingerprintAuthCallback {
    /**
     * Null between onPause and the next onResume; set only while authentication has been started.
     */
    public c.f.f.a cryptoObjectHolder;
    public final FingerprintAuthManager fingerprintManager = FingerprintAuthManager.getInstance();
    public FingerprintView fingerprintView;

    public static Intent createIntent(Context context) {
        Intent i = new Intent(context, AuthFingerprintActivity.class);
        // An existing instance is brought forward instead of a new one being stacked.
        i.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
        return i;
    }

    @Override
    public void onAuthenticationError(int errMsgId, CharSequence errString) {
        // The error and success flags are kept opposite: an error clears success, and success
        // clears error.
        this.fingerprintManager.setErrorShown(true);
        this.fingerprintManager.setSuccessShown(false);
        this.fingerprintView.showError(errString);
    }

    @Override
    public void onAuthenticationSucceeded(byte[] userIdentifier) {
        this.fingerprintManager.setErrorShown(false);
        this.fingerprintManager.setSuccessShown(true);
        this.fingerprintView.showSuccess();
    }

    @Override
    public void onAuthenticationHelp(int helpMsgId, CharSequence helpString) {
        this.fingerprintView.showHelpText(helpString.toString());
    }

    /**
     * A failed match only updates the view; the manager flags stay as they were.
     */
    @Override
    public void onAuthenticationFailed() {
        this.fingerprintView.showFailure();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (!this.fingerprintManager.isFingerprintSupported()) {
            Log.i("AuthFingerprintActivity/onCreate: fingerprint not supported");
            finish();
            overridePendingTransition(0, android.R.anim.fade_out);
            return;
        }
        setContentView(R.layout.activity_fingerprint);
        r.d("wa_auth_key_alias");
        this.fingerprintView = findViewById(R.id.fingerprint_view);
        this.fingerprintView.setListener(new FingerprintViewListener(this));
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // fingerprintView is null when onCreate finished early because fingerprints are
        // unsupported.
        if (this.fingerprintView != null) {
            this.fingerprintView.setListener(null);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (this.cryptoObjectHolder != null) {
            this.cryptoObjectHolder.a();
            this.cryptoObjectHolder = null;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // With no enrolled fingerprints, the activity finishes with RESULT_OK without showing
        // a prompt.
        if (this.fingerprintManager.hasEnrolledFingerprints()) {
            this.cryptoObjectHolder = new c.f.f.a();
            this.fingerprintManager.authenticate(this.cryptoObjectHolder, this);
            this.fingerprintView.reset();
            return;
        }
        setResult(RESULT_OK);
        finish();
    }
}
