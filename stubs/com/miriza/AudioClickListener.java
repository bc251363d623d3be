// Stand-in for the messenger's attachment button for an audio file: opens the platform's picker for it.
package com.miriza;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

public class AudioClickListener implements View.OnClickListener {
    private final Activity activity;

    public AudioClickListener(Object target) {
        this.activity = (Activity) target;
    }

    @Override
    public void onClick(View v) {
        activity.startActivity(new Intent(Intent.ACTION_GET_CONTENT).setType("audio/*"));
    }
}
