/*
 * A three-callback contract in which onSubscribe comes first, followed by onComplete or onError.
 */
package reactive

import disposables.Subscription

/** Hears that a [CompletionSource] was subscribed to, then that it completed or failed. */
interface CompletionObserver {
    fun onSubscribe(subscription: Subscription)

    fun onComplete()

    fun onError(error: Throwable)
}
