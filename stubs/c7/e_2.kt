// Stand-in for kotlinx-coroutines' Flow.
package c7

/** e: collects the flow, handing each value to [collector]. */
interface e_2<T> {
    suspend fun e(collector: f_2<T>)
}
