package scheduling

import java.util.concurrent.Executor

/** Runs tasks on the threads of the executor it is built on. */
open class Scheduler(executor: Executor) : Executor by executor
