package app.tasks

/** The label a log line starts with. */
class Prefix(@JvmField val label: String)
