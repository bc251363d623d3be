// Stand-in for the messenger's permission request screen: asks Android for the contacts permission and answers RESULT_OK when granted.
package com.miriza;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;

import app.core.BaseActivity;

public class RequestPermissionActivity extends BaseActivity {
    public static void requestPermission(Activity activity, int messageRes, int deniedMessageRes, boolean force) {
        activity.startActivityForResult(new Intent(activity, RequestPermissionActivity.class)
                .putExtra("message_id", messageRes).putExtra("perm_denial_message_id", deniedMessageRes), 150);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestPermissions(new String[]{Manifest.permission.READ_CONTACTS}, 0);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] results) {
        super.onRequestPermissionsResult(requestCode, permissions, results);
        setResult(results.length > 0 && results[0] == PackageManager.PERMISSION_GRANTED ? RESULT_OK : RESULT_CANCELED);
        finish();
    }
}
