// Stand-in for RxJava's Consumer.
package functional

fun interface c_2 {
    fun accept(value: Any?)
}
