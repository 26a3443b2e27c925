/*
 * Consumes any value, with kind choosing the invoke branch; the companion holds shared kind 0 and
 * kind 1 instances.
 */
package app.lambda

class ConsumerLambda(private val kind: Int) : (Any) -> Unit {

    override fun invoke(msg: Any) {
        when (kind) {
            // A non-Throwable argument makes this cast throw ClassCastException.
            0 -> msg as Throwable
            else -> {
                // NOOP
            }
        }
    }

    companion object {
        val throwableHandler = ConsumerLambda(0)
        val objectHandler = ConsumerLambda(1)
    }
}
