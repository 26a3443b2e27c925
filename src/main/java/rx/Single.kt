/*
 * A minimal single-value reactive type that does its work on the subscribing thread. Subclasses
 * implement the raw subscribe. The ResultObserver overload adapts to that subscribe, flatMap
 * chains a second single after the first, and create runs a callback through an Emitter that lets
 * only the first signal through.
 */
package rx

import app.adapter.Dispatcher
import disposables.Subscription
import reactive.ResultObserver

/** Does its work when subscribed and delivers one value or an error. */
abstract class Single<T> {
    /** Subscribes [observer]; the work runs on the subscribing thread. */
    abstract fun subscribe(observer: a5.j_2<Any?>)

    /** A completion without a value (an empty maybe) reaches [observer] as onSuccess(null). */
    fun subscribe(observer: ResultObserver) = subscribe(object : a5.j_2<Any?> {
        override fun c(d: Subscription) = observer.onSubscribe(d)

        override fun g(t: Any?) = observer.onSuccess(t)

        override fun a(ex: Throwable) = observer.onError(ex)

        override fun b() = observer.onSuccess(null)
    })

    /** Delivers the result of the single that [mapper] makes of this one's value. */
    fun <R> flatMap(mapper: (T) -> Single<R>): Single<R> = object : Single<R>() {
        override fun subscribe(observer: a5.j_2<Any?>) {
            // The downstream gets slot before the upstream is subscribed, and the upstream's
            // subscription is put into it through e5.a_2.f.
            val slot = i5.d_2()
            observer.c(slot)
            // Delegation forwards everything not overridden here, such as failure and completion,
            // straight to observer.
            this@Single.subscribe(object : a5.j_2<Any?> by observer {
                override fun c(d: Subscription) {
                    e5.a_2.f(slot, d)
                }

                override fun g(t: Any?) {
                    @Suppress("UNCHECKED_CAST")
                    val next = try {
                        mapper(t as T)
                    } catch (ex: Throwable) {
                        observer.a(ex)
                        return
                    }
                    // The inner single reports through a Dispatcher that shares observer and slot.
                    next.subscribe(Dispatcher(27, observer, slot, false))
                }
            })
        }
    }

    /** Hands each subscription to [source] as an [Emitter], which delivers at most one signal. */
    class Emitter<T> internal constructor(private val observer: a5.j_2<Any?>) : i5.d_2() {
        fun success(value: T) {
            // Only the first call to success or error finds the state not yet DISPOSED; every
            // later call is dropped.
            if (getAndSet(e5.a_2.DISPOSED) !== e5.a_2.DISPOSED) observer.g(value)
        }

        fun error(e: Throwable) {
            if (getAndSet(e5.a_2.DISPOSED) !== e5.a_2.DISPOSED) observer.a(e)
        }
    }

    companion object {
        fun <T> create(source: (Emitter<T>) -> Unit): Single<T> = object : Single<T>() {
            override fun subscribe(observer: a5.j_2<Any?>) {
                val emitter = Emitter<T>(observer)
                // The emitter itself is handed over as the subscription before source runs.
                observer.c(emitter)
                try {
                    source(emitter)
                } catch (ex: Throwable) {
                    // A throw from source becomes an error only if the emitter has not already
                    // signalled.
                    emitter.error(ex)
                }
            }
        }
    }
}
