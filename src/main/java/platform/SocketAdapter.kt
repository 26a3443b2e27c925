package platform

/** Serves the TLS sockets of one implementation (see TypedDelegate.buildSocketAdapter). */
interface SocketAdapter
