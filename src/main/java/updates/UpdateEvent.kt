package updates

/** Asks for the configured update to be downloaded (see MultiTaskDelegate kind 26). */
class UpdateEvent
