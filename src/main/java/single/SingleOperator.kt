/*
 * Turns a single or callable source into a single whose value or failure passes through mapper.
 * Each subscribe subscribes the source anew, and the observer is wrapped so that only the signal
 * chosen by mode is mapped while the other passes through.
 */
package single

import rx.Single
import sources.SourceOperator

/**
 * Passes on what [source] (a single, or a callable run as one) delivers, through [mapper]: mode 1
 * maps the value, mode 2 maps a failure to a value. A null from [mapper] is an error.
 */
open class SingleOperator(
    private val source: Any,
    private val mapper: d5.e_2<Any?, Any?>,
    private val mode: Int
) : Single<Any?>() {
    override fun subscribe(observer: a5.j_2<Any?>) {
        // Any other source goes to SourceOperator kind 1, where a null result is an error and a
        // non-callable becomes a ClassCastException error.
        val upstream = source as? Single<*> ?: SourceOperator(1, source)
        upstream.subscribe(object : a5.j_2<Any?> by observer {
            // Every mode except 2 maps the value; in mode 1, value 3 with mapper x→x*2 delivers 6.
            override fun g(t: Any?) = if (mode == 2) observer.g(t) else map(t)

            // In mode 2 a failure becomes a success carrying the mapped value, and a throw from
            // mapper replaces the original error.
            override fun a(ex: Throwable) = if (mode == 2) map(ex) else observer.a(ex)

            fun map(input: Any?) {
                val mapped = try {
                    mapper.apply(input) ?: throw NullPointerException("The mapper function returned a null value.")
                } catch (ex: Throwable) {
                    observer.a(ex)
                    return
                }
                observer.g(mapped)
            }
        })
    }
}
