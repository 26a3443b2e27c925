package connection

import java.net.InetSocketAddress
import java.net.Socket

/** A connected (and, for TLS routes, handshaken) socket to [address]. */
class PooledConnection(val address: InetSocketAddress, val socket: Socket)
