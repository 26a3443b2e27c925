// Stand-in for RxJava's Observer.
package a5

/** Adds g, a value, to the signals of [b_2]. */
interface s_2<T> : b_2 {
    fun g(t: T)
}
