package platform

/** Serves sockets that are instances of [socketClass]. */
class ClassSocketAdapter(val socketClass: Class<*>) : SocketAdapter
