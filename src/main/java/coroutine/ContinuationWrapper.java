package coroutine;

import e6.c_2;
import e6.h_2;
import g6.d_2;

/**
 * Forwards results to delegate but reports its own context rather than the delegate's.
 */
public final class ContinuationWrapper implements c_2, d_2 {
    public final c_2 delegate;
    public final h_2 context;

    public ContinuationWrapper(c_2 delegate, h_2 context) {
        this.delegate = delegate;
        this.context = context;
    }

    @Override
    public final void n(Object result) {
        delegate.n(result);
    }

    @Override
    public final h_2 f() {
        return context;
    }

    @Override
    public final d_2 e() {
        // Returns null when delegate does not implement d_2.
        return (delegate instanceof d_2) ? (d_2) delegate : null;
    }
}
