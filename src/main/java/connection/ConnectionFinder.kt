/*
 * Yields a PooledConnection through find and exposes a ConnectionPlanner through getSource.
 */
package connection

interface ConnectionFinder {
    fun find(): PooledConnection

    fun getSource(): ConnectionPlanner
}
