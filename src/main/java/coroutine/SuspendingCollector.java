package coroutine;

import b7.r_2;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.IntrinsicsKt;

public final class SuspendingCollector implements c7.f_2 {
    public final r_2 flow;

    public SuspendingCollector(r_2 flow) {
        this.flow = flow;
    }

    @Override
    public final Object a(Object value, Continuation continuation) {
        // The suspended marker must be passed back unchanged so the caller suspends; any other
        // result becomes Unit.
        Object result = this.flow.c(continuation, value);
        if (result == IntrinsicsKt.getCOROUTINE_SUSPENDED())
            return result;
        return Unit.INSTANCE;
    }
}
