package app.tasks

/** A log message's text. */
class Message(@JvmField val text: String)
