package app.download

/** Where finished downloads are listed. */
interface CacheManager
