/*
 * subscribe casts source according to mode, so a source of the wrong kind fails with
 * ClassCastException at subscription.
 */
package completable

import app.adapter.Dispatcher
import rx.Single

/**
 * Mode 3: [source] is a single whose value goes to the consumer [combiner] before it is passed on.
 * Other modes: [source] is a completable, and once it completes the supplier [combiner] gives the value.
 */
class CombinedOperator(private val source: Any, private val mode: Int, @JvmField val combiner: Any) : Single<Any?>() {
    override fun subscribe(observer: a5.j_2<Any?>) {
        if (mode != 3) {
            (source as a5.a_2).subscribe(Dispatcher(19, observer, this, false))
            return
        }
        (source as Single<*>).subscribe(object : a5.j_2<Any?> by observer {
            override fun g(t: Any?) {
                try {
                    (combiner as functional.c_2).accept(t)
                } catch (ex: Throwable) {
                    // When the combiner throws, its error goes to observer.a and the value is not
                    // passed on.
                    observer.a(ex)
                    return
                }
                observer.g(t)
            }
        })
    }
}
