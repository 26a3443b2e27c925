package coroutine;

import e6.c_2;
import e6.h_2;

/**
 * Shared singleton whose n discards every result and whose f always returns e6.i.g.
 */
public final class EmptyContinuation implements c_2 {
    public static final EmptyContinuation INSTANCE = new EmptyContinuation();

    @Override
    public final void n(Object result) {
    }

    @Override
    public final h_2 f() {
        return e6.i.g;
    }
}
