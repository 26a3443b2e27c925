// Stand-in for RxJava's Completable (also called by its readable names subscribe and subscribeOn).
package a5

import app.adapter.Dispatcher
import disposables.Subscription
import reactive.CompletionSource
import rx.Single
import scheduling.Scheduler

/** Does its work when subscribed, then tells the observer it completed or failed. */
abstract class a_2 : CompletionSource {
    /** Subscribes [observer]; the work runs on the subscribing thread. */
    abstract fun subscribe(observer: b_2)

    /** subscribeOn: subscribes on a thread of [scheduler]. */
    fun h(scheduler: Scheduler): a_2 = object : a_2() {
        override fun subscribe(observer: b_2) {
            val slot = i5.d_2()
            observer.c(slot)
            scheduler.execute { if (!slot.isDisposed()) this@a_2.subscribe(Dispatcher(18, slot, observer, false)) }
        }
    }

    fun subscribeOn(scheduler: Scheduler) = h(scheduler)

    /** subscribe(): runs without an observer; a failure goes to the global error hook. */
    fun d(): Subscription {
        val slot = object : i5.d_2(), b_2 {
            override fun c(d: Subscription) {
                e5.a_2.c(this, d)
            }

            override fun a(ex: Throwable) {
                // RxJava's no-argument subscribe wraps the error in OnErrorNotImplementedException
                // before the global handler; this stub passes it on unwrapped.
                a8.a_2.k0(ex)
            }

            override fun b() {}
        }
        subscribe(slot)
        return slot
    }

    fun subscribe() = d()

    /** andThen: once this completes, subscribes [next] and delivers its result. */
    fun a(next: Single<Any?>): Single<Any?> = object : Single<Any?>() {
        override fun subscribe(observer: j_2<Any?>) {
            val slot = i5.d_2()
            observer.c(slot)
            this@a_2.subscribe(object : b_2 {
                override fun c(d: Subscription) {
                    e5.a_2.f(slot, d)
                }

                override fun a(ex: Throwable) = observer.a(ex)

                override fun b() = next.subscribe(Dispatcher(27, observer, slot, false))
            })
        }
    }
}
