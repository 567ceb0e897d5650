/*
 * Lazily creates a single process-wide executor behind a holder-class singleton. init builds the
 * pool only when none exists. shutdown stops it and clears the reference, so a later init builds a
 * fresh pool.
 */
package com.smart.base.thread;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.LinkedBlockingDeque;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class ThreadPoolManager {
    private ExecutorService executor;

    /**
     * The JVM initializes this nested class, and so constructs the instance, only when its
     * getInstance is first called.
     */
    public static class InstanceHolder {
        private static ThreadPoolManager instance = new ThreadPoolManager();

        public static ThreadPoolManager getInstance() {
            return instance;
        }
    }

    private ThreadPoolManager() {
    }

    public static ThreadPoolManager getInstance() {
        return InstanceHolder.getInstance();
    }

    public void init() {
        if (this.executor == null) {
            // Up to 2 core and 4 total threads, with idle extra threads ending after 60 seconds
            // and at most 3 queued tasks. When all 4 threads are busy and 3 tasks are waiting,
            // CallerRunsPolicy runs a new task on the submitting thread.
            this.executor = new ThreadPoolExecutor(2, 4, 60, TimeUnit.SECONDS, new LinkedBlockingDeque(3), Executors.defaultThreadFactory(), new ThreadPoolExecutor.CallerRunsPolicy());
        }
    }

    public void shutdown() {
        ExecutorService executorService = this.executor;
        if (executorService != null) {
            // Lets running and queued tasks finish while accepting no new ones.
            executorService.shutdown();
            this.executor = null;
        }
    }
}
