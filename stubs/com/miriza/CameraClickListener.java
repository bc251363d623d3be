// Stand-in for the messenger's attachment button for the camera: opens the platform's picker for it.
package com.miriza;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

public class CameraClickListener implements View.OnClickListener {
    private final Activity activity;

    public CameraClickListener(Object target) {
        this.activity = (Activity) target;
    }

    @Override
    public void onClick(View v) {
        activity.startActivity(new Intent(android.provider.MediaStore.ACTION_IMAGE_CAPTURE));
    }
}
