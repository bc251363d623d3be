// Stand-in for the messenger's attachment button for the gallery: opens the platform's picker for it.
package com.miriza;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

public class GalleryClickListener implements View.OnClickListener {
    private final Activity activity;

    public GalleryClickListener(Object target) {
        this.activity = (Activity) target;
    }

    @Override
    public void onClick(View v) {
        activity.startActivity(new Intent(Intent.ACTION_PICK).setType("image/*"));
    }
}
