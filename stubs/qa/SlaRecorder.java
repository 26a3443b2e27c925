// Stand-in for the Bugly SDK's obfuscated SLA recorder (role 17): upload events as rows of t_sla.
package qa;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;

import app.crashdata.DbManager;
import app.crashdata.SlaRecord;
import app.crashdata.UploadRecord;

import org.json.JSONArray;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.UUID;

public final class SlaRecorder {
    public SlaRecorder(int kind) {
    }

    /** Saves each record as a new row timed now, its fields in order as a JSON array in _dt. */
    public void insertRecords(ArrayList<UploadRecord> records) {
        ArrayList<SlaRecord> rows = new ArrayList<>();
        for (UploadRecord record : records) {
            SlaRecord row = new SlaRecord();
            row.uuid = UUID.randomUUID().toString();
            row.time = System.currentTimeMillis();
            row.data = new JSONArray(Arrays.asList(record.crashId, record.code, record.crashTime, record.success,
                    record.costMillis, record.channel, record.event)).toString();
            rows.add(row);
        }
        saveRecords(rows);
    }

    /** Writes each record to t_sla, replacing a row with the same _id. */
    public static void saveRecords(ArrayList<SlaRecord> records) {
        SQLiteDatabase db = DbManager.dbHelper.getWritableDatabase();
        for (SlaRecord record : records) {
            ContentValues values = new ContentValues();
            values.put("_id", record.uuid);
            values.put("_tm", record.time);
            values.put("_dt", record.data);
            db.replace("t_sla", null, values);
        }
    }

    public static void removeRecords(ArrayList<SlaRecord> records) {
        SQLiteDatabase db = DbManager.dbHelper.getWritableDatabase();
        for (SlaRecord record : records) {
            db.delete("t_sla", "_id = ?", new String[]{record.uuid});
        }
    }
}
