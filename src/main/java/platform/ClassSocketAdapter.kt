package platform

import javax.net.ssl.SSLSocket

/** Serves sockets that are instances of [socketClass]. */
class ClassSocketAdapter(val socketClass: Class<*>) : SocketAdapter {
    override fun matchesSocket(sslSocket: SSLSocket): Boolean = socketClass.isInstance(sslSocket)
}
