package imaging

/** Listener handed along a load and its transformations; this base ignores every event. */
open class LoadListener
