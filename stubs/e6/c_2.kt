// Stand-in for Kotlin's Continuation.
package e6

/** n: resumes with a result, f: the context. */
interface c_2 {
    fun n(result: Any?)

    fun f(): h_2
}
