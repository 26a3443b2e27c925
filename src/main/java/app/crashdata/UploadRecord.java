/*
 * An immutable record of one crash upload attempt: which crash and code, when it crashed, whether
 * the upload succeeded, how many milliseconds it took, and its channel and event. Every field is
 * public and final.
 */
package app.crashdata;

/**
 * One upload event of a crash, kept as an SLA row by SlaRecorder.insertRecords.
 */
public final class UploadRecord {
    public final String crashId;
    public final String code;
    public final long crashTime;
    public final boolean success;
    public final long costMillis;
    public final String channel;
    public final String event;

    public UploadRecord(String crashId, String code, long crashTime, boolean success, long costMillis,
                        String channel, String event) {
        this.crashId = crashId;
        this.code = code;
        this.crashTime = crashTime;
        this.success = success;
        this.costMillis = costMillis;
        this.channel = channel;
        this.event = event;
    }
}
