// Stand-in for kotlinx-coroutines' FlowCollector, in its compiled form: emit takes the continuation.
package c7

import kotlin.coroutines.Continuation

/** a: takes [value]; returns COROUTINE_SUSPENDED if it suspended, and resumes [continuation] later. */
fun interface f_2<T> {
    fun a(value: T, continuation: Continuation<Any?>): Any?
}
