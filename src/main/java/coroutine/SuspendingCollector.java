package coroutine;

import b7.r_2;

public final class SuspendingCollector implements c7.f_2 {
    public final r_2 flow;

    public SuspendingCollector(r_2 flow) {
        this.flow = flow;
    }

    @Override
    public final Object a(Object value, e6.c_2 continuation) {
        // The suspended marker must be passed back unchanged so the caller suspends; any other
        // result becomes a6.j_2.a.
        Object result = this.flow.c(continuation, value);
        if (result == f6.a_2.COROUTINE_SUSPENDED)
            return result;
        return a6.j_2.a;
    }
}
