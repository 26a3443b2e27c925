/*
 * All access goes through the static dbHelper built by the first init call. The record methods are
 * synchronized on the one instance, so they run one at a time. The helper opens the file lazily,
 * and the tables are created only when the database file is first created.
 */
package app.crashdata;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;

/**
 * The crash database: key/value records with a type (t_kv), crashes (t_cr) and SLA rows (t_sla).
 * getInstance is null until init has run once with a context.
 */
public final class DbManager {
    public static SQLiteOpenHelper dbHelper;
    private static DbManager instance;

    /**
     * The first call fixes the context. Later calls return the same instance and ignore theirs.
     */
    public static synchronized DbManager init(Context context) {
        if (instance == null) {
            // Version 1, so onCreate runs once, when the crash_db file does not yet exist.
            dbHelper = new SQLiteOpenHelper(context, "crash_db", null, 1) {
                @Override
                public void onCreate(SQLiteDatabase db) {
                    db.execSQL("CREATE TABLE t_kv (_id INTEGER PRIMARY KEY AUTOINCREMENT, _tp INTEGER, _k TEXT, _v BLOB)");
                    // _lk defaults to 0, so rows inserted by updateCrash, which never sets it,
                    // read as unlocked.
                    db.execSQL("CREATE TABLE t_cr (_id INTEGER PRIMARY KEY AUTOINCREMENT, _tm INTEGER, _tp INTEGER,"
                            + " _ci TEXT, _ver TEXT, _up INTEGER, _cnt INTEGER, _lk INTEGER DEFAULT 0)");
                    db.execSQL("CREATE TABLE t_sla (_id TEXT PRIMARY KEY, _tm INTEGER, _dt TEXT)");
                }

                @Override
                public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
                }
            };
            instance = new DbManager();
        }
        return instance;
    }

    public static synchronized DbManager getInstance() {
        return instance;
    }

    /** Up to limit key/value records, oldest first. */
    public synchronized ArrayList<DbRecord> queryRecords(int limit) {
        // The limit is passed as text, so a limit of 10 becomes "10". Ordering by the
        // autoincrement _id returns the rows in insertion order.
        return query(null, null, String.valueOf(limit));
    }

    /** The records of one type, oldest first. */
    public synchronized ArrayList<DbRecord> queryRecordsByType(int type) {
        // No limit, so every matching row comes back. A type with no rows gives an empty list.
        return query("_tp = ?", new String[]{String.valueOf(type)}, null);
    }

    /**
     * A null where clause selects every row.
     */
    private ArrayList<DbRecord> query(String where, String[] args, String limit) {
        Cursor cursor = dbHelper.getWritableDatabase().query("t_kv", new String[]{"_k", "_v"}, where, args, null, null, "_id", limit);
        ArrayList<DbRecord> records = new ArrayList<>();
        while (cursor.moveToNext()) {
            DbRecord record = new DbRecord();
            record.key = cursor.getString(0);
            record.value = cursor.getBlob(1);
            records.add(record);
        }
        cursor.close();
        return records;
    }

    /**
     * The selection takes no arguments, so values must be written into it. A null selection
     * deletes every row, and the return value is the number of rows deleted.
     */
    public synchronized int delete(String table, String selection) {
        return dbHelper.getWritableDatabase().delete(table, selection, null);
    }
}
