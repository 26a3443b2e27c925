// Stand-in for RxJava's Function.
package d5

fun interface e_2<T, R> {
    fun apply(value: T): R
}
