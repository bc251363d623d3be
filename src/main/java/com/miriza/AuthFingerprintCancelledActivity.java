/*
 * Closes as soon as it is created, fading out with no enter animation. createIntent launches it in
 * a new task.
 */
package com.miriza;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import c.a.a.m;

public class AuthFingerprintCancelledActivity extends m {
    public static Intent createIntent(Context context) {
        Intent intent = new Intent(context, AuthFingerprintCancelledActivity.class);
        // The task is cleared before this activity starts.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        return intent;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        finish();
        overridePendingTransition(0, android.R.anim.fade_out);
    }
}
