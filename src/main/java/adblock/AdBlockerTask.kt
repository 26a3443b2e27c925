/*
 * Runs as a Callable: it hashes every entry name into a fresh BitSet, then gives that set to the
 * blocker in one assignment.
 */
package adblock

import hosts.Entry
import java.util.BitSet
import java.util.concurrent.Callable

/** Kind 0 builds the blocker's filter from [entries] and returns the filter. */
class AdBlockerTask(
    private val blocker: BloomFilterAdBlocker,
    private val kind: Int,
    private val entries: List<*>
) : Callable<Any?> {
    override fun call(): Any? {
        val bits = BitSet()
        for (entry in entries) {
            BloomFilterAdBlocker.positions((entry as Entry).name).forEach { bits.set(it) }
        }
        // The set is published only once it is complete, so isAd, reading the volatile field,
        // never sees a half-filled filter.
        blocker.filter = bits
        return bits
    }
}
