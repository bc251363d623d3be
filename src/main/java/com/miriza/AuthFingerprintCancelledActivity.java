package com.miriza;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import c.a.a.m;

public class AuthFingerprintCancelledActivity extends m {
    public static Intent createIntent(Context context) {
        Intent intent = new Intent(context, AuthFingerprintCancelledActivity.class);
        // 268468224 is FLAG_ACTIVITY_NEW_TASK | FLAG_ACTIVITY_CLEAR_TASK, so the task is cleared
        // before this activity starts.
        intent.addFlags(268468224);
        return intent;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Finishes at once with a fade-out and never shows any content.
        finish();
        overridePendingTransition(0, android.R.anim.fade_out);
    }
}
