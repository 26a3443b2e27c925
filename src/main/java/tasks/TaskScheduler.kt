/*
 * Holds one scheduler for the whole app, built once when the class loads. It runs on the executor
 * that MultiTaskDelegate exposes, whose threads come from a kind 0 WorkerThreadFactory and are
 * named worker-0-n.
 */
package tasks

import app.core.MultiTaskDelegate
import java.util.concurrent.Executor
import scheduling.Scheduler
import threads.WorkerThreadFactory

/** The shared scheduler: a pool that grows as needed and lets idle threads go. */
class TaskScheduler private constructor(executor: Executor) : Scheduler(executor) {
    companion object {
        @JvmField
        val INSTANCE = TaskScheduler(MultiTaskDelegate(WorkerThreadFactory(0)).target as Executor)
    }
}
