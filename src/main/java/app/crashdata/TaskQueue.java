/*
 * A process-wide queue that posts tasks to a Handler on the main looper. pendingCount is raised
 * under lock before each post, so it already counts a task that has not run yet.
 */
package app.crashdata;

import android.os.Handler;
import android.os.Looper;

/**
 * Runs tasks on the main thread, counting those not yet run in pendingCount.
 */
public final class TaskQueue {
    private static TaskQueue instance;

    public final Object lock = new Object();
    public int pendingCount;
    private final Handler handler = new Handler(Looper.getMainLooper());

    /**
     * Synchronized, so two threads making the first call still share one instance.
     */
    public static synchronized TaskQueue getInstance() {
        if (instance == null) {
            instance = new TaskQueue();
        }
        return instance;
    }

    /** The posted DispatchRunnable lowers pendingCount once the task has run. */
    public void execute(Runnable task) {
        synchronized (lock) {
            pendingCount++;
        }
        handler.post(new DispatchRunnable(this, 10, task));
    }
}
