/*
 * plan hands out queued deferred plans before new routes. For a route, it reuses an open stored
 * connection when the store has one. A caller runs a plan's connectTcp, connectTls and
 * handleSuccess in that order. A route plan keeps its socket between those steps, and
 * handleSuccess adds the finished connection to the store, so later plans for that address reuse
 * it.
 */
package connection

import java.io.IOException
import java.net.InetSocketAddress
import java.net.Socket
import javax.net.ssl.SSLSocket
import javax.net.ssl.SSLSocketFactory
import network.ClientCall

/**
 * Plans connections for [call] over [routes] in order: a stored open connection gives a plan
 * that is already ready, any other route a plan that connects TCP and then, with an
 * [sslSocketFactory], TLS. Deferred plans come before the remaining routes.
 */
class ConnectionPlanner(
    val call: ClientCall,
    private val store: ConnectionStore,
    routes: List<InetSocketAddress>,
    private val sslSocketFactory: SSLSocketFactory?
) {
    val deferredPlans = ArrayDeque<Plan>()
    /**
     * There is one iterator for the planner's whole life, so each route is planned at most once.
     */
    private val remaining = routes.iterator()

    /** Whether a plan is left; [failedConnection] is not consulted. */
    fun hasNext(failedConnection: PooledConnection?): Boolean =
        deferredPlans.isNotEmpty() || remaining.hasNext()

    fun plan(): Plan {
        deferredPlans.removeFirstOrNull()?.let { return it }
        // hasNext tests the same two sources, so after it returns true this call does not throw.
        if (!remaining.hasNext()) throw IOException("No routes left")
        val address = remaining.next()
        val stored = store.find(address)
        return if (stored != null) ReadyPlan(stored) else RoutePlan(address)
    }

    interface Plan {
        fun isReady(): Boolean
        fun connectTcp(): ConnectResult
        fun connectTls(): ConnectResult
        fun handleSuccess(): PooledConnection
    }

    /** Neither field set means the step succeeded. */
    class ConnectResult(val nextPlan: Plan? = null, val throwable: Throwable? = null)

    private class ReadyPlan(private val connection: PooledConnection) : Plan {
        override fun isReady() = true
        override fun connectTcp() = ConnectResult()
        override fun connectTls() = ConnectResult()
        override fun handleSuccess() = connection
    }

    private inner class RoutePlan(private val address: InetSocketAddress) : Plan {
        private var socket: Socket? = null

        override fun isReady() = false

        override fun connectTcp(): ConnectResult {
            // Each attempt gets a fresh socket. A failed connect closes it and leaves socket null,
            // so neither later step may follow a failure.
            val s = Socket()
            return try {
                s.connect(address)
                socket = s
                ConnectResult()
            } catch (e: IOException) {
                s.close()
                ConnectResult(throwable = e)
            }
        }

        override fun connectTls(): ConnectResult {
            // Without a factory the route stays plain, and this step counts as a success.
            val factory = sslSocketFactory ?: return ConnectResult()
            val plain = socket!!
            return try {
                // With autoClose true, closing the TLS socket also closes the plain socket beneath
                // it.
                val tls = factory.createSocket(plain, address.hostString, address.port, true) as SSLSocket
                // The socket is stored before the handshake, so a failed handshake closes the TLS
                // socket and, through it, the plain one.
                socket = tls
                tls.startHandshake()
                ConnectResult()
            } catch (e: IOException) {
                socket!!.close()
                ConnectResult(throwable = e)
            }
        }

        override fun handleSuccess(): PooledConnection =
            PooledConnection(address, socket!!).also { store.connections.add(it) }
    }
}
