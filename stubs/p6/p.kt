// Stand-in for Kotlin's Function2.
package p6

fun interface p {
    fun invoke(first: Any?, second: Any?): Any?
}
