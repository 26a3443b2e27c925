/*
 * Adapts a CoroutineDispatcher to the pool-aware calls a BoundedDispatcher makes. Both calls
 * ignore the pool and pass an empty coroutine context, so the outcome depends only on the target
 * dispatcher.
 */
package app.coroutines;

import app.dispatch.BoundedDispatcher;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.CoroutineDispatcher;

/**
 * The dispatcher a BoundedDispatcher runs its workers on: a coroutine dispatcher.
 */
public final class TaskDispatcher {
    public final CoroutineDispatcher target;

    public TaskDispatcher(CoroutineDispatcher target) {
        this.target = target;
    }

    public boolean needsDispatch(BoundedDispatcher pool) {
        return target.isDispatchNeeded(EmptyCoroutineContext.INSTANCE);
    }

    /**
     * The task reaches the target with no context elements, so no job or name goes with it.
     */
    public void dispatch(BoundedDispatcher pool, Runnable task) {
        target.dispatch(EmptyCoroutineContext.INSTANCE, task);
    }
}
