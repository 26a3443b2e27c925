/*
 * Static helpers and shared counters for crash reporting: parcel decoding, named file locks inside
 * the app's files dir, and today's start time. The locks map ties each name to its held lock until
 * releaseLock is called.
 */
package app.crashdata;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.format.DateUtils;

import java.io.File;
import java.io.RandomAccessFile;
import java.nio.channels.FileLock;
import java.util.Calendar;
import java.util.HashMap;

public final class SdkUtils {
    public static UploadMonitor uploadMonitor;
    /** Milliseconds between periodic uploads. */
    public static long reportInterval = DateUtils.HOUR_IN_MILLIS;
    public static int reportCount;
    public static long reportLimit;

    private static final HashMap<String, FileLock> locks = new HashMap<>();

    /** Null for empty data, as LocalCrashTask expects of an empty strategy record. */
    public static <T> T unmarshall(byte[] data, Parcelable.Creator<T> creator) {
        if (data.length == 0) {
            return null;
        }
        // The parcel goes back to the pool in finally, even when the creator throws.
        Parcel parcel = Parcel.obtain();
        try {
            parcel.unmarshall(data, 0, data.length);
            // unmarshall leaves the read position at the end of the data, so without this rewind
            // the creator would read nothing.
            parcel.setDataPosition(0);
            return creator.createFromParcel(parcel);
        } finally {
            parcel.recycle();
        }
    }

    /** Locks the file of this name in the files dir; false when it is held already. */
    public static synchronized boolean tryLock(Context context, String name) {
        try {
            // Mode "rw" creates the file when it does not exist.
            RandomAccessFile file = new RandomAccessFile(new File(context.getFilesDir(), name), "rw");
            // tryLock returns null when another process holds the lock. If this process already
            // holds it, OverlappingFileLockException is thrown, and the catch below turns that
            // into false.
            FileLock lock = file.getChannel().tryLock();
            if (lock == null) {
                file.close();
                return false;
            }
            // The lock is kept under its name so that releaseLock can close its channel, which
            // also releases the lock.
            locks.put(name, lock);
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    public static synchronized void releaseLock(Context context, String name) {
        // Releasing a name that was never locked does nothing.
        FileLock lock = locks.remove(name);
        if (lock != null) {
            try {
                lock.channel().close();
            } catch (Exception ignore) {
            }
        }
    }

    /** Midnight at the start of today, local time. */
    public static long todayStart() {
        // Uses the default time zone, so at 15:42 it returns today's 00:00:00.000 local time.
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        return calendar.getTimeInMillis();
    }
}
