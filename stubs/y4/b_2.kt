// Stand-in for the dependency-injection library's typed Factory.
package y4

interface b_2<out T> : d_2 {
    override fun get(): T
}
