/*
 * Holds one row of the t_sla table, filled by LocalCrashTask from _id, _tm and _dt, with a
 * readable toString.
 */
package app.crashdata;

public final class SlaRecord {
    public String uuid;
    /**
     * Timestamp
     */
    public long time;
    /**
     * Data
     */
    public String data;

    @Override
    public final String toString() {
        // Example output: SLAData{uuid='a1', time=5, data='x'}.
        StringBuilder sb = new StringBuilder();
        sb.append("SLAData{");
        sb.append("uuid='").append(uuid).append('\'');
        sb.append(", time=").append(time);
        sb.append(", data='").append(data);
        sb.append("'}");
        return sb.toString();
    }
}
