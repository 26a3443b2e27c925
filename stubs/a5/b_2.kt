// Stand-in for RxJava's CompletableObserver.
package a5

import disposables.Subscription

/** c: subscribed, a: failed, b: completed. */
interface b_2 {
    fun c(d: Subscription)

    fun a(ex: Throwable)

    fun b()
}
