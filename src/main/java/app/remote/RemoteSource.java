package app.remote;

/**
 * The remote data source a Repository is built over.
 */
public interface RemoteSource {
}
