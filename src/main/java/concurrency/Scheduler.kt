package concurrency

typealias Scheduler = scheduling.Scheduler
