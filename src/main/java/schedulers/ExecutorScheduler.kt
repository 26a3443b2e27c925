package schedulers

import java.util.concurrent.Executor
import scheduling.Scheduler

/** Kind 0: a scheduler on [executor]. */
class ExecutorScheduler(kind: Int, executor: Executor) : Scheduler(executor)
