package com.yy.mobile.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import java.util.Locale;

public class NetworkUtils {

    /**
     * The active network's type in lower case ("wifi", "mobile"), or "unknown" when there is none.
     */
    public static String getNetworkName(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager.getActiveNetworkInfo();
        // The root locale keeps the result independent of the device language; "WIFI" gives
        // "wifi".
        return info == null ? "unknown" : info.getTypeName().toLowerCase(Locale.ROOT);
    }
}
