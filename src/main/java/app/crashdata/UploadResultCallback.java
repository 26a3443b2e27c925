/*
 * Handles one upload's outcome for a batch of CrashDetailBean objects. It first turns the beans
 * into UploadRecord entries with timing and channel data for DbExecutorHolder.slaRecorder, then
 * counts the attempt on each bean and saves the bean through CrashStorage.updateCrash.
 */
package app.crashdata;

import android.text.TextUtils;

import com.tencent.bugly.crashreport.crash.CrashDetailBean;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public final class UploadResultCallback implements UploadListener {

    public final long startTime;
    public final ArrayList crashBeans;
    public final boolean realtime;

    public UploadResultCallback(long startTime, ArrayList crashBeans, boolean realtime) {
        this.startTime = startTime;
        this.crashBeans = crashBeans;
        this.realtime = realtime;
    }

    @Override
    public final void onUploadResult(String eventName, boolean success) {
        // costMillis is wall time since startTime, so a startTime 1000 ms ago gives 1000; the
        // channel is cache unless realtime is set.
        long costMillis = System.currentTimeMillis() - this.startTime;
        String channel = this.realtime ? "realtime" : "cache";

        List beans = this.crashBeans;
        
        if (!beans.isEmpty()) {
            ArrayList records = new ArrayList();
            Iterator itBeans = beans.iterator();
            while (itBeans.hasNext()) {
                CrashDetailBean detail = (CrashDetailBean) itBeans.next();
                String opCode = CrashRecordManager.uploadIdMap.get(detail.h);
                // Beans whose h has no entry in uploadIdMap produce no record.
                if (!TextUtils.isEmpty(opCode)) {
                    records.add(new UploadRecord(detail.i, opCode, detail.x, success, costMillis, channel, eventName));
                }
            }

            // The list goes to insertRecords even when no bean had an id and the list is empty.
            DbExecutorHolder.slaRecorder.insertRecords(records);
        }

        if (this.crashBeans.size() > 0) {

            Iterator itBeans = beans.iterator();
            while (itBeans.hasNext()) {
                CrashDetailBean detail = (CrashDetailBean) itBeans.next();
                // Every bean, with or without an id, has r incremented and j set to the outcome.
                ++detail.r;
                detail.j = success;
            }

            Iterator updateIterator = beans.iterator();
            while (updateIterator.hasNext()) {
                // getClass makes a null MarkerOverlay instance or view throw NullPointerException,
                // and a view that isn't a CrashStorage throw ClassCastException, before any
                // update.
                CrashDetailBean updatedBean = (CrashDetailBean) updateIterator.next();
                ((CrashStorage) MarkerOverlay.getInstance().view).getClass();
                CrashStorage.updateCrash(updatedBean);
            }
        }
    }
}
