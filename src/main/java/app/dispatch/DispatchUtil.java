/*
 * Calls a dispatcher for a pool and rethrows any failure, Errors included, as a DispatchFailure
 * that carries the cause, the dispatcher and the pool.
 */
package app.dispatch;

import app.coroutines.DispatchFailure;
import app.coroutines.TaskDispatcher;

public final class DispatchUtil {
    /** Dispatches the task, wrapping whatever the dispatcher throws in a DispatchFailure. */
    public static void dispatchSafely(TaskDispatcher dispatcher, BoundedDispatcher pool, Runnable task) {
        try {
            dispatcher.dispatch(pool, task);
        } catch (Throwable e) {
            throw new DispatchFailure(e, dispatcher, pool);
        }
    }
}
