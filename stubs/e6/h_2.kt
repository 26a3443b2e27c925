// Stand-in for Kotlin's CoroutineContext.
package e6

/** m: fold, h: the element under a key, k: minus a key, d: plus another context. */
interface h_2 {
    fun m(initial: Any?, operation: p6.p): Any?

    fun h(key: g_2): f_2?

    fun k(key: g_2): h_2

    fun d(other: h_2): h_2
}
