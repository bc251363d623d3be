// Stand-in for the messenger's attachment button for a document: opens the platform's picker for it.
package com.miriza;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

public class DocClickListener implements View.OnClickListener {
    private final Activity activity;

    public DocClickListener(Object target) {
        this.activity = (Activity) target;
    }

    @Override
    public void onClick(View v) {
        activity.startActivity(new Intent(Intent.ACTION_GET_CONTENT).setType("*/*"));
    }
}
