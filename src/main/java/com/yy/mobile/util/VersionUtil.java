/*
 * Reads the running app's version name from its package manager.
 */
package com.yy.mobile.util;

import android.content.Context;
import android.content.pm.PackageManager;

public class VersionUtil {

    /**
     * The app's version name, from its own PackageInfo.
     */
    public static String getLocalVer(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            // The app is querying its own package name, so a lookup failure is turned into an
            // unchecked exception.
            throw new IllegalStateException(e);
        }
    }
}
