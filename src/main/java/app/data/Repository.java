/*
 * An immutable bundle of a logger, a remote source, flag, a scheduler and a disk cache store, all
 * set once by the constructor. It does no work of its own and exposes each dependency as a public
 * final field.
 */
package app.data;

import app.log.Logger;
import app.remote.RemoteSource;
import scheduling.Scheduler;
import app.update.DiskCacheStore;

/**
 * A repository over its sources, as MarkerOverlay's provider layout builds it.
 */
public final class Repository {
    public final Logger logger;
    public final RemoteSource remoteSource;
    public final boolean flag;
    public final Scheduler scheduler;
    public final DiskCacheStore cacheStore;

    public Repository(Logger logger, RemoteSource remoteSource, boolean flag, Scheduler scheduler,
                      DiskCacheStore cacheStore) {
        this.logger = logger;
        this.remoteSource = remoteSource;
        this.flag = flag;
        this.scheduler = scheduler;
        this.cacheStore = cacheStore;
    }
}
