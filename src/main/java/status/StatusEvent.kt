package status

/** A status [code] with its payload. */
class StatusEvent(@JvmField val code: Int, @JvmField val payload: Any?)
