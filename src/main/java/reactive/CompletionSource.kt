package reactive

/** Something that completes or fails once an observer subscribes. */
interface CompletionSource {
    fun subscribe(observer: CompletionObserver)
}
