/*
 * Ignores the value it accepts and logs one line through the blocker's logger naming the source's
 * key.
 */
package callbacks

import adblock.BloomFilterAdBlocker
import hosts.HostsSource

/** Kind 1: logs that the blocker's filter was built from [source]. */
class LoadCallback(private val blocker: BloomFilterAdBlocker, kind: Int, private val source: HostsSource) :
    functional.c_2 {
    override fun accept(value: Any?) {
        blocker.logger.log("BloomFilterAdBlocker", "Loaded hosts from ${source.key}")
    }
}
