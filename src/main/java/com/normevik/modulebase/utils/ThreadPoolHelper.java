/*
 * Hands out three process-wide executors, each created lazily in its own holder class on first
 * use. They are a fixed pool of twice the processor count for IO-bound work, a fixed pool of
 * processors plus one for CPU-bound work, and a single-thread executor that runs tasks one at a
 * time in submission order. Each getter returns the same instance on every call, so shutting one
 * down affects all of its users.
 */
package com.normevik.modulebase.utils;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class ThreadPoolHelper {

    /**
     * IO密集型线程池
     */
    private static class ThreadPoolIOHolder {
        /**
         * On an 8-core device this pool has 16 threads, and the CPU pool below would have 9.
         */
        private static ExecutorService INSTANCE = Executors.newFixedThreadPool(Runtime.getRuntime().availableProcessors() * 2);
    }

    /**
     * CPU密集型线程池
     */
    private static class ThreadPoolCPUHolder {
        private static ExecutorService INSTANCE = Executors.newFixedThreadPool(Runtime.getRuntime().availableProcessors() + 1);
    }

    /**
     * 单线程
     */
    private static class ThreadPoolSingleHolder {
        private static ExecutorService INSTANCE = Executors.newSingleThreadExecutor();
    }

    private ThreadPoolHelper() {
    }

    public static ExecutorService getIOInstance() {
        return ThreadPoolIOHolder.INSTANCE;
    }

    public static ExecutorService getCPUInstance() {
        return ThreadPoolCPUHolder.INSTANCE;
    }

    public static ExecutorService getSingleThreadInstance() {
        return ThreadPoolSingleHolder.INSTANCE;
    }
}
