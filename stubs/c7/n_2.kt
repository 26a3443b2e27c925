// Stand-in for kotlinx-coroutines' FlowKt (catch).
package c7

object n_2 {
    /**
     * Collects [flow] into [collector] and returns what the flow threw, or null. A failure of
     * [collector] itself is thrown on.
     */
    @JvmStatic
    suspend fun a(flow: e_2<Any?>, collector: f_2<Any?>): Throwable? {
        var downstreamFailure: Throwable? = null
        try {
            flow.e { value, continuation ->
                try {
                    collector.a(value, continuation)
                } catch (ex: Throwable) {
                    downstreamFailure = ex
                    throw ex
                }
            }
        } catch (ex: Throwable) {
            if (ex === downstreamFailure) throw ex
            // Unlike kotlinx-coroutines, the collecting coroutine's cancellation is returned, not
            // rethrown.
            return ex
        }
        return null
    }
}
