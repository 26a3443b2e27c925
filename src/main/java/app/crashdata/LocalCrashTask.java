/*
 * Runs one of two background jobs on its own thread, chosen by mode, with owner cast to the type
 * that job needs. Mode 0 treats owner as a StrategyManager. It restores the device id from stored
 * key-value records, loads the first stored strategy record into the manager, applies its positive
 * report settings to SdkUtils and passes the result to every registered listener. Any other mode
 * treats owner as a MarkerOverlay. If that job gets local_crash_lock, it prunes week-old SLA
 * records, prunes and filters stored crash records, and hands at most 20 of the rest to the
 * overlay's CrashRecordManager for upload.
 */
package app.crashdata;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Looper;
import android.text.TextUtils;
import android.text.format.DateUtils;

import com.tencent.bugly.crashreport.common.strategy.StrategyBean;
import com.tencent.bugly.crashreport.crash.CrashDetailBean;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;

import qa.SlaRecorder;

public final class LocalCrashTask extends Thread {
    /**
     * mode picks the job in run: 0 for the strategy load, any other value for the crash pass.
     * owner must be of the type that the chosen job casts it to.
     */
    public LocalCrashTask(int mode, Object owner) {

        this.mode = mode;
        this.owner = owner;
    }

    public final Object owner;
    public final int mode;

