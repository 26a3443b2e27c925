package imaging

/** Listener handed along a load and its transformations; nothing reports an event to it yet. */
class LoadListener
