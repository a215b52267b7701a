package com.yy.mobile.perf;

import android.util.Log;

import com.yy.mobile.perf.loggable.model.CommonLogData;

/**
 * Stand-in for the maker's performance SDK, whose statistics server can't be had: in place of
 * the upload it writes the whole entry as one line to logcat, then tells the report object.
 */
public class PerfSDK {
    private static final String TAG = "PerfSDK";
    private static final PerfSDK sInstance = new PerfSDK();

    /**
     * Told once an entry has gone out.
     */
    public interface ReportCallback {
        void onReported(CommonLogData data);
    }

    public static PerfSDK instance() {
        return sInstance;
    }

    public void reportCommonLog(CommonLogData data, ReportCallback callback) {
        Log.i(TAG, data.toString());
        callback.onReported(data);
    }
}
