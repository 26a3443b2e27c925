package reactive

import disposables.Subscription

/** Hears that a single was subscribed to, then its value (onComplete) or its failure. */
interface ResultObserver {
    fun onEvent(subscription: Subscription)

    fun onComplete(obj: Any?)

    fun onError(error: Throwable)
}
