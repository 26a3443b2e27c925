/*
 * A three-callback contract in which onSubscribe comes first, followed by onSuccess or onError.
 */
package reactive

import disposables.Subscription

/** Hears that a single was subscribed to, then its value (onSuccess) or its failure. */
interface ResultObserver {
    fun onSubscribe(subscription: Subscription)

    fun onSuccess(value: Any?)

    fun onError(error: Throwable)
}
