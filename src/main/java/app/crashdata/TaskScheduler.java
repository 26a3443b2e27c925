/*
 * Lazily created singleton around a three-thread ScheduledExecutorService built with
 * WorkerThreadFactory(1). Every instance method is synchronized on the scheduler, and posting
 * checks isAvailable first, so work posted after shutdown, or refused by the executor, is dropped
 * without an exception reaching the caller.
 */
package app.crashdata;

import threads.WorkerThreadFactory;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

public final class TaskScheduler {
    public static final AtomicInteger   threadCounter = new AtomicInteger(1);
    public               ScheduledExecutorService executor;

    public  static TaskScheduler instance;

    /**
     * Synchronized on the class, so concurrent first calls create only one executor.
     */
    public static synchronized TaskScheduler getInstance() {
        if (instance == null) {
            TaskScheduler newInstance = new TaskScheduler();
            ScheduledExecutorService executor = Executors.newScheduledThreadPool(3, new WorkerThreadFactory(1));

            newInstance.executor = executor;

            instance = newInstance;
        }
        return instance;
    }


    public final synchronized void postDelayed(final Runnable task, long delayMillis) {
        if (!isAvailable()) {
            return;
        }
        try {
            long delay;
            // Zero and negative delays become 0, so a task whose time has passed runs as soon as a
            // thread is free.
            if (delayMillis <= 0L) {
                delay = 0L;
            }
            else {
                
                delay = delayMillis;
            }
            this.executor.schedule(task, delay, TimeUnit.MILLISECONDS);
        } catch (Throwable ignore) {
        }
    }


    /**
     * Returns true only when the executor accepted the task, and false when it is unavailable or
     * execute threw.
     */
    public final synchronized boolean post(final Runnable task) {
        if (isAvailable()) {
            try {
                this.executor.execute(task);
            } catch (Throwable ignore) {
                return false;
            }
            return true;
        }
        return false;
    }

    public final synchronized boolean isAvailable() {
        return this.executor != null && !this.executor.isShutdown();
    }
}
