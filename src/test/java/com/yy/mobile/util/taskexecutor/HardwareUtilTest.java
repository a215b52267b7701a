/*
 * Tests HardwareUtil.getCpuCoreCount: it counts cpuN folders under /sys, stores the count in
 * CommonPref, and caches it in a static flag for later calls.
 */
package com.yy.mobile.util.taskexecutor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.yy.mobile.config.BasicConfig;
import com.yy.mobile.util.pref.CommonPref;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class HardwareUtilTest {

    @Before
    public void freshStores() {
        BasicConfig.getInstance().setAppContext(RuntimeEnvironment.getApplication());
        // Resetting both singletons gives each test an empty preference store and an uncached
        // count.
        ReflectionHelpers.setStaticField(CommonPref.class, "sInst", null);
        ReflectionHelpers.setStaticField(HardwareUtil.class, "sHasInitCpuCoreCount", false);
    }

    @Test
    public void countsCpuFoldersAndStoresCount() {
        // Counts folders named cpu followed by digits, e.g. cpu0 to cpu7 gives 8, matching the
        // method's own scan.
        int cores = new File("/sys/devices/system/cpu/").list((dir, name) -> name.matches("cpu[0-9]+")).length;

        assertEquals(cores, HardwareUtil.getCpuCoreCount());
        assertEquals(cores, CommonPref.instance().getInt("CpuCoreCount", -1));
    }

    @Test
    public void storedCountAboveZeroSkipsScanAndIsCached() {
        // A stored count above zero is returned without scanning.
        CommonPref.instance().putInt("CpuCoreCount", 7);
        assertEquals(7, HardwareUtil.getCpuCoreCount());

        // Once cached, a changed stored value is ignored: 0 is stored, but 7 still comes back.
        CommonPref.instance().putInt("CpuCoreCount", 0);
        assertEquals(7, HardwareUtil.getCpuCoreCount());

        // After the cache flag is cleared, the stored 0 is not used, so a fresh scan runs and
        // stores a count of at least 1.
        ReflectionHelpers.setStaticField(HardwareUtil.class, "sHasInitCpuCoreCount", false);
        int scanned = HardwareUtil.getCpuCoreCount();
        assertEquals(scanned, CommonPref.instance().getInt("CpuCoreCount", -1));
        assertTrue(scanned >= 1);
    }
}
