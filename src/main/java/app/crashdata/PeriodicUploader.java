/*
 * start posts the strategy refresh and schedules the first upload. scheduleNext posts one delayed
 * ScheduledTask at a time, so each later upload has to be scheduled again. upload and refresh each
 * run a LocalCrashTask on the calling thread.
 */
package app.crashdata;

import android.content.Context;

/**
 * Uploads a crash module's stored crashes every SdkUtils.reportInterval and reloads the strategy
 * every 6 hours, through ScheduledTask on TaskScheduler.
 */
public final class PeriodicUploader {
    public final MarkerOverlay overlay;
    public long nextUploadTime;

    public PeriodicUploader(MarkerOverlay overlay) {
        this.overlay = overlay;
    }

    /** Refreshes the strategy now (and then every 6 hours) and schedules the first upload. */
    public static void start(PeriodicUploader uploader) {
        TaskScheduler.getInstance().post(new ScheduledTask(uploader, 2));
        uploader.scheduleNext();
    }

    public void scheduleNext() {
        // nextUploadTime is recorded before posting. With the default one-hour interval it is now
        // plus 3,600,000 ms.
        nextUploadTime = System.currentTimeMillis() + SdkUtils.reportInterval;
        TaskScheduler.getInstance().postDelayed(new ScheduledTask(this, 1), SdkUtils.reportInterval);
    }

    public void upload(int maxCount, boolean realtime) {
        // This static limit applies to every upload that follows, not only this one.
        CrashRecordManager.maxUploadCount = maxCount;
        new LocalCrashTask(1, overlay).run();
    }

    public void refresh() {
        StrategyManager manager = StrategyManager.getInstance();
        // overlay.owner must be a Context, or the cast throws ClassCastException.
        manager.context = (Context) overlay.owner;
        new LocalCrashTask(0, manager).run();
    }
}
