/*
 * Entry point that starts SDKMainActivity with the caller's user details as intent extras. A null
 * or blank identifier is rejected with IllegalStateException.
 */
package com.melrarex.client.figo.lib.sdk;

import android.content.Context;
import android.content.Intent;

public class LavaSDK {

    /**
     * Starting value only; SDKMainActivity overwrites it after fetching user preferences.
     */
    public static String signalServerAddr = "hong";

    public static void launch(Context context, String uid3rd, String name, String iconUrl, String gender){
        if(uid3rd == null || uid3rd.trim().length() == 0){
            throw new IllegalStateException("Empty identifier is not allowed");
        }
        Intent intent = new Intent(context, SDKMainActivity.class);
        intent.putExtra(SDKMainActivity.KEY_UID, uid3rd);
        intent.putExtra(SDKMainActivity.KEY_ICON_URL, iconUrl);
        intent.putExtra(SDKMainActivity.KEY_GENDER, gender);
        intent.putExtra(SDKMainActivity.KEY_NAME, name);
        context.startActivity(intent);
    }
}
