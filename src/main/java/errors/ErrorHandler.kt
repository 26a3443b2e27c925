/*
 * Being a fun interface, it can be written as a lambda over (collector, error).
 */
package errors

/** Takes what a collected flow threw, with the collector it was collected into. */
fun interface ErrorHandler {
    fun handle(collector: c7.f_2<Any?>, error: Throwable)
}
