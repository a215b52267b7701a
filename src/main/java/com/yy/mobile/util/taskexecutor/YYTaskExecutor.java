package com.yy.mobile.util.taskexecutor;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * The app's background thread pool, one thread per CPU core, made on the first task.
 */
public class YYTaskExecutor {

    private static class Holder {
        /**
         * Class loading builds this once, at the first execute; its size never changes after.
         */
        static final ExecutorService EXECUTOR = Executors.newFixedThreadPool(HardwareUtil.getCpuCoreCount());
    }

    public static void execute(Runnable task) {
        Holder.EXECUTOR.execute(task);
    }
}
