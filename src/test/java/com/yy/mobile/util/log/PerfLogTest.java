/*
 * A Robolectric test that drives PerfLog through a faked wifi network and a set version name. It
 * then reads the PerfSDK and WebLogReport lines back from the shadow log and checks what they
 * contain.
 */
package com.yy.mobile.util.log;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.yy.mobile.config.BasicConfig;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.util.ReflectionHelpers;

import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

@RunWith(RobolectricTestRunner.class)
public class PerfLogTest {

    /**
     * Polls up to 500 times, 10 ms apart (about 5 s), so lines logged from another thread have
     * time to arrive before the count is checked.
     */
    private static List<ShadowLog.LogItem> waitForLogs(String tag, int count) throws InterruptedException {
        for (int i = 0; i < 500 && ShadowLog.getLogsForTag(tag).size() < count; i++) {
            Thread.sleep(10);
        }
        return ShadowLog.getLogsForTag(tag);
    }

    /**
     * Pulls the devId value out of one logged entry and fails the test if the entry has no devId.
     */
    private static String devId(String line) {
        Matcher matcher = Pattern.compile("devId=([^,]+),").matcher(line);
        assertTrue(line, matcher.find());
        return matcher.group(1);
    }

    @Test
    public void webLogReportsOneEntryThroughPerfSdk() throws InterruptedException {
        Context context = RuntimeEnvironment.getApplication();
        BasicConfig.getInstance().setAppContext(context);
        // Sets the version name in the package record that VersionUtil reads, so the entry's ver
        // field is known.
        shadowOf(context.getPackageManager()).getInternalMutablePackageInfo(context.getPackageName()).versionName = "7.3.1";
        // Robolectric's default network has no type name, unlike a device's.
        NetworkInfo wifi = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED);
        // NetworkUtils lower-cases this name, so the expected net field is "wifi".
        ReflectionHelpers.setField(wifi, "mTypeName", "WIFI");
        shadowOf((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(wifi);

        // The uid and phone number passed here must appear as uid=42 and phoneNum=13800000000 in
        // the entry.
        PerfLog.init(42L, "13800000000");
        PerfLog.webLog("page", "home");
        PerfLog.webLog("page", "room");

        List<ShadowLog.LogItem> lines = waitForLogs("PerfSDK", 2);
        assertEquals(2, lines.size());
        String line = lines.get(0).msg;
        // The page item accepts either value because the order of the two lines is not fixed; time
        // must look like yyyy-MM-dd HH:mm:ss.
        assertTrue(line, line.matches("scode=50062, uid=42, devId=[^,]+, model=[^,]+, plat=android, osVer=[^,]+, "
                + "net=wifi, phoneNum=13800000000, app=YYLive, ver=7.3.1, "
                + "time=\\d{4}-\\d{2}-\\d{2} \\d{2}:\\d{2}:\\d{2}, page=(home|room)"));
        // Both entries must carry the same device id.
        assertEquals(devId(line), devId(lines.get(1).msg));
        // Each reported entry must also reach the WebLogReport callback.
        assertEquals(2, waitForLogs("WebLogReport", 2).size());
    }
}
