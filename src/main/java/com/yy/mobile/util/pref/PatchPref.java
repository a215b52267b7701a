/*
 * Lazily creates one shared preference store named "PatchPref" in private mode and defines the key
 * names used in it. The two static flags are plain public fields that this class never reads or
 * writes.
 */
package com.yy.mobile.util.pref;

import android.content.Context;
import android.content.SharedPreferences;

import com.yy.mobile.config.BasicConfig;
import com.yy.mobile.pref2.SharedPreferencesUtils;

public class PatchPref extends YSharedPref {
    private static PatchPref sInst;
    public static final String PATCHPREF_NAME = "PatchPref";

    public static final String APP_VERSION = "appVersion";

    //是否修复失败，并返回该修复版本，出现错误时
    public static final String PATCH_ERROR = "error";
    //是否执行过修复，并返回该修复版本，出现修复前
    public static final String ANDFIX_VERSION = "andfixVersion";
    //是否执行过修复，并返回该修复版本，出现修复前
    public static final String ROCOOFIX_VERSION = "rocoofixVersion";

    public static final String PATCH_START = "start";
    //是否修复成功，并返回该修复版本，出现修复后
    public static final String PATCH_SUCCESS = "success";


    public static boolean isRocooFixRunning = false;
    public static boolean isAndFixRunning = false;

    /**
     * Synchronized so that concurrent first calls create only one instance; the store is opened
     * from BasicConfig's app context on the first call.
     */
    public synchronized static PatchPref instance() {
        if (sInst == null) {
            SharedPreferences sp = SharedPreferencesUtils.getSharedPreferences(BasicConfig.getInstance().getAppContext(), PATCHPREF_NAME,
                    Context.MODE_PRIVATE);
            sInst = new PatchPref(sp);
        }
        return sInst;
    }


    public PatchPref(SharedPreferences sp) {
        super(sp);
    }


}
