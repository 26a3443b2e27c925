// Stand-in for kotlinx-coroutines' SendChannel.
package b7

/** c: sends [value]; returns COROUTINE_SUSPENDED if it suspended, and resumes [continuation] later. */
fun interface r_2 {
    fun c(continuation: e6.c_2, value: Any?): Any?
}
