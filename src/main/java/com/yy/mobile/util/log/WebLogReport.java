package com.yy.mobile.util.log;

import com.yy.mobile.perf.PerfSDK;
import com.yy.mobile.perf.loggable.model.CommonLogData;

/**
 * Logs each web log entry that PerfSDK has sent out.
 */
public class WebLogReport implements PerfSDK.ReportCallback {
    private static final String TAG = "WebLogReport";

    @Override
    public void onReported(CommonLogData data) {
        // Uses data's toString, so the whole entry goes into one line.
        MLog.verbose(TAG, "Reported %s", data);
    }
}
