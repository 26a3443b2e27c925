// Stand-in for RxJava's Supplier.
package da

fun interface c_2<out T> {
    fun get(): T
}
