/*
 * Each factory has its own atomic counter, so concurrent calls never get the same number, but two
 * factories of one kind repeat names. Daemon threads do not keep the process alive.
 */
package threads

import java.util.concurrent.ThreadFactory
import java.util.concurrent.atomic.AtomicInteger

/** Makes daemon threads named worker-[kind]-n, n counting from 1. */
class WorkerThreadFactory(private val kind: Int) : ThreadFactory {
    private val count = AtomicInteger()

    override fun newThread(task: Runnable) =
        Thread(task, "worker-$kind-${count.incrementAndGet()}").apply { isDaemon = true }
}
