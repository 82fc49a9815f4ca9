/*
 * Owns the SQLite schema for the download record table. The constructor opens a named database at
 * version 1, and onCreate runs the single creation statement. onUpgrade runs one statement and
 * then calls onCreate again. COLUMNS is the projection that DownloadRecordStore passes to its
 * query.
 */
package com.ss.android.downloadlib.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.common.decrypt_string;

public class DownloadDbHelper extends SQLiteOpenHelper {

    /**
     * Four column names used as the projection in DownloadRecordStore.hasRecord; that method reads
     * only the row count, so these columns are fetched but never read.
     */
    static final String[] COLUMNS = {decrypt_string.decrypt(new int[]{16184, 103, 81, 92}), decrypt_string.decrypt(new int[]{62269, 92, 89, 98, 84, 89}), decrypt_string.decrypt(new int[]{2215, 213, 194, 214, 248, 206, 195}), decrypt_string.decrypt(new int[]{57875, 103, 122, 126, 118})};

    public DownloadDbHelper(Context context) {
        // The null cursor factory means the default cursors are used; SQLiteOpenHelper compares
        // version 1 with the stored version to choose between onCreate and onUpgrade.
        super(context, decrypt_string.decrypt(new int[]{27744, 3, 12, 9, 3, 11, 63, 5, 22, 5, 14, 20}), null, 1);
    }

    public void onCreate(SQLiteDatabase db) {
        db.execSQL(decrypt_string.decrypt(new int[]{53180, 255, 238, 249, 253, 232, 249, 156, 232, 253, 254, 240, 249, 156, 245, 250, 156, 242, 243, 232, 156, 249, 228, 245, 239, 232, 239, 156, 223, 208, 213, 223, 215, 227, 217, 202, 217, 210, 200, 148, 227, 213, 216, 156, 245, 242, 232, 249, 251, 249, 238, 156, 236, 238, 245, 241, 253, 238, 229, 156, 247, 249, 229, 156, 253, 233, 232, 243, 245, 242, 255, 238, 249, 241, 249, 242, 232, 144, 221, 216, 227, 213, 216, 156, 245, 242, 232, 249, 251, 249, 238, 144, 206, 217, 205, 227, 213, 216, 156, 232, 249, 228, 232, 144, 200, 213, 209, 217, 156, 245, 242, 232, 249, 251, 249, 238, 149}));
    }

    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Runs one statement and then onCreate, so the schema is rebuilt from the single creation
        // statement whatever oldVersion and newVersion are.
        db.execSQL(decrypt_string.decrypt(new int[]{30574, 42, 60, 33, 62, 78, 58, 47, 44, 34, 43, 78, 39, 40, 78, 43, 54, 39, 61, 58, 61, 78, 13, 2, 7, 13, 5, 49, 11, 24, 11, 0, 26}));
        onCreate(db);
    }
}
