/*
 * Turns a single into a completable: the value is dropped, and both a value and a call to b end in
 * observer.b.
 */
package completable

import disposables.Subscription
import rx.Single
import sources.SourceOperator

/**
 * Completes once its work is done: kinds 0, 1 and 2 run [source] as a task (a runnable or
 * callable); kind 3 subscribes to [source], a single, and drops its value.
 */
open class CompletableOperator(private val kind: Int, private val source: Any) : a5.a_2() {
    override fun subscribe(observer: a5.b_2) {
        // Kind 4 of SourceOperator also lets a task that returns null complete.
        val single = if (kind == 3) source as Single<*> else SourceOperator(4, source)
        single.subscribe(object : a5.j_2<Any?> {
            override fun c(d: Subscription) = observer.c(d)

            override fun g(t: Any?) = observer.b()

            override fun a(ex: Throwable) = observer.a(ex)

            override fun b() = observer.b()
        })
    }
}
