package coroutine;

import e6.f_2;
import e6.g_2;
import e6.h_2;
import p6.p;

/**
 * Pairs a throwable with a context; every context operation forwards to delegate, so the exception
 * never changes lookups or merges.
 */
public final class ExceptionContext implements h_2 {
    public final h_2 delegate;
    public final Throwable exception;

    public ExceptionContext(h_2 delegate, Throwable exception) {
        this.delegate = delegate;
        this.exception = exception;
    }

    @Override
    public final Object m(Object initial, p operation) {
        return delegate.m(initial, operation);
    }

    @Override
    public final f_2 h(g_2 key) {
        return delegate.h(key);
    }

    @Override
    public final h_2 k(g_2 key) {
        return delegate.k(key);
    }

    @Override
    public final h_2 d(h_2 other) {
        return delegate.d(other);
    }
}
