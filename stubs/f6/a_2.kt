// Stand-in for Kotlin's CoroutineSingletons.
package f6

class a_2 private constructor() {
    companion object {
        /** Kotlin's own marker, so code that suspends can hand it on unchanged. */
        @JvmField
        val COROUTINE_SUSPENDED: Any = kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
    }
}
