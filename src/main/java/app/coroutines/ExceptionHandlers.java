/*
 * A static bridge that lets Java callers report a coroutine failure through the coroutine
 * library's handling for a given context.
 */
package app.coroutines;

import kotlin.coroutines.CoroutineContext;
import kotlinx.coroutines.CoroutineExceptionHandlerKt;

public final class ExceptionHandlers {
    /** Hands the throwable to the context's coroutine exception handler, else the thread's. */
    public static void handle(CoroutineContext context, Throwable throwable) {
        CoroutineExceptionHandlerKt.handleCoroutineException(context, throwable);
    }
}
