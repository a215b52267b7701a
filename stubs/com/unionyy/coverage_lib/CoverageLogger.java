package com.unionyy.coverage_lib;

import android.util.Log;

/**
 * Stand-in for the outside coverage library, which no registry serves: it records each coverage
 * point it is given to logcat.
 */
public class CoverageLogger {
    private static final String TAG = "CoverageLogger";

    public static void Log(String point) {
        Log.d(TAG, point);
    }
}
