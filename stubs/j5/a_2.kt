// Stand-in for RxJava's Completable.concat of two completables.
package j5

import disposables.Subscription

/** Runs [first], then [second]; completes when both have. */
class a_2(private val first: a5.a_2, kind: Int, private val second: a5.a_2) : a5.a_2() {
    /**
     * The kind given to the constructor is ignored; nothing reads it.
     */
    override fun subscribe(observer: a5.b_2) {
        val slot = object : i5.d_2(), a5.b_2 {
            var onSecond = false

            override fun c(d: Subscription) {
                e5.a_2.f(this, d)
            }

            override fun a(ex: Throwable) = observer.a(ex)

            override fun b() {
                if (onSecond) {
                    observer.b()
                } else if (!isDisposed()) {
                    onSecond = true
                    second.subscribe(this)
                }
            }
        }
        observer.c(slot)
        first.subscribe(slot)
    }
}
