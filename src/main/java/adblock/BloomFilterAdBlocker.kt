/*
 * isAd reads the volatile filter once per call, so each check uses a single whole filter even if a
 * new one arrives meanwhile. AdBlockerTask builds with the same positions function, so building
 * and checking hash alike.
 */
package adblock

import app.database.hosts.HostsDatabase
import app.log.Logger
import java.util.BitSet

/**
 * Tells whether a host is on the loaded hosts list. The Bloom filter never misses a listed host
 * but may rarely match one that is not listed.
 */
class BloomFilterAdBlocker(val logger: Logger, val hostsRepository: HostsDatabase) {

    @Volatile
    var filter: BitSet? = null

    /** False until a list is loaded. */
    fun isAd(host: String): Boolean {
        val bits = filter ?: return false
        return positions(host.lowercase()).all { bits[it] }
    }

    companion object {
        private const val SIZE = 1 shl 20

        /** Three bit positions for [host], by double hashing. */
        fun positions(host: String): IntArray {
            val h1 = host.hashCode()
            // Forcing h2 odd keeps the three probes distinct modulo the power-of-two size.
            val h2 = host.reversed().hashCode() or 1
            // Masking before the remainder keeps every position in 0 to 1,048,575, even when the
            // sum overflows negative.
            return IntArray(3) { ((h1 + it * h2) and Int.MAX_VALUE) % SIZE }
        }
    }
}
