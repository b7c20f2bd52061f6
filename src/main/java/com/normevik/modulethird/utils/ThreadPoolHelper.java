/*
 * Hands out three shared executors: a larger pool for blocking I/O, a pool sized just above the
 * core count for computation, and a single-thread executor. Each is created lazily by its holder
 * class the first time its getter is called, then reused afterwards.
 */
package com.normevik.modulethird.utils;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 这是一个核心线程池数的操作
 */
public class ThreadPoolHelper {
    private ThreadPoolHelper() {
    }

    public static ExecutorService getIOInstance() {
        return ThreadPoolIOHolder.INSTANCE;
    }

    private static class ThreadPoolIOHolder {
        /**
         * Twice the core count; for example, 4 cores give 8 threads.
         */
        private static ExecutorService INSTANCE = Executors.newFixedThreadPool(2 * Runtime.getRuntime().availableProcessors());
    }


    public static ExecutorService getCPUInstance() {
        return ThreadPoolCPUHolder.INSTANCE;
    }

    private static class ThreadPoolCPUHolder {
        /**
         * One more than the core count; for example, 4 cores give 5 threads.
         */
        private static ExecutorService INSTANCE = Executors.newFixedThreadPool(1 + Runtime.getRuntime().availableProcessors());
    }


    public static ExecutorService getSingleThreadInstance() {
        return ThreadPoolSingleHolder.INSTANCE;
    }

    private static class ThreadPoolSingleHolder {
        /**
         * Runs submitted tasks one at a time, in submission order.
         */
        private static ExecutorService INSTANCE = Executors.newSingleThreadExecutor();
    }
}
