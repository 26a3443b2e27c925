// Stand-in for kotlinx-coroutines' SendChannel.
package b7

import kotlin.coroutines.Continuation

/** c: sends [value]; returns COROUTINE_SUSPENDED if it suspended, and resumes [continuation] later. */
fun interface r_2 {
    fun c(continuation: Continuation<Any?>, value: Any?): Any?
}
