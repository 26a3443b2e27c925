/*
 * Every method except upload is static and works on DbManager's shared helper, so DbManager.init
 * must have run first (CrashStorage's constructor does this), or dbHelper is still null.
 * loadRecordInfos gives light row summaries. findInvalidRecords, loadCrashDetails and
 * deleteRecords each take such a list, and updateCrash writes a bean back through the row id that
 * loadCrashDetails puts in g. upload is the only instance method, because it needs the context for
 * the package name and the files dir.
 */
package app.crashdata;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.tencent.bugly.crashreport.crash.CrashDetailBean;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;

/**
 * The crash records in t_cr and their upload. A TimestampedItem stands for one row: id is the
 * _id, crashTime the crash time, uploaded the last upload's success, uploadCount the uploads so far
 * and locked the _lk column. CrashStorage is the instance a crash module holds.
 */
public class CrashRecordManager {
    /**
     * Shared by every instance. PeriodicUploader.upload overwrites it before each run.
     */
    public static int maxUploadCount = 20;

    /** Crash type (CrashDetailBean.h) to the name its upload records carry; see CrashConfig. */
    public static final HashMap<Integer, String> uploadIdMap = new HashMap<>();

    public final Context context;

    public CrashRecordManager(Context context) {
        this.context = context;
    }

    /**
     * Called per query, so every operation goes through the same helper and its cached database.
     */
    private static SQLiteDatabase db() {
        return DbManager.dbHelper.getWritableDatabase();
    }

    public static ArrayList<TimestampedItem> loadRecordInfos() {
        ArrayList<TimestampedItem> infos = new ArrayList<>();
        // No selection or order, so every row comes back in the order SQLite returns it.
        Cursor cursor = db().query("t_cr", new String[]{"_id", "_tm", "_up", "_cnt", "_lk"}, null, null, null, null, null);
        while (cursor.moveToNext()) {
            TimestampedItem info = new TimestampedItem();
            // The integer id is read as text so it can be bound directly to the "_id = ?"
            // selections used later.
            info.id = cursor.getString(0);
            info.crashTime = cursor.getLong(1);
            info.uploaded = cursor.getInt(2) != 0;
            info.uploadCount = cursor.getInt(3);
            // Stored integers are turned into flags: any nonzero value counts as true.
            info.locked = cursor.getInt(4) != 0;
            infos.add(info);
        }
        cursor.close();
        return infos;
    }

    /** The rows that carry no crash time. */
    public static ArrayList<TimestampedItem> findInvalidRecords(ArrayList<TimestampedItem> infos) {
        ArrayList<TimestampedItem> invalid = new ArrayList<>();
        for (TimestampedItem info : infos) {
            // Zero or negative times count as invalid. A row with time 1 is kept.
            if (info.crashTime <= 0) {
                invalid.add(info);
            }
        }
        return invalid;
    }

    public static ArrayList<CrashDetailBean> loadCrashDetails(ArrayList<TimestampedItem> infos) {
        ArrayList<CrashDetailBean> beans = new ArrayList<>();
        for (TimestampedItem info : infos) {
            // One query per item. An item whose row is gone gives no bean and is simply skipped.
            Cursor cursor = db().query("t_cr", new String[]{"_id", "_tm", "_tp", "_ci", "_ver", "_up", "_cnt"},
                    "_id = ?", new String[]{info.id}, null, null, null);
            if (cursor.moveToFirst()) {
                CrashDetailBean bean = new CrashDetailBean();
                // These fields mirror the columns updateCrash writes, so a loaded bean written
                // back updates its own row instead of adding one.
                bean.g = cursor.getLong(0);
                bean.x = cursor.getLong(1);
                bean.h = cursor.getInt(2);
                bean.i = cursor.getString(3);
                bean.l = cursor.getString(4);
                bean.j = cursor.getInt(5) != 0;
                bean.r = cursor.getInt(6);
                beans.add(bean);
            }
            cursor.close();
        }
        return beans;
    }

    /**
     * One delete per item. An id with no row deletes nothing and raises no error.
     */
    public static void deleteRecords(ArrayList<TimestampedItem> infos) {
        for (TimestampedItem info : infos) {
            db().delete("t_cr", "_id = ?", new String[]{info.id});
        }
    }

    /** Stores the bean in t_cr: a bean without a row id (g) gets a new row and its id. */
    public static void updateCrash(CrashDetailBean bean) {
        ContentValues values = new ContentValues();
        values.put("_tm", bean.x);
        values.put("_tp", bean.h);
        values.put("_ci", bean.i);
        values.put("_ver", bean.l);
        values.put("_up", bean.j ? 1 : 0);
        values.put("_cnt", bean.r);
        // Beans loaded by loadCrashDetails carry their row id and are updated in place.
        if (bean.g > 0) {
            db().update("t_cr", values, "_id = ?", new String[]{String.valueOf(bean.g)});
        } else {
            // insert returns -1 on failure, which leaves g at -1 or below, so the next call tries
            // another insert.
            bean.g = db().insert("t_cr", null, values);
        }
    }

    /**
     * The crash-report server cannot be reached, so the beans are written as one
     * ReportListStruct in StructCodec form to a new file in files/crash_uploads, and the outcome
     * goes to an UploadResultCallback. The last two flags have no effect here.
     */
    public void upload(final ArrayList<CrashDetailBean> beans, long delayMillis, final boolean realtime,
                       boolean merged, boolean userTriggered) {
        // The work is wrapped in a Runnable so the same steps can run at once or later on the
        // scheduler.
        Runnable send = () -> {
            long start = System.currentTimeMillis();
            ReportListStruct list = new ReportListStruct();
            list.reports = new ArrayList();
            // An empty list still writes a struct with no reports and still counts as sent.
            for (CrashDetailBean bean : beans) {
                ReportConfigStruct report = new ReportConfigStruct();
                report.appKey = context.getPackageName();
                report.timestamp = bean.x;
                report.version = bean.l;
                report.sessionId = bean.i;
                list.reports.add(report);
            }
            StructCodec codec = new StructCodec();
            list.writeTo(codec);
            File dir = new File(context.getFilesDir(), "crash_uploads");
            boolean sent;
            try {
                // The result of mkdirs is not checked. If the directory cannot be made,
                // createTempFile throws IOException and sent becomes false.
                dir.mkdirs();
                // createTempFile picks a new unique name each time, so an earlier upload file is
                // never replaced.
                try (FileOutputStream out = new FileOutputStream(File.createTempFile("upload", ".bin", dir))) {
                    out.write(codec.toByteArray());
                }
                // True only after the bytes are written and the stream is closed without an
                // IOException.
                sent = true;
            } catch (IOException e) {
                sent = false;
            }
            // The callback gets the start time, the same beans and the realtime flag. The beans'
            // uploaded and count fields are not changed here.
            new UploadResultCallback(start, beans, realtime).onUploadResult("crash_upload", sent);
        };
        // A delay of zero or less runs the work on the caller's thread before upload returns.
        if (delayMillis > 0) {
            TaskScheduler.getInstance().postDelayed(send, delayMillis);
        } else {
            send.run();
        }
    }
}
