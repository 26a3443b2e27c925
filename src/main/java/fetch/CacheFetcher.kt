/*
 * fetch runs the callable on the caller's thread and passes on its result or its exception.
 */
package fetch

import java.util.concurrent.Callable

/** Kind 4 fetches by calling [callable]. */
class CacheFetcher(private val kind: Int, private val callable: Callable<*>) {
    fun fetch(): Any? = callable.call()
}
