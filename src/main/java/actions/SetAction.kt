/*
 * Every element of set must be a c_2, or the cast throws ClassCastException; consumers run in the
 * set's iteration order.
 */
package actions

import functional.c_2

/** Kind 5 hands each value it is given to every consumer in [set]. */
class SetAction(@JvmField val kind: Int, @JvmField val set: Set<*>) : c_2 {
    override fun accept(value: Any?) {
        for (consumer in set) (consumer as c_2).accept(value)
    }
}
