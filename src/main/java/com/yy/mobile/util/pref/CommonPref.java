package com.yy.mobile.util.pref;

import android.content.Context;
import android.content.SharedPreferences;

import com.yy.mobile.config.BasicConfig;
import com.yy.mobile.pref2.SharedPreferencesUtils;

/**
 * The app's common preference store named CommonPref, created lazily on the first instance call
 * from the application context.
 */
public class CommonPref extends YSharedPref {
    /**
     * Tests clear this by reflection under the name sInst.
     */
    private static CommonPref sInst;
    public static final String COMMONPREF_NAME = "CommonPref";

    public synchronized static CommonPref instance() {
        if (sInst == null) {
            // BasicConfig's context must be set before the first call; later changes to it don't
            // move the store.
            SharedPreferences sp = SharedPreferencesUtils.getSharedPreferences(BasicConfig.getInstance().getAppContext(), COMMONPREF_NAME,
                    Context.MODE_PRIVATE);
            sInst = new CommonPref(sp);
        }
        return sInst;
    }

    private CommonPref(SharedPreferences sp) {
        super(sp);
    }
}
