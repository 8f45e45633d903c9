/*
 * Runs tasks off the caller's thread on one shared fixed pool, created once when the class loads.
 */
package com.beldaza.utils;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * @类名 : BackgroundExecutor
 * @描述 : 后台处理类
 */
public class BackgroundExecutor {
    private static final BackgroundExecutor instance = new BackgroundExecutor();
    private ExecutorService executor;

    private BackgroundExecutor() {
        // Twice the processor count: four cores give eight threads, and further tasks wait in the
        // pool's queue.
        executor = Executors.newFixedThreadPool(Runtime.getRuntime().availableProcessors() * 2);
    }

    public static BackgroundExecutor getInstance() {
        return instance;
    }

    public void execute(Runnable runnable) {
        executor.execute(runnable);
    }
}
