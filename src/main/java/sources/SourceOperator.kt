/*
 * Runs a callable or runnable synchronously when subscribed and reports the outcome, honouring
 * disposal of the slot it hands out first.
 */
package sources

import java.util.concurrent.Callable
import rx.Single

/**
 * Delivers what [task] returns (a callable; a runnable gives Unit). A null result
 * completes without a value for kind 4 and is an error for any other kind.
 */
class SourceOperator(private val kind: Int, private val task: Any) : Single<Any?>() {
    override fun subscribe(observer: a5.j_2<Any?>) {
        val slot = i5.d_2()
        // The observer gets the slot before task runs, so it can dispose it while the task is
        // still running.
        observer.c(slot)
        val value = try {
            when (task) {
                is Runnable -> task.run()
                else -> (task as Callable<*>).call()
            }
        } catch (ex: Throwable) {
            // Once the slot is disposed, a failure is dropped rather than reported.
            if (!slot.isDisposed()) observer.a(ex)
            return
        }
        // A result that arrives after disposal is dropped in the same way.
        if (slot.isDisposed()) return
        when {
            // A runnable yields Unit, which is not null, so Unit is delivered as the value.
            value != null -> observer.g(value)
            // For kind 4 a null result completes through b, while kind 1, as used by
            // SingleOperator, gets a NullPointerException error.
            kind == 4 -> observer.b()
            else -> observer.a(NullPointerException("The callable returned a null value"))
        }
    }
}
