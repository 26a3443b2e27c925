package schedulers

import java.util.concurrent.Executor
import scheduling.Scheduler

/** Kind 0: a scheduler on [executor]. */
class ExecutorScheduler(@JvmField val kind: Int, executor: Executor) : Scheduler(executor)
