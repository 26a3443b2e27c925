/*
 * Extends e_2 with intercept, which maps a CoroutineContext and an a_2 to an e_2.
 */
package coroutine;

import b7.a_2;
import c7.e_2;
import kotlin.coroutines.CoroutineContext;

public interface Interceptor extends e_2 {
    e_2 intercept(CoroutineContext context, a_2 upstream);
}
