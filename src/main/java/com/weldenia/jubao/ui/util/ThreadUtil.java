/*
 * Holds one eagerly created instance that exposes two shared executors: a single-thread executor
 * that runs tasks one at a time in submission order, and a fixed pool of four threads.
 */
package com.weldenia.jubao.ui.util;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 *
 *  线程池管理类
 */
public class ThreadUtil {

    private static ThreadUtil ourInstance = new ThreadUtil();

    public static ThreadUtil getInstance() {
        return ourInstance;
    }

    private ThreadUtil() {
    }

    ExecutorService SingleThreadExecutor = Executors.newSingleThreadExecutor();
    /**
     * Tasks submitted beyond four running ones wait in the pool's queue.
     */
    ExecutorService fixThreadExecutor = Executors.newFixedThreadPool(4);

    public ExecutorService getSingleThreadExecutor() {
        return SingleThreadExecutor;
    }

    public ExecutorService getFixThreadExecutor() {
        return fixThreadExecutor;
    }
}
