/*
 * Holds connections in a concurrent queue that can be scanned while others are added; find returns
 * the first open match in insertion order and leaves it queued.
 */
package connection

import java.net.InetSocketAddress
import java.util.concurrent.ConcurrentLinkedQueue
import tasks.TaskScheduler

/** Keeps connections for reuse, on the shared [scheduler]. */
class ConnectionStore(val scheduler: TaskScheduler) {
    val connections = ConcurrentLinkedQueue<PooledConnection>()

    /** An open stored connection to [address], if any. */
    fun find(address: InetSocketAddress): PooledConnection? =
        connections.firstOrNull { it.address == address && !it.socket.isClosed }
}
