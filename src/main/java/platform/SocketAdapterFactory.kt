/*
 * A contract for telling whether an SSLSocket is a Conscrypt socket and for building the adapter
 * that serves it.
 */
package platform

import javax.net.ssl.SSLSocket

interface SocketAdapterFactory {
    fun isConscryptSocket(sslSocket: SSLSocket): Boolean

    fun buildSocketAdapter(sslSocket: SSLSocket): SocketAdapter
}
