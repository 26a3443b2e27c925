/*
 * Wraps the Throwable of a failed operation in a value with a read-only reference.
 */
package app.result

class Failure(val exception: Throwable)
