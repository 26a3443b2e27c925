package app.crashdata;

public final class TimestampedItem implements Comparable {
    public String  tag;
    public boolean locked;

    public long startTime;
    public long expireTime;
    public int  retryCount;
    public boolean enabled;


    /**
     * Orders by expireTime, ascending. Against a null other the result is 1, so this item sorts
     * after it.
     */
    @Override
    public final int compareTo(Object other) {
        TimestampedItem that = (TimestampedItem)other;
        if  (that != null) {
            long result = this.expireTime - that.expireTime;
            if (result <= 0L) {
                result = this.expireTime - that.expireTime;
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
