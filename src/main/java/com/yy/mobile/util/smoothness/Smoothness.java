/*
 * Watches main-thread frame timing through Choreographer and logs a warning when the gap between
 * two frames spans at least a limit of frame intervals. init reads the display refresh rate and
 * the skip limit by reflection, falling back to 60 Hz and 30, then posts the first callback.
 * doFrame reposts itself, so it runs on every frame from then on. init must run on a thread with a
 * Looper, since Choreographer.getInstance is per thread. printStack is separate and dumps every
 * thread's stack to the error log.
 */
package com.yy.mobile.util.smoothness;

import android.annotation.TargetApi;
import android.os.Build;
import android.view.Choreographer;

import com.yy.mobile.util.log.FastDateFormat;
import com.yy.mobile.util.log.MLog;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.Collection;
import java.util.Map;

@TargetApi(Build.VERSION_CODES.JELLY_BEAN)
public class Smoothness implements Choreographer.FrameCallback {

    private static final String TAG = "Smoothness";

    private static Smoothness sSmoothness;
    public static boolean DEBUG = true;
    private long mFrameIntervalNanos;
    private static int sSkippedFrameWarningLimit;
    private long mLastFrameTime;
    private long mLastTimeMillis;
    private static final FastDateFormat sDateFormat = FastDateFormat.getInstance("kk:mm:ss.SSS");

    public static synchronized Smoothness getInstance() {
        if (sSmoothness == null) {
            sSmoothness = new Smoothness();
        }
        return sSmoothness;
    }

    public void init() {
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                // The division is in float, so a 60 Hz rate gives 16,666,667 ns; a rate of 0 gives
                // Long.MAX_VALUE, and doFrame then never warns.
                mFrameIntervalNanos = (long) (1000000000 / getRefreshRate());
                initSystemProperties();
                postFrameCallback();
                if (DEBUG && !MLog.isLogLevelAboveVerbose()) {
                    MLog.verbose(TAG, "Init interval:%d skipLimit:%d", mFrameIntervalNanos, sSkippedFrameWarningLimit);
                }
            }
        } catch (Throwable t) {
            MLog.error(TAG, "Init error.", t);
        }
    }

    private void initSystemProperties() {
        try {
            Class<?> systemPropertiesClazz = Class.forName("android.os.SystemProperties");
            Method getIntMethod = systemPropertiesClazz.getMethod("getInt", String.class, int.class);
            // Reads the system property that Choreographer uses for its own skipped-frame warning,
            // with 30 when it is unset.
            sSkippedFrameWarningLimit = (Integer) getIntMethod.invoke(null, "debug.choreographer.skipwarning", 30);
        } catch (Exception e) {
            MLog.error(TAG, "Init SystemProperties error.", e);
            sSkippedFrameWarningLimit = 30;
        }
    }

    private float getRefreshRate() {
        try {
            Class<?> displayManagerGlobalClazz = Class.forName("android.hardware.display.DisplayManagerGlobal");
            Method getInstanceMethod = displayManagerGlobalClazz.getMethod("getInstance");
            Object object = getInstanceMethod.invoke(null);
            Method getDisplayInfoMethod = displayManagerGlobalClazz.getMethod("getDisplayInfo", int.class);
            // Display 0 is the default display.
            Object displayInfoObject = getDisplayInfoMethod.invoke(object, 0);
            Class<?> displayInfoClazz = Class.forName("android.view.DisplayInfo");
            Field refreshRateField = displayInfoClazz.getField("refreshRate");
            return refreshRateField.getFloat(displayInfoObject);
        } catch (Exception e) {
            MLog.error(TAG, "Init getRefreshRate error.", e);
            return 60f;
        }
    }

    protected void postFrameCallback() {
        Choreographer choreographer = Choreographer.getInstance();
        choreographer.postFrameCallback(this);
    }

    @Override
    public void doFrame(long frameTimeNanos) {
        // This holds the nanosecond gap first and becomes a frame count after the division; it is
        // 0 on the first frame, so no warning is raised then. At 60 Hz, a 550 ms gap gives
        // 550,000,000 / 16,666,667 = 32 frames, which meets the default limit of 30.
        long skippedFrames = mLastFrameTime == 0 ? 0 : frameTimeNanos - mLastFrameTime;
        mLastFrameTime = frameTimeNanos;
        if (skippedFrames > mFrameIntervalNanos) {
            skippedFrames /= mFrameIntervalNanos;
            if (skippedFrames >= sSkippedFrameWarningLimit) {
                // mLastTimeMillis is the wall time at which the previous frame finished, printed
                // as hour (1-24), minutes, seconds and milliseconds.
                String lastTime = sDateFormat.format(mLastTimeMillis);
                MLog.warn(TAG, "Skipped %d frames! The application may be doing too much work on its main thread." +
                        "LastTime is %s", skippedFrames, lastTime);
            }
        }
        mLastTimeMillis = System.currentTimeMillis();
        // A frame callback fires once, so reposting it keeps the monitor running on every frame.
        postFrameCallback();
    }

    public void printStack() {
        Map<Thread,StackTraceElement[]> map = Thread.getAllStackTraces();
        Collection<StackTraceElement[]> stackTraceElements = map.values();
        for (StackTraceElement[] e : stackTraceElements) {
            // Each stack is wrapped in a Throwable only so that MLog prints it as a trace.
            Throwable t = new Throwable("");
            t.setStackTrace(e);
            MLog.error(TAG, "printStack", t);
        }
    }
}
