/*
 * Gives the rest of the mod one shared instance for reaching the partner app named by
 * highlightAppPackage. It checks whether the app is installed, asks the HighLight SDK about login,
 * registration and authentication, and starts the app or its store page. Every call takes its
 * Context from AppContextHolder at call time, so Mivivio.init must have set it first.
 */
package com.mivivio.highlight;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.mivivio.AppContextHolder;
import com.mivivio.utils.ActivityUtil;
import com.mivivio.utils.SystemUtil;

import mobi.highlight.sdk.HighLightSdk;

/** The mod's door to the HighLight partner app and its SDK (status sync). */
public class HighLightSdkWrapper {
    public static final String highlightAppPackage = "mobi.highlight.app";
    private static final HighLightSdkWrapper sInstance = new HighLightSdkWrapper();

    public static HighLightSdkWrapper getInstance() {
        return sInstance;
    }

    private Context context() {
        return AppContextHolder.getContext();
    }

    public boolean isHighlightInstalled() {
        return SystemUtil.checkAppInstalled(highlightAppPackage);
    }

    public boolean isLogined() {
        return HighLightSdk.isLogined(context());
    }

    /** Whether the phone number ("+" and digits) has a HighLight account; "" has none. */
    public boolean isRegisteredHighLight(String phoneNumber) {
        // A null or empty number returns false at once, without reaching the SDK.
        return phoneNumber != null && !phoneNumber.isEmpty() && HighLightSdk.isRegistered(context(), phoneNumber);
    }

    public void authenticate() {
        HighLightSdk.authenticate(context());
    }

    public void openApp() {
        Intent intent = context().getPackageManager().getLaunchIntentForPackage(highlightAppPackage);
        if (intent != null) {
            // Android requires NEW_TASK to start an activity from a context that is not an
            // Activity. When the app is missing or has no launcher entry the launch intent is
            // null, and nothing is started.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            ActivityUtil.safeStartActivity(context(), intent);
        }
    }

    /** Opens the app's store page. */
    public void launchAppDetail(String packageName) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        ActivityUtil.safeStartActivity(context(), intent);
    }
}