    @Override
    public final void run() {
        switch (mode) {
            case 0: {
                try {
                    // Stays null when the query returns null or throws, and then the device and
                    // gateway step below is skipped.
                    HashMap<String, byte[]> storedValues = null;
                    DbManager dbManager = DbManager.getInstance();
                    try {
                        // Each record that has a value is mapped by its key. For a duplicate key,
                        // the later record wins.
                        ArrayList<DbRecord> records = dbManager.queryRecords(1000);
                        if (records != null) {
                            storedValues = new HashMap<>();
                            for (DbRecord record : records) {
                                if (record.value != null) {
                                    storedValues.put(record.key, record.value);
                                }
                            }
                        }
                    } catch (Throwable e) {
                        e.printStackTrace();
                    }

                    if (storedValues != null) {
                        byte[] device = storedValues.get("device");
                        byte[] gateway = storedValues.get("gateway");
                        if (device != null) {
                            // The device bytes are decoded with the platform default charset and
                            // set on the ClientInfo instance while holding its monitor.
                            ClientInfo clientInfo = ClientInfo.getInstance(((StrategyManager) owner).context);
                            String deviceId = new String(device);
                            synchronized (clientInfo) {
                                clientInfo.deviceId = deviceId;
                            }
                        }

                        if (gateway != null) {
                            // the gateway value is decoded but not kept
                            ClientInfo clientInfo = ClientInfo.getInstance(((StrategyManager) owner).context);
                            new String(gateway);
                            synchronized (clientInfo) {
                            }
                        }
                    }
                    // Only the first type-2 record is used. The manager's strategy is replaced
                    // even when nothing is found, so it becomes null if there is no record or
                    // value. If reading throws, the catch below leaves the previous strategy in
                    // place.
                    StrategyBean strategyBean = null;
                    ArrayList<DbRecord> strategyRecords = DbManager.getInstance().queryRecordsByType(2);
                    if (strategyRecords != null && strategyRecords.size() > 0) {
                        byte[] strategyData = strategyRecords.get(0).value;
                        if (strategyData != null) {
                            strategyBean = SdkUtils.unmarshall(strategyData, StrategyBean.CREATOR);
                        }
                    }
                    ((StrategyManager) owner).strategy = strategyBean;
                    StrategyBean loaded = ((StrategyManager) owner).strategy;
                    if (loaded != null) {
                        // The loaded bean's s and t are overwritten from StrategyBean's static z
                        // and A, replacing any unmarshalled values.
                        loaded.s = StrategyBean.z;
                        loaded.t = StrategyBean.A;
                    }
                } catch (Throwable th) {
                    th.printStackTrace();
                }
                // This part runs even when loading failed, and it uses whatever strategy the
                // manager now holds, which may be null.
                StrategyBean strategy = ((StrategyManager) owner).strategy;
                UploadMonitor monitor = SdkUtils.uploadMonitor;
                // The upload monitor, if set, is notified before the settings are applied and
                // before the listeners run.
                if (monitor != null) {
                    monitor.onStrategyLoaded();
                }
                if (strategy != null) {
                    // Each setting overrides its SdkUtils value only when it is positive; zero or
                    // a negative value keeps the current one. Example: with r = 0 and w = 5,
                    // reportInterval stays unchanged and reportCount becomes 5.
                    long interval = strategy.r;
                    if (interval > 0) {
                        SdkUtils.reportInterval = interval;
                    }
                    int count = strategy.w;
                    if (count > 0) {
                        SdkUtils.reportCount = count;
                    }
                    long limit = strategy.x;
                    if (limit > 0) {
                        SdkUtils.reportLimit = limit;
                    }
                }
                // Every listener gets the same strategy, possibly null. Each call has its own try
                // block, so a throwing listener does not stop the rest.
                Iterator<StrategyListener> listeners = ((StrategyManager) owner).listeners.iterator();
                while (listeners.hasNext()) {
                    StrategyListener next = listeners.next();
                    try {
                        next.onStrategyChanged(strategy);
                    } catch (Throwable th) {
                        th.printStackTrace();
                    }
                }
                return;
            }
            default: {
                // The overlay's owner serves as the Context for the lock, and its view is the
                // CrashRecordManager that uploads.
                MarkerOverlay overlay = (MarkerOverlay) owner;
                // If the lock is not acquired, this run does nothing.
                if (SdkUtils.tryLock((Context) overlay.owner, "local_crash_lock")) {
                    // The lock is released however the work ends, so a failure does not block
                    // later runs.
                    try {
                        // oldest 30 SLA records, ordered by time
                        String[] columns = {"_id", "_tm", "_dt"};
                        Cursor cursor;
                        // The query runs while holding the DbManager instance's monitor. A null
                        // database or a failing query yields a null cursor.
                        synchronized (DbManager.getInstance()) {
                            try {
                                SQLiteDatabase db = DbManager.dbHelper.getWritableDatabase();
                                if (db != null) {
                                    cursor = db.query(false, "t_sla", columns, null, null, null, null, "_tm", "30");
                                } else {
                                    cursor = null;
                                }
                            } catch (Throwable e) {
                                e.printStackTrace();
                                cursor = null;
                            }
                        }
                        ArrayList<SlaRecord> slaRecords;
                        if (cursor != null) {
                            // An empty result becomes null rather than an empty list, so the SLA
                            // step below is skipped.
                            if (cursor.getCount() > 0) {
                                slaRecords = new ArrayList<>();
                                // A read error ends the loop but keeps the records already read.
                                // The cursor is closed in either case.
                                try {
                                    while (cursor.moveToNext()) {
                                        SlaRecord slaRecord = new SlaRecord();
                                        slaRecord.uuid = cursor.getString(cursor.getColumnIndex("_id"));
                                        slaRecord.time = cursor.getLong(cursor.getColumnIndex("_tm"));
                                        slaRecord.data = cursor.getString(cursor.getColumnIndex("_dt"));
                                        slaRecords.add(slaRecord);
                                    }
                                } catch (Throwable e) {
                                }
                                cursor.close();
                            } else {
                                cursor.close();
                                slaRecords = null;
                            }
                        } else {
                            slaRecords = null;
                        }
                        // Expired records move from slaRecords to expiredSla, so slaRecords keeps
                        // only the records to save. Example: the cutoff is midnight today minus 7
                        // days. A record from noon 8 days ago is expired, and one from noon 7 days
                        // ago is kept.
                        if (slaRecords != null && !slaRecords.isEmpty()) {
                            Iterator<SlaRecord> slaIterator = slaRecords.iterator();
                            ArrayList<SlaRecord> expiredSla = new ArrayList<>();
                            while (slaIterator.hasNext()) {
                                SlaRecord slaRecord = slaIterator.next();
                                // The week is counted back from today's start rather than from now.
                                // Older records are deleted, and the rest are saved again.
                                if (slaRecord.time < SdkUtils.todayStart() - DateUtils.WEEK_IN_MILLIS) {
                                    expiredSla.add(slaRecord);
                                    slaIterator.remove();
                                }
                            }
                            // The expired records are removed before the kept ones are saved.
                            SlaRecorder.removeRecords(expiredSla);
                            // Off the main thread, the kept records are saved directly; on the
                            // main thread they are passed to TaskQueue.execute instead of being
                            // saved inline.
                            if (Looper.myLooper() == Looper.getMainLooper()) {
                                TaskQueue.getInstance().execute(new androidx.appcompat.app.o0(13, slaRecords));
                            } else {
                                SlaRecorder.saveRecords(slaRecords);
                            }
                        }

                        // Both lists stay null unless the crash pass below runs and finds crashes;
                        // otherwise the upload at the end is skipped.
                        ArrayList<CrashDetailBean> uploadList = null;
                        ArrayList<CrashDetailBean> crashes = null;
                        StrategyBean currentStrategy = StrategyManager.getInstance().getStrategy();
                        // The crash pass runs only with a current strategy whose h is true.
                        if (currentStrategy != null && currentStrategy.h) {
                            // Both reference times are taken once, so every record is judged
                            // against the same now and the same start of today.
                            long currentTimeMillis = System.currentTimeMillis();
                            long todayStart = SdkUtils.todayStart();
                            ArrayList<TimestampedItem> recordInfos = CrashRecordManager.loadRecordInfos();
                            if (recordInfos.size() > 0) {
                                ArrayList toDelete = new ArrayList();
                                ArrayList<TimestampedItem> expired = new ArrayList<TimestampedItem>();
                                // Records returned by findInvalidRecords are queued for deletion
                                // and left out of the rules loop.
                                ArrayList invalid = CrashRecordManager.findInvalidRecords(recordInfos);
                                toDelete.addAll(invalid);
                                recordInfos.removeAll(invalid);
                                Iterator<TimestampedItem> it = recordInfos.iterator();
                                while (it.hasNext()) {
                                    TimestampedItem next = it.next();
                                    // Rules, using 7 days before today's start and 24 hours before
                                    // now. Older than 7 days: expired and deleted. Uploaded and newer
                                    // than 24 hours: dropped from this pass but kept in storage.
                                    // Uploaded, older and not locked: deleted. Uploaded, older and
                                    // locked: stays for upload. Not uploaded with uploadCount of 3 or
                                    // more and older than 24 hours: deleted. Everything else stays
                                    // for upload.
                                    if (next.crashTime < todayStart - DateUtils.WEEK_IN_MILLIS) {
                                        expired.add(next);
                                        it.remove();
                                        toDelete.add(next);
                                    } else if (next.uploaded) {
                                        // Example: at 15:00, an uploaded record from 20:00
                                        // yesterday is under 24 hours old and only leaves this
                                        // pass. One from 10:00 yesterday is deleted unless it is
                                        // locked.
                                        if (next.crashTime >= currentTimeMillis - DateUtils.DAY_IN_MILLIS) {
                                            it.remove();
                                        } else if (!next.locked) {
                                            it.remove();
                                            toDelete.add(next);
                                        }
                                    } else if (next.uploadCount >= 3 && next.crashTime < currentTimeMillis - DateUtils.DAY_IN_MILLIS) {
                                        it.remove();
                                        toDelete.add(next);
                                    }
                                }
                                // Only the week-old records get status rows. Each one whose h maps
                                // to a non-empty id in uploadIdMap yields an UploadRecord marked
                                // "expired", and these are inserted through the shared
                                // slaRecorder.
                                ArrayList<CrashDetailBean> expiredCrashes = CrashRecordManager.loadCrashDetails(expired);
                                if (expiredCrashes != null && !expiredCrashes.isEmpty()) {
                                    ArrayList statuses = new ArrayList();
                                    Iterator<CrashDetailBean> expiredIterator = expiredCrashes.iterator();
                                    while (expiredIterator.hasNext()) {
                                        CrashDetailBean expiredCrash = expiredIterator.next();
                                        String uploadId = CrashRecordManager.uploadIdMap.get(expiredCrash.h);
                                        if (!TextUtils.isEmpty(uploadId)) {
                                            statuses.add(new UploadRecord(expiredCrash.i, uploadId, expiredCrash.x, false, 0L, "expired", null));
                                        }
                                    }
                                    DbExecutorHolder.slaRecorder.insertRecords(statuses);
                                }
                                if (toDelete.size() > 0) {
                                    CrashRecordManager.deleteRecords(toDelete);
                                }
                                ArrayList<CrashDetailBean> mismatched = new ArrayList<CrashDetailBean>();
                                // The records that are left after the rules are loaded as details
                                // for the version check and the upload.
                                crashes = CrashRecordManager.loadCrashDetails(recordInfos);
                                if (crashes != null && crashes.size() > 0) {
                                    String appVersion = ClientInfo.current().appVersion;
                                    Iterator<CrashDetailBean> crashIterator = crashes.iterator();
                                    while (crashIterator.hasNext()) {
                                        CrashDetailBean crash = crashIterator.next();
                                        // A crash whose l differs from the current client's
                                        // appVersion is removed from the upload list and collected
                                        // for deletion.
                                        if (!appVersion.equals(crash.l)) {
                                            crashIterator.remove();
                                            mismatched.add(crash);
                                        }
                                    }
                                }
                                if (mismatched.size() > 0) {
                                    // delete the stored crashes that do not match the current client
                                    try {
                                        // Each stale crash adds " or _id = " and its g, and
                                        // substring(4) drops the leading " or ". Example: g values
                                        // 5 and 9 give " or _id = 5 or _id = 9", which becomes
                                        // "_id = 5 or _id = 9".
                                        StringBuilder where = new StringBuilder();
                                        for (CrashDetailBean stale : mismatched) {
                                            where.append(" or _id = ");
                                            where.append(stale.g);
                                        }
                                        String clause = where.toString();
                                        String selection = clause.length() > 0 ? clause.substring(4) : clause;
                                        // If the delete fails, the error is only printed, and the
                                        // mismatched crashes still stay out of the upload.
                                        DbManager.getInstance().delete("t_cr", selection);
                                    } catch (Throwable e) {
                                        e.printStackTrace();
                                    }
                                }
                            }
                        }
                        if (crashes != null && crashes.size() > 0) {
                            // With more than 20 crashes, the list is sorted by CrashDetailBean's
                            // natural order and 20 are taken from its end, backwards. Example:
                            // with 25 crashes, indices 24 down to 5 are uploaded in that order.
                            // With 20 or fewer, the whole list is uploaded unsorted.
                            int size = crashes.size();
                            if (size > 20) {
                                uploadList = new ArrayList<CrashDetailBean>();
                                Collections.sort(crashes);
                                for (int index = 0; index < 20; index++) {
                                    uploadList.add(crashes.get((size - 1) - index));
                                }
                            } else {
                                uploadList = crashes;
                            }
                            ((CrashRecordManager) overlay.view).upload(uploadList, 0L, false, false, false);
                        }
                    } finally {
                        SdkUtils.releaseLock((Context) overlay.owner, "local_crash_lock");
                    }
                }
                return;
            }
        }
    }
}
