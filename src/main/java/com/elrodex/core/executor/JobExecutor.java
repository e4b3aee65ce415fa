/*
 * ThreadExecutor backed by a ThreadPoolExecutor whose threads are named after this instance's
 * number and a per-factory counter. The work queue is an unbounded LinkedBlockingQueue, so the
 * pool never grows past its 3 core threads. The maximum of 5 and the 3-second keep-alive apply
 * only to threads above the core size, so they never take effect here.
 */
package com.elrodex.core.executor;

import android.support.annotation.NonNull;

import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class JobExecutor implements ThreadExecutor {

    @NonNull
    private final ThreadPoolExecutor threadPoolExecutor;

    /**
     * Static count of executors constructed so far; the value after each increment becomes the new
     * executor's id, so the first executor is 1.
     */
    private static long sObjectID = 0;

    private static final int INITIAL_POOL_SIZE = 3;
    private static final int MAX_POOL_SIZE = 5;
    private static final int KEEP_ALIVE_TIME = 3;
    private static final TimeUnit KEEP_ALIVE_TIME_UNIT = TimeUnit.SECONDS;

    /**
     * Constructor
     */
    public JobExecutor() {
        ++sObjectID;

        LinkedBlockingQueue<Runnable> workQueue = new LinkedBlockingQueue<>();
        ThreadFactory threadFactory = new JobThreadFactory(sObjectID);

        threadPoolExecutor = new ThreadPoolExecutor(
                INITIAL_POOL_SIZE,
                MAX_POOL_SIZE,
                KEEP_ALIVE_TIME,
                KEEP_ALIVE_TIME_UNIT,
                workQueue,
                threadFactory);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void execute(@NonNull Runnable command) {
        // execute, not submit: an exception thrown by the command reaches the thread's uncaught
        // exception handler instead of a dropped Future.
        threadPoolExecutor.execute(command);
    }

    private static class JobThreadFactory implements ThreadFactory {

        private static final String EXECUTOR_ID_ = "ex_";
        private static final String _THREAD_NAME_ = "_android_";
        private int counter = 0;
        private long executorId = 0;

        JobThreadFactory(long executorId) {
            this.executorId = executorId;
        }

        @Override
        public Thread newThread(@NonNull Runnable runnable) {
            // Example: the first thread of executor 1 is named "ex_1_android_0" and the next one
            // "ex_1_android_1".
            return new Thread(runnable, EXECUTOR_ID_ + executorId + _THREAD_NAME_ + counter++);
        }
    }
}
