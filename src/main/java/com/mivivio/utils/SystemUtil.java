/*
 * Checks whether a package is installed by asking the package manager for its info; a null or
 * empty name, or a name it does not know, gives false.
 */
package com.mivivio.utils;

import android.content.pm.PackageManager;

import com.mivivio.AppContextHolder;

/** Questions about the device. */
public class SystemUtil {
    public static boolean checkAppInstalled(String packageName) {
        if (packageName == null || packageName.isEmpty()) {
            return false;
        }
        try {
            AppContextHolder.getContext().getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }
}
