/*
 * Wraps a SingleOperator over source and hands each subscribe to it, so the result is typed with
 * the caller's value type T.
 */
package operators

import rx.Single
import single.SingleOperator

/** A [SingleOperator] over [source] that keeps its value type. */
class SingleTransform<T>(source: Single<T>, mapper: d5.e_2<Any?, Any?>, mode: Int) : Single<T>() {
    private val operator = SingleOperator(source, mapper, mode)

    override fun subscribe(observer: a5.j_2<Any?>) = operator.subscribe(observer)
}
