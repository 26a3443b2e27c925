// Stand-in for RxJava's CompletableObserver.
package a5

/** c: subscribed, a: failed, b: completed. */
interface b_2 {
    fun c(d: b5.b_2)

    fun a(ex: Throwable)

    fun b()
}
