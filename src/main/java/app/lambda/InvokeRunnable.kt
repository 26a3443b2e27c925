/*
 * Adapts a Kotlin function to ThrowingRunnable, calling it and discarding its result.
 */
package app.lambda

import functional.ThrowingRunnable

class InvokeRunnable(private val function: () -> Any?) : ThrowingRunnable {

    override fun run() {
        function.invoke()
    }
}
