/*
 * Keeps a small SQLite log of download records keyed by a positive id and one string field taken
 * from a JSON payload, stamped with the current time. A lazily created singleton opens a writable
 * database once through DownloadDbHelper. If that fails, the error is reported, the handle stays
 * null, and every method returns early. insertRecord writes a row and then prunes through
 * deleteRecord, while hasRecord asks whether a matching row exists using the same 14-day cutoff.
 * isOptionOne and isOptionTwo read integer settings that default to 0.
 */
package com.ss.android.downloadlib.database;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import com.common.decrypt_string;
import com.ss.android.downloadlib.addownload.AdGlobals;
import com.ss.android.downloadlib.exception.ErrorReporter;
import com.ss.android.socialbase.downloader.x.DownloadSettings;

import org.json.JSONObject;

public class DownloadRecordStore {

    private static volatile DownloadRecordStore instance;
    private SQLiteDatabase database;

    /**
     * Double-checked locking: the volatile field lets the unsynchronized first check see a fully
     * built instance, and the class lock ensures only one constructor runs.
     */
    public static DownloadRecordStore getInstance() {
        if (instance == null) {
            synchronized (DownloadRecordStore.class) {
                if (instance == null) {
                    instance = new DownloadRecordStore();
                }
            }
        }
        return instance;
    }

    private DownloadRecordStore() {
        DownloadDbHelper downloadDbHelper = new DownloadDbHelper(AdGlobals.getContext());
        try {
            // getWritableDatabase may create or open the file here; on failure database remains
            // null, and each method's null check turns later calls into no-ops.
            this.database = downloadDbHelper.getWritableDatabase();
        } catch (Throwable th) {
            ErrorReporter.getInstance().reportError(th, decrypt_string.decrypt(new int[]{60264, 43, 4, 1, 11, 3, 45, 30, 13, 6, 28, 32, 13, 4, 24, 13, 26}));
        }
    }

    public boolean isOptionOne() {
        // True only when the integer setting equals 1; a missing setting yields the default 0, so
        // the result is false.
        return DownloadSettings.getDefault().getIntOr(decrypt_string.decrypt(new int[]{61352, 203, 196, 193, 203, 195, 247, 205, 222, 205, 198, 220, 247, 219, 223, 193, 220, 203, 192}), 0) == 1;
    }

    public boolean isOptionTwo() {
        // Same pattern with its own key, true only for the value 2; a missing key gives 0 and
        // false.
        return DownloadSettings.getDefault().getIntOr(decrypt_string.decrypt(new int[]{39229, 94, 81, 84, 94, 86, 98, 88, 75, 88, 83, 73, 98, 78, 74, 84, 73, 94, 85}), 0) == 2;
    }

    public void insertRecord(long id, String json) {
        String key = decrypt_string.decrypt(new int[]{49446, 84, 67, 87, 121, 79, 66});
        SQLiteDatabase db = this.database;
        // Requires an open database, a positive id and non-empty JSON; the row stores the id, the
        // extracted value and System.currentTimeMillis().
        if (db == null || !db.isOpen() || id <= 0 || TextUtils.isEmpty(json)) {
            return;
        }
        try {
            // optString returns an empty string when the key is absent, so a payload without the
            // field writes nothing and skips the pruning step too.
            String value = new JSONObject(json).optString(key);
            if (TextUtils.isEmpty(value)) {
                return;
            }
            ContentValues contentValues = new ContentValues();
            contentValues.put(decrypt_string.decrypt(new int[]{25558, 183, 178, 137, 191, 178}), Long.valueOf(id));
            contentValues.put(key, value);
            contentValues.put(decrypt_string.decrypt(new int[]{38778, 14, 19, 23, 31}), Long.valueOf(System.currentTimeMillis()));
            try {
                // Insert failures are only logged, and the outer catch covers malformed JSON; in
                // both cases execution still reaches deleteRecord.
                this.database.insert(decrypt_string.decrypt(new int[]{15166, 93, 82, 87, 93, 85, 97, 91, 72, 91, 80, 74}), null, contentValues);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } catch (Exception e2) {
            e2.printStackTrace();
        }
        // Pruning runs after every insert that got past the value check, with three arguments: the
        // cutoff, the id and the value.
        deleteRecord(id, json);
    }

    /**
     * Returns true when at least one row matches the selection built from the cutoff, the id and
     * the value; any failed guard or exception returns false.
     */
    public boolean hasRecord(long id, String json) {
        boolean found = false;
        SQLiteDatabase db = this.database;
        if (db == null || !db.isOpen() || id <= 0 || TextUtils.isEmpty(json)) {
            return false;
        }
        Cursor cursor = null;
        try {
            JSONObject jsonObject = new JSONObject(json);
            String key = decrypt_string.decrypt(new int[]{32944, 194, 213, 193, 239, 217, 212});
            String value = jsonObject.optString(key);
            if (TextUtils.isEmpty(value)) {
                return false;
            }
            String selection = decrypt_string.decrypt(new int[]{16197, 49, 44, 40, 32, 101, 123, 101, 122, 101, 4, 11, 1, 101, 36, 33, 26, 44, 33, 101, 120, 101, 122, 101, 4, 11, 1, 101, 55, 32, 52, 26, 44, 33, 101, 120, 101, 122});
            String[] selectionArgs = new String[3];
            // cutoff: 14 days ago
            selectionArgs[0] = String.valueOf(System.currentTimeMillis() - 1209600000);
            selectionArgs[1] = String.valueOf(id);
            selectionArgs[2] = value;
            // Only getCount is used, and the finally block closes the cursor on every path,
            // including the return inside the try.
            cursor = this.database.query(decrypt_string.decrypt(new int[]{64935, 196, 203, 206, 196, 204, 248, 194, 209, 194, 201, 211}), DownloadDbHelper.COLUMNS, selection, selectionArgs, null, null, null, null);
            if (cursor.getCount() > 0) {
                found = true;
            }
            return found;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    private void deleteRecord(long id, String json) {
        SQLiteDatabase db = this.database;
        // Uses the same guards and the same JSON extraction as insertRecord, so input rejected
        // there is rejected here as well.
        if (db == null || !db.isOpen() || id <= 0 || TextUtils.isEmpty(json)) {
            return;
        }
        try {
            String value = new JSONObject(json).optString(decrypt_string.decrypt(new int[]{49700, 86, 65, 85, 123, 77, 64}));
            if (TextUtils.isEmpty(value)) {
                return;
            }
            try {
                // cutoff: 14 days ago
                this.database.delete(decrypt_string.decrypt(new int[]{63296, 35, 44, 41, 35, 43, 31, 37, 54, 37, 46, 52}), decrypt_string.decrypt(new int[]{23930, 14, 19, 23, 31, 90, 70, 90, 69, 90, 59, 52, 62, 90, 27, 30, 37, 19, 30, 90, 71, 90, 69, 90, 59, 52, 62, 90, 8, 31, 11, 37, 19, 30, 90, 71, 90, 69}), new String[]{String.valueOf(System.currentTimeMillis() - 1209600000), String.valueOf(id), value});
            } catch (Exception e) {
                e.printStackTrace();
            }
        } catch (Exception e2) {
            e2.printStackTrace();
        }
    }
}
