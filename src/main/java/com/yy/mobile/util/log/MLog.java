package com.yy.mobile.util.log;

import android.util.Log;

/**
 * Writes the app's log through android.util.Log, filling formats with String.format.
 */
public class MLog {
    private static final String TAG = "MLog";

    /**
     * True unless Android's own setting for this tag lets verbose entries through.
     */
    public static boolean isLogLevelAboveVerbose() {
        // Checks the fixed tag MLog, not a caller's tag, so one setting governs all callers.
        return !Log.isLoggable(TAG, Log.VERBOSE);
    }

    public static void verbose(String tag, String format, Object... args) {
        // A format that doesn't fit its args throws here.
        Log.v(tag, String.format(format, args));
    }

    public static void warn(String tag, String format, Object... args) {
        Log.w(tag, String.format(format, args));
    }

    public static void error(String tag, String message, Throwable t) {
        Log.e(tag, message, t);
    }
}
