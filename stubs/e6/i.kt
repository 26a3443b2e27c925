// Stand-in for Kotlin's EmptyCoroutineContext.
package e6

/** The context with no elements; [g] is the instance. */
class i private constructor() : h_2 {
    override fun m(initial: Any?, operation: p6.p) = initial

    override fun h(key: g_2): f_2? = null

    override fun k(key: g_2): h_2 = this

    override fun d(other: h_2) = other

    companion object {
        @JvmField
        val g = i()
    }
}
