/*
 * A callable that returns its stored value on every call, null included.
 */
package sources

import java.util.concurrent.Callable

/** Kind 5: gives the value it was made with. */
class CallableSource(kind: Int, private val value: Any?) : Callable<Any?> {
    override fun call() = value
}
