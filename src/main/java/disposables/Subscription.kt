/*
 * A cancellable handle whose state can be queried after cancelling.
 */
package disposables

/** A subscription that can be cancelled. */
interface Subscription {
    fun dispose()

    fun isDisposed(): Boolean
}
