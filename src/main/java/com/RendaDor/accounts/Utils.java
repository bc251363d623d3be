package com.RendaDor.accounts;

import android.content.Context;
import android.content.Intent;

import com.miriza.HomeActivity;
import com.miriza.yo.yo;

import java.io.File;

/** The accounts feature's helpers: where accounts are kept, the manager, and the app restart. */
public class Utils {

    /** The app's data folder, where each account has its folder. */
    public static String getApplicationPath(Context context) {
        return context.getApplicationInfo().dataDir;
    }

    public static AccountsManager getAccountsManager() {
        Context context = yo.getCtx();
        return new AccountsManager(context, new File(getApplicationPath(context)));
    }

    /** Opens the home screen in a fresh task and ends this process, so the app starts anew. */
    public static void Restart(Context context) {
        Intent intent = new Intent(context, HomeActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        context.startActivity(intent);
        android.os.Process.killProcess(android.os.Process.myPid());
    }
}
