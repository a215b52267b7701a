/*
 * Builds performance log records for a single key/value entry and sends them through PerfSDK. init
 * stores the user id and phone under the class lock. webLog hands record building and reporting to
 * YYTaskExecutor, so the caller returns at once, and the record is built later with whatever init
 * last stored.
 */
package com.yy.mobile.util.log;

import android.os.Build;

import com.yy.mobile.config.BasicConfig;
import com.yy.mobile.guid.GuidFactory;
import com.yy.mobile.perf.PerfSDK;
import com.yy.mobile.perf.loggable.model.CommonLogData;
import com.yy.mobile.ui.utils.DateUtils;
import com.yy.mobile.util.NetworkUtils;
import com.yy.mobile.util.VersionUtil;
import com.yy.mobile.util.taskexecutor.YYTaskExecutor;

import java.util.Date;

public class PerfLog {

    private static final String TAG = "PerfLog";
    private static long mUid = 0;
    private static String mPhone = "";

    public static synchronized void init(long uid, String phone) {
        mUid = uid;
        mPhone = phone;
    }

    public static void webLog(String key, String value) {
        YYTaskExecutor.execute(new Runnable() {
            @Override
            public void run() {
                // Device, network, version and time fields are read here on the executor thread,
                // so they reflect the moment the task runs, not the moment webLog was called.
                CommonLogData data = constructData(key, value);
                report(data);
            }
        });
    }

    static CommonLogData constructData(String key, String value) {
        CommonLogData data = new CommonLogData();
        data.scode = 50062;
        //用户硬件ID
        data.devId = GuidFactory.getInstance().getGuid();
        //手机型号
        data.model = Build.MANUFACTURER + "_" + Build.MODEL;
        //平台类型
        data.plat = "android";
        //系统版本
        data.osVer = Build.VERSION.RELEASE;
        //网络类型
        data.net = NetworkUtils.getNetworkName(BasicConfig.getInstance().getAppContext());
        // Because init takes the same lock, the id and phone always come from one init call, never
        // one old value and one new.
        synchronized (PerfLog.class) {
            data.uid = mUid;
            //用户临时登录帐号
            data.phoneNum = mPhone;
        }
        //应用名
        data.app = "YYLive";
        data.ver = VersionUtil.getLocalVer(BasicConfig.getInstance().getAppContext()).toString();
        data.time = DateUtils.dateToString(new Date(), "yyyy-MM-dd HH:mm:ss");
        data.addInfoItem(key, value);
        return data;
    }


    static void report(CommonLogData data) {
        PerfSDK.instance().reportCommonLog(data, new WebLogReport());
    }
}
