// Stand-in for kotlinx-coroutines' SafeCollector.
package d7

import kotlin.coroutines.Continuation
import kotlin.coroutines.CoroutineContext

/** Passes values on to [collector] until [j] releases it; a value after that is an error. */
class k_2(private val collector: c7.f_2<Any?>, collectContext: CoroutineContext) : c7.f_2<Any?> {
    @Volatile
    private var released = false

    override fun a(value: Any?, continuation: Continuation<Any?>): Any? {
        // collectContext is ignored; kotlinx-coroutines checks each emission's context against it.
        check(!released) { "Flow invariant is violated: emission after the collection finished" }
        return collector.a(value, continuation)
    }

    fun j() {
        released = true
    }
}
