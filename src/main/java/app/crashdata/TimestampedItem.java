package app.crashdata;

public final class TimestampedItem implements Comparable {
    public String  id;
    public boolean locked;

    public long startTime;
    public long crashTime;
    public int  uploadCount;
    public boolean uploaded;


    /**
     * Orders by crashTime, ascending. Against a null other the result is 1, so this item sorts
     * after it.
     */
    @Override
    public final int compareTo(Object other) {
        TimestampedItem that = (TimestampedItem)other;
        if  (that != null) {
            long result = this.crashTime - that.crashTime;
            if (result <= 0L) {
                    if (result < 0L) {
                        return -1;
                    } else {
                        return 0;
                    }
            }
        }
        return 1;
    }
}
