/*
 * Runnable whose action chooses a PeriodicUploader step (start it, upload once the upload time has
 * come, or refresh on a repeating cycle) and reposts itself through TaskScheduler.
 */
package app.crashdata;

public final class ScheduledTask implements Runnable {
    public final int    action;
    public final PeriodicUploader owner;

    public ScheduledTask(PeriodicUploader owner, int action) {
        this.action = action;
        this.owner = owner;
    }


    @Override
    public final void run() {
        switch (this.action) {
            case 0: {
                try {
                    PeriodicUploader.start(this.owner);
                } catch (Throwable ignore) {}
                return;
            }
            case 1: {
                long current = System.currentTimeMillis();
                PeriodicUploader uploader = this.owner;
                // Too early: it reposts itself for the remaining time plus 5000 ms, so with 10000
                // ms left it runs again after 15000 ms.
                if (current < uploader.nextUploadTime) {

                    TaskScheduler scheduler = TaskScheduler.getInstance();
                    ScheduledTask task = new ScheduledTask(uploader, 1);
                    scheduler.postDelayed(task, (uploader.nextUploadTime - current) + 5000L);
                } else {
                    uploader.upload(3, false);
                    uploader.scheduleNext();
                }
                return;
            }

            // Any action other than 0 or 1 refreshes and reposts itself as action 2 every 21600000
            // ms, six hours; if the scheduler is unavailable the cycle stops.
            default: {
                PeriodicUploader uploader = this.owner;
                uploader.refresh();
                TaskScheduler.getInstance().postDelayed(new ScheduledTask(uploader, 2), 21600000L);
                return;
            }
        }
    }
}
