/*
 * A work queue drained by a counted set of workers. The volatile workers field is changed only
 * through the runningWorkers updater. A worker loops on nextTask until it gets null, and by then
 * it has already counted itself off.
 */
package app.dispatch;

import app.coroutines.TaskDispatcher;

import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.atomic.AtomicIntegerFieldUpdater;

/**
 * A task queue drained by a bounded number of workers (DispatchRunnable type 1) run on dispatcher;
 * workers counts the running ones.
 */
public final class BoundedDispatcher {
    public static final AtomicIntegerFieldUpdater<BoundedDispatcher> runningWorkers =
            AtomicIntegerFieldUpdater.newUpdater(BoundedDispatcher.class, "workers");

    public volatile int workers;
    public final TaskDispatcher dispatcher;
    public final Object workerLock = new Object();
    public final ConcurrentLinkedQueue<Runnable> queue = new ConcurrentLinkedQueue<>();

    public BoundedDispatcher(TaskDispatcher dispatcher) {
        this.dispatcher = dispatcher;
    }

    /** The next queued task; when none is left the calling worker is counted off and gets null. */
    public Runnable nextTask() {
        while (true) {
            Runnable task = queue.poll();
            if (task != null) {
                return task;
            }
            // Counting off and then rechecking under workerLock closes the race with a task queued
            // just after poll saw nothing: if one arrived, the worker counts itself back in and
            // polls again.
            synchronized (workerLock) {
                runningWorkers.decrementAndGet(this);
                if (queue.isEmpty()) {
                    return null;
                }
                runningWorkers.incrementAndGet(this);
            }
        }
    }
}
