/*
 * Counts CPU cores by listing the per-core entries under the sysfs cpu directory. The result is
 * cached in a static field for the process and in shared preferences for later runs, so the
 * directory scan is skipped when either cache holds a value. Access is synchronized, and any
 * failure or zero count falls back to one.
 */
package com.yy.mobile.util.taskexecutor;

import android.text.TextUtils;
import android.util.Log;

import com.unionyy.coverage_lib.CoverageLogger;
import com.yy.mobile.util.pref.CommonPref;

import java.io.File;
import java.io.FileFilter;

public class HardwareUtil {
    private static boolean sHasInitCpuCoreCount = false;
    static {
        CoverageLogger.Log("com/yy/mobile/util/taskexecutor/HardwareUtil:<clinit>:()V");
    }

    private static int sCpuCoreCount = 1;
    private static final String CPU_INFO_CORE_COUNT_FILE_PATH = "/sys/devices/system/cpu/";

    // Accepts the per-core entries named "cpu" followed by digits only.
    private static class CpuFilter implements FileFilter {
        @Override
        public boolean accept(File pathname) {
            String path = pathname.getName();
            if (!TextUtils.isEmpty(path) && path.startsWith("cpu")) {
                path = path.substring(3);
                if (!TextUtils.isEmpty(path) && TextUtils.isDigitsOnly(path)) {
                    return true;
                }
            }
            return false;
        }
    }

    public static synchronized int getCpuCoreCount() {
        if (sHasInitCpuCoreCount) {
            return sCpuCoreCount;
        }
        // The default -1 means nothing was stored yet. Only a stored value above zero skips the
        // scan, so a stored zero causes a rescan.
        sCpuCoreCount = CommonPref.instance().getInt("CpuCoreCount", -1);
        if (sCpuCoreCount > 0) {
            sHasInitCpuCoreCount = true;
            return sCpuCoreCount;
        }
        try {
            File dir = new File(CPU_INFO_CORE_COUNT_FILE_PATH);
            File[] files = dir.listFiles(new CpuFilter());
            // For example, entries cpu0 to cpu7 give 8, while "cpufreq" is rejected by the filter.
            // If the directory cannot be listed, listFiles returns null and the exception is
            // caught below.
            sCpuCoreCount = files.length;
            CommonPref.instance().putInt("CpuCoreCount", sCpuCoreCount);
        } catch (Throwable th) {
            // If we failed, use default value.
            Log.e("HardwareUtil", "Empty Catch on getCpuCoreCount", th);
        }
        // After a failed scan the field still holds the preference value, which is -1 or 0, so it
        // is clamped to 1.
        if (sCpuCoreCount < 1) {
            sCpuCoreCount = 1;
        }
        // The flag is set even after the fallback, so later calls in this process return 1 without
        // scanning again.
        sHasInitCpuCoreCount = true;
        return sCpuCoreCount;
    }
}
