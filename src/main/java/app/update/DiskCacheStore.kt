package app.update

import app.decode.TaskCallable
import fetch.CacheFetcher
import scheduling.Scheduler
import storage.DiskCache

class DiskCacheStore(val diskScheduler: Scheduler, cacheFile: () -> Any?) {

    /**
     * Created eagerly, once per store, around the cacheFile function.
     */
    val cache: DiskCache = DiskCache(
        CacheFetcher(
            4,
            TaskCallable(11, cacheFile)
        )
    )
}
