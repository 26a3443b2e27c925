/*
 * Continuation that forwards resumeWith to delegate but reports the supplied context instead of
 * the delegate's. As a CoroutineStackFrame it exposes the delegate as its caller frame when the
 * delegate is one too, and it gives no stack trace element.
 */
package coroutine;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.CoroutineContext;
import kotlin.coroutines.jvm.internal.CoroutineStackFrame;

public final class ContinuationWrapper implements Continuation<Object>, CoroutineStackFrame {
    public final Continuation<Object> delegate;
    public final CoroutineContext context;

    public ContinuationWrapper(Continuation<Object> delegate, CoroutineContext context) {
        this.delegate = delegate;
        this.context = context;
    }

    @Override
    public final void resumeWith(Object result) {
        delegate.resumeWith(result);
    }

    @Override
    public final CoroutineContext getContext() {
        return context;
    }

    @Override
    public final CoroutineStackFrame getCallerFrame() {
        // Returns null when delegate does not implement CoroutineStackFrame.
        return (delegate instanceof CoroutineStackFrame) ? (CoroutineStackFrame) delegate : null;
    }

    @Override
    public final StackTraceElement getStackTraceElement() {
        return null;
    }
}
