// Stand-in for Kotlin's CoroutineStackFrame.
package g6

/** e: the caller's frame, or null. */
interface d_2 {
    fun e(): d_2?
}
