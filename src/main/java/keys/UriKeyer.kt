package keys

/**
 * Picks how MultiTaskDelegate.computeCacheKey keys an ImageUri: kind 0 resource URIs with the
 * night-mode bits, kind 1 files with their modification time, other kinds the URI text.
 */
class UriKeyer(@JvmField val kind: Int)
