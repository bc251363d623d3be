// Stand-in for the messenger's attachment button for a place on the map: opens the platform's picker for it.
package com.miriza;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

public class LocationClickListener implements View.OnClickListener {
    private final Activity activity;

    public LocationClickListener(Object target) {
        this.activity = (Activity) target;
    }

    @Override
    public void onClick(View v) {
        activity.startActivity(new Intent(Intent.ACTION_VIEW).setData(android.net.Uri.parse("geo:0,0")));
    }
}
