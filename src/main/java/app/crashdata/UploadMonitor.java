/*
 * A no-argument hook: implementers get the signal but not the loaded strategy.
 */
package app.crashdata;

/**
 * Told when a strategy load has finished, before the listeners.
 */
public interface UploadMonitor {
    void onStrategyLoaded();
}
