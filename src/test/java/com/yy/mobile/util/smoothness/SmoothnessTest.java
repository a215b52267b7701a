/*
 * Tests the frame monitor. init logs its settings and schedules work on the main looper. doFrame
 * warns only when the gap between frames reaches the skip limit. printStack writes one error entry
 * per live thread.
 */
package com.yy.mobile.util.smoothness;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.util.Log;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.time.Duration;
import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;

@RunWith(RobolectricTestRunner.class)
public class SmoothnessTest {

    /**
     * Length of one frame at 60 frames per second in nanoseconds: 1,000,000,000 / 60 rounded gives
     * 16666667.
     */
    private static final long INTERVAL = 16666667L;

    private static List<ShadowLog.LogItem> logs(int type) {
        return ShadowLog.getLogsForTag("Smoothness").stream().filter(item -> item.type == type)
                .collect(Collectors.toList());
    }

    @Test
    public void initPostsMonitorThatWarnsOnLongGapsOnly() {
        // MLog.isLogLevelAboveVerbose checks the "MLog" tag, so allowing verbose here lets the
        // Init line be written.
        ShadowLog.setLoggable("MLog", Log.VERBOSE);
        Smoothness smoothness = Smoothness.getInstance();
        smoothness.init();

        assertEquals("Init interval:16666667 skipLimit:30", logs(Log.VERBOSE).get(0).msg);
        // A non-zero next task time shows that init posted something to the main looper.
        assertNotEquals(Duration.ZERO, shadowOf(Looper.getMainLooper()).getNextScheduledTaskTime());

        long start = 5_000_000_000L;
        smoothness.doFrame(start);
        // A gap of 29 frames is below the limit of 30, so no warning is expected.
        smoothness.doFrame(start + 29 * INTERVAL);
        assertEquals(0, logs(Log.WARN).size());

        // From 29 to 59 intervals is a gap of 30 frames, which reaches the limit and gives exactly
        // one "Skipped 30 frames!" warning.
        smoothness.doFrame(start + 59 * INTERVAL);
        List<ShadowLog.LogItem> warnings = logs(Log.WARN);
        assertEquals(1, warnings.size());
        assertTrue(warnings.get(0).msg, warnings.get(0).msg.startsWith("Skipped 30 frames!"));
    }

    @Test
    public void printStackLogsEachLiveThread() {
        // The thread count is taken just before the call, so threads starting or ending in between
        // would change the expected count.
        int threads = Thread.getAllStackTraces().size();
        Smoothness.getInstance().printStack();

        List<ShadowLog.LogItem> errors = logs(Log.ERROR);
        assertEquals(threads, errors.size());
        // One of the logged stacks must be the test's own thread, shown by this test method in its
        // trace.
        assertTrue(errors.stream().anyMatch(item -> Arrays.stream(item.throwable.getStackTrace())
                .anyMatch(element -> element.getMethodName().equals("printStackLogsEachLiveThread"))));
    }
}
