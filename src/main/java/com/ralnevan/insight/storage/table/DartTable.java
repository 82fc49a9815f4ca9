/*
 * Stores DartReport message and time in a SQLite table. It skips a message already present and
 * runs a follow-up statement after each insert. insert is overridden to go through insertEntry, so
 * inserts made via the base type also get the duplicate check. getColumns declares four columns,
 * while toContentValues writes two values.
 */
package com.ralnevan.insight.storage.table;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import com.ralnevan.insight.IoUtils;
import com.ralnevan.insight.dart.DartReport;
import com.common.decrypt_string;

import java.util.HashMap;

/**
 * Dart缓存
 */
public final class DartTable extends BaseTable<DartReport> {

    public DartTable() {
        super(decrypt_string.decrypt(new int[]{5484, 8, 25, 28, 0, 5, 15, 13, 24, 9, 0, 3, 11}));
    }

    @Override
    protected ContentValues toContentValues(DartReport dartReport) {
        ContentValues contentValues = new ContentValues();
        contentValues.put(decrypt_string.decrypt(new int[]{41096, 248, 233, 252, 224
        }), dartReport.message);
        contentValues.put(decrypt_string.decrypt(new int[]{42345, 0, 7, 26, 12, 27, 29, 54, 29, 0, 4, 12
        }), dartReport.timestamp);
        return contentValues;
    }

    /**
     * The duplicate check and the insert are separate statements, not one transaction.
     */
    public void insertEntry(SQLiteDatabase db, DartReport dartReport) {
        // A null report or a message already stored does nothing. An empty message never counts as
        // existing, so it is inserted.
        if (dartReport != null && !exists(db, dartReport.message)) {
            // Calls super.insert because calling insert here would re-enter the override below and
            // recurse.
            super.insert(db, dartReport);
            try {
                // A statement built from fixed text with the table name in two places runs after
                // every insert. If it fails, the error is logged and the new row stays.
                db.execSQL(new StringBuilder(decrypt_string.decrypt(new int[]{
                        65527, 147, 146, 155, 146, 131, 146, 215,
                        145, 133, 152, 154, 215
                })).append(tableName).append(decrypt_string.decrypt(new int[]{
                        52352, 160, 247, 232, 229, 242, 229, 160,
                        223, 233, 228, 160, 233, 238, 160, 168, 243,
                        229, 236, 229, 227, 244, 160, 223, 233, 228,
                        160, 230, 242, 239, 237, 160
                })).append(tableName).append(decrypt_string.decrypt(new int[]{
                        54324, 20, 91, 70, 80, 81, 70, 20, 86, 77,
                        20, 93, 90, 71, 81, 70, 64, 107, 64, 93, 89,
                        81, 20, 80, 81, 71, 87, 20, 88, 93, 89, 93, 64, 20, 5,
                        4, 4, 4, 20, 91, 82, 82, 71, 81, 64, 20, 1, 4, 4, 29
                })).toString());
            } catch (Exception e) {
                IoUtils.logError(e);
            }
        }
    }

    @Override
    protected HashMap<String, String> getColumns() {
        HashMap<String, String> columns = new HashMap<>();
        // Three of the four columns share the same type string.
        columns.put(decrypt_string.decrypt(new int[]{7662, 158, 143, 154, 134
        }), decrypt_string.decrypt(new int[]{56353, 117, 100, 121, 117
        }));
        columns.put(decrypt_string.decrypt(new int[]{58872, 145, 150, 139, 157, 138, 140, 167, 140, 145, 149, 157
        }), decrypt_string.decrypt(new int[]{951, 254, 249, 227, 242, 240, 242, 229
        }));
        columns.put(decrypt_string.decrypt(new int[]{44620, 41, 52, 56, 125
        }), decrypt_string.decrypt(new int[]{56353, 117, 100, 121, 117
        }));
        columns.put(decrypt_string.decrypt(new int[]{4164, 33, 60, 48, 118
        }), decrypt_string.decrypt(new int[]{56353, 117, 100, 121, 117
        }));
        return columns;
    }

    /**
     * Returns true only when the query succeeds and finds at least one matching row. A failed
     * query returns false, so insertEntry would then insert.
     */
    public boolean exists(SQLiteDatabase db, String message) {
        if (db == null || TextUtils.isEmpty(message)) {
            return false;
        }
        Cursor cursor;
        int count;
        try {
            // The message goes in as a bound selection argument, not pasted into the SQL.
            cursor = db.query(this.tableName, null, decrypt_string.decrypt(new int[]{
                    45450, 250, 235, 254, 226, 183, 181
            }), new String[]{message}, null, null, null);
            count = cursor.getCount();
        } catch (Throwable th) {
            IoUtils.logError(th);
            return false;
        }
        try {
            // A failure to close is logged, and the count already read is still returned.
            cursor.close();
        } catch (Throwable th) {
            IoUtils.logError(th);
        }
        return count > 0;
    }

    @Override
    public void insert(SQLiteDatabase db, DartReport t) {
        // Routes every base-class insert through the duplicate check and the follow-up statement.
        insertEntry(db, t);
    }
}
