package reactive

/** A source that completes or fails once subscribed; a5.a_2 (Completable) is one. */
interface CompletionSource
