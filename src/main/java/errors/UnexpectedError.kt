package errors

/** A failure that is not an I/O error. */
class UnexpectedError(@JvmField val throwable: Throwable)
