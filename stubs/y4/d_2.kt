// Stand-in for the dependency-injection library's Provider.
package y4

fun interface d_2 {
    fun get(): Any?
}
