package hosts

/** The outcome of loading a hosts list. */
sealed class HostsResult
