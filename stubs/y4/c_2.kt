// Stand-in for the dependency-injection library's InstanceFactory: provides the instance it holds.
package y4

/**
 * Accepts a null instance, unlike the library's InstanceFactory.create, which rejects null.
 */
class c_2<out T>(@JvmField val g: T) : b_2<T> {
    override fun get(): T = g
}
