package com.yy.mobile.config;

import android.content.Context;

/**
 * Process-wide settings; the app hands its context in at start.
 */
public class BasicConfig {
    private static final BasicConfig sInstance = new BasicConfig();
    /**
     * Volatile so a context set at start is seen by other threads.
     */
    private volatile Context mAppContext;

    public static BasicConfig getInstance() {
        return sInstance;
    }

    public Context getAppContext() {
        return mAppContext;
    }

    public void setAppContext(Context context) {
        mAppContext = context;
    }
}
