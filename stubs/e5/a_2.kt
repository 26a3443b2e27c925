// Stand-in for RxJava's DisposableHelper.
package e5

import disposables.Subscription
import java.util.concurrent.atomic.AtomicReference

/** DISPOSED marks a slot whose subscription was cancelled. */
enum class a_2 : Subscription {
    DISPOSED;

    override fun dispose() {}

    override fun isDisposed() = true

    companion object {
        /** Sets [d] into an empty slot; a slot already set (or cancelled) cancels [d] instead. */
        @JvmStatic
        fun c(slot: AtomicReference<Subscription?>, d: Subscription): Boolean {
            if (slot.compareAndSet(null, d)) return true
            // Unlike RxJava, a second set into a live slot is not reported to
            // RxJavaPlugins.onError.
            d.dispose()
            return false
        }

        /** Puts [d] in place of what the slot holds; a cancelled slot cancels [d] instead. */
        @JvmStatic
        fun f(slot: AtomicReference<Subscription?>, d: Subscription): Boolean {
            while (true) {
                val current = slot.get()
                if (current === DISPOSED) {
                    d.dispose()
                    return false
                }
                if (slot.compareAndSet(current, d)) return true
            }
        }

        /** Cancels the slot and what it holds. */
        @JvmStatic
        fun dispose(slot: AtomicReference<Subscription?>) {
            slot.getAndSet(DISPOSED)?.dispose()
        }
    }
}
