/*
 * Wraps a throwable from a TaskDispatcher call, keeps it as the cause, and names the coroutine
 * dispatcher and the pool in the message.
 */
package app.coroutines;

import app.dispatch.BoundedDispatcher;

/**
 * A dispatcher failed while asked whether, or told, to run a worker for a pool.
 */
public final class DispatchFailure extends RuntimeException {
    public DispatchFailure(Throwable cause, TaskDispatcher dispatcher, BoundedDispatcher pool) {
        super("Dispatcher " + dispatcher.target + " threw for " + pool, cause);
    }
}
