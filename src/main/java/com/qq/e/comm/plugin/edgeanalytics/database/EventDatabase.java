/*
 * A singleton SQLite helper at schema version 2 stores report events, typed key/value records and
 * bulk JSON rows, and reads them back. onCreate runs three schema statements on a fresh file, and
 * onUpgrade runs six statements in one transaction for files at version 1. The write methods each
 * get the database on demand, catch every Throwable, log it and return -1. Reads turn cursors into
 * JSONArray objects through cursorToJsonArray, and counts go through countRecords, returning an
 * empty array or 0 on failure. Callers reach the instance only through getInstance, and the schema
 * is created or upgraded lazily on the first database access.
 */
package com.qq.e.comm.plugin.edgeanalytics.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.text.TextUtils;

import com.common.decrypt_string;
import com.qq.e.comm.plugin.ad.AdInfo;
import com.qq.e.comm.plugin.core.PluginManager;
import com.qq.e.comm.plugin.database.DatabaseContext;
import com.qq.e.comm.plugin.report.ReportDetail;
import com.qq.e.comm.plugin.cache3.ReportEvent;
import com.qq.e.comm.plugin.report.ReportEventInfo;
import com.qq.ads.comm.plugin.util.JsonBuilder;
import com.qq.ads.comm.plugin.util.LogUtil;
import com.qq.ads.comm.plugin.util.TimeUtil;

import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONObject;

public class EventDatabase extends SQLiteOpenHelper {
    /**
     * Volatile so that a thread reading it outside the lock in getInstance sees a fully
     * constructed helper, not a partly initialised reference.
     */
    private static volatile EventDatabase instance;

    /**
     * Schema version 2 here is what SQLiteOpenHelper compares with the stored version to choose
     * onCreate or onUpgrade; the null factory gives default cursors.
     */
    private EventDatabase(Context context) {
        super(new DatabaseContext(context),
                decrypt_string.decrypt(new int[]{5815, 210, 214, 232, 211, 214, 195, 214, 153, 211, 213}), null, 2);
    }

    /**
     * Double-checked locking: only the first call builds the helper, so only the first context is
     * used and later arguments are ignored.
     */
    static EventDatabase getInstance(Context context) {
        if (instance == null) {
            synchronized (EventDatabase.class) {
                if (instance == null) {
                    instance = new EventDatabase(context);
                }
            }
        }
        return instance;
    }

    /**
     * Called by SQLiteOpenHelper only when the database has no schema yet; nothing is caught here,
     * so a failing statement propagates out of the first getWritableDatabase or
     * getReadableDatabase call.
     */
    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL(decrypt_string.decrypt(new int[]{25337, 154, 139, 156, 152, 141, 156, 217, 141, 152, 155, 149,
                156, 217, 144, 159, 217, 151, 150, 141, 217, 156, 129, 144, 138, 141, 138, 217, 141, 166, 156, 143, 156,
                151, 141, 138, 209, 144, 157, 217, 144, 151, 141, 156, 158, 156, 139, 217, 137, 139, 144, 148, 152, 139,
                128, 217, 146, 156, 128, 217, 152, 140, 141, 150, 144, 151, 154, 139, 156, 148, 156, 151, 141, 213, 152,
                144, 157, 217, 141, 156, 129, 141, 213, 152, 157, 141, 217, 144, 151, 141, 156, 158, 156, 139, 213, 137,
                144, 157, 217, 141, 156, 129, 141, 213, 141, 144, 157, 217, 141, 156, 129, 141, 213, 156, 144, 157, 217,
                144, 151, 141, 156, 158, 156, 139, 217, 151, 150, 141, 217, 151, 140, 149, 149, 213, 156, 139, 154, 217,
                144, 151, 141, 156, 158, 156, 139, 213, 156, 151, 154, 217, 144, 151, 141, 156, 158, 156, 139, 213, 137,
                141, 217, 144, 151, 141, 156, 158, 156, 139, 213, 139, 141, 217, 144, 151, 141, 156, 158, 156, 139, 213,
                154, 141, 217, 144, 151, 141, 156, 158, 156, 139, 213, 141, 156, 144, 157, 217, 141, 156, 129, 141, 213,
                141, 138, 217, 144, 151, 141, 156, 158, 156, 139, 217, 151, 150, 141, 217, 151, 140, 149, 149, 213, 151,
                141, 217, 144, 151, 141, 156, 158, 156, 139, 217, 151, 150, 141, 217, 151, 140, 149, 149, 213, 137, 139,
                144, 157, 217, 141, 156, 129, 141, 213, 152, 157, 156, 129, 141, 217, 141, 156, 129, 141, 213, 143, 157,
                217, 144, 151, 141, 156, 158, 156, 139, 217, 151, 150, 141, 217, 151, 140, 149, 149, 217, 157, 156, 159,
                152, 140, 149, 141, 217, 201, 213, 156, 129, 141, 139, 152, 217, 141, 156, 129, 141, 208}));
        db.execSQL(decrypt_string.decrypt(new int[]{14803, 176, 161, 182, 178, 167, 182, 243, 167, 178, 177, 191,
                182, 243, 186, 181, 243, 189, 188, 167, 243, 182, 171, 186, 160, 167, 160, 243, 167, 140, 178, 180, 180,
                251, 186, 183, 243, 186, 189, 167, 182, 180, 182, 161, 243, 163, 161, 186, 190, 178, 161, 170, 243, 184,
                182, 170, 243, 178, 166, 167, 188, 186, 189, 176, 161, 182, 190, 182, 189, 167, 255, 178, 183, 167, 243,
                186, 189, 167, 182, 180, 182, 161, 255, 163, 186, 183, 243, 167, 182, 171, 167, 255, 182, 186, 183, 243,
                186, 189, 167, 182, 180, 182, 161, 243, 189, 188, 167, 243, 189, 166, 191, 191, 255, 182, 161, 176, 243,
                186, 189, 167, 182, 180, 182, 161, 255, 182, 189, 176, 243, 186, 189, 167, 182, 180, 182, 161, 255, 163,
                167, 243, 186, 189, 167, 182, 180, 182, 161, 255, 161, 167, 243, 186, 189, 167, 182, 180, 182, 161, 255,
                176, 167, 243, 186, 189, 167, 182, 180, 182, 161, 255, 167, 182, 186, 183, 243, 167, 182, 171, 167, 255,
                167, 160, 243, 186, 189, 167, 182, 180, 182, 161, 243, 189, 188, 167, 243, 189, 166, 191, 191, 255, 165,
                178, 226, 243, 186, 189, 167, 182, 180, 182, 161, 243, 189, 188, 167, 243, 189, 166, 191, 191, 243, 183,
                182, 181, 178, 166, 191, 167, 243, 227, 255, 165, 178, 225, 243, 186, 189, 167, 182, 180, 182, 161, 243,
                189, 188, 167, 243, 189, 166, 191, 191, 243, 183, 182, 181, 178, 166, 191, 167, 243, 227, 255, 189, 167,
                243, 186, 189, 167, 182, 180, 182, 161, 243, 189, 188, 167, 243, 189, 166, 191, 191, 255, 163, 161, 186,
                183, 243, 167, 182, 171, 167, 255, 178, 183, 182, 171, 167, 243, 167, 182, 171, 167, 255, 165, 183, 243,
                186, 189, 167, 182, 180, 182, 161, 243, 189, 188, 167, 243, 189, 166, 191, 191, 243, 183, 182, 181, 178,
                166, 191, 167, 243, 227, 255, 182, 171, 167, 161, 178, 243, 167, 182, 171, 167, 250}));
        db.execSQL(decrypt_string.decrypt(new int[]{12534, 149, 132, 147, 151, 130, 147, 214, 130, 151, 148, 154,
                147, 214, 159, 144, 214, 152, 153, 130, 214, 147, 142, 159, 133, 130, 133, 214, 130, 169, 132, 147, 133,
                131, 154, 130, 133, 222, 159, 146, 214, 159, 152, 130, 147, 145, 147, 132, 214, 134, 132, 159, 155, 151,
                132, 143, 214, 157, 147, 143, 214, 151, 131, 130, 153, 159, 152, 149, 132, 147, 155, 147, 152, 130, 218,
                157, 214, 130, 147, 142, 130, 218, 128, 214, 130, 147, 142, 130, 218, 134, 158, 214, 130, 147, 142, 130,
                218, 130, 133, 214, 159, 152, 130, 147, 145, 147, 132, 214, 152, 153, 130, 214, 152, 131, 154, 154, 218,
                147, 142, 130, 132, 151, 214, 130, 147, 142, 130, 223}));
    }

    /**
     * Only an old version of 1 triggers work; any other old version returns without changes, so a
     * new schema step needs its own case.
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        switch (oldVersion) {
            case 1:
                upgradeFromV1(db);
                break;
            default:
                break;
        }
    }

    /**
     * Runs all six statements as one unit; a failure in any of them skips the success mark, rolls
     * all of them back in endTransaction, and is logged rather than rethrown.
     */
    private void upgradeFromV1(SQLiteDatabase db) {
        try {
            db.beginTransaction();

            db.execSQL(decrypt_string.decrypt(new int[]{63821, 44, 33, 57, 40, 63, 109, 57, 44, 47, 33, 40, 109, 57,
                    18, 40, 59, 40, 35, 57, 62, 109, 44, 41, 41, 109, 46, 34, 33, 56, 32, 35, 109, 61, 63, 36, 41,
                    109, 57, 40, 53, 57}));
            db.execSQL(decrypt_string.decrypt(new int[]{35923, 50, 63, 39, 54, 33, 115, 39, 50, 49, 63, 54, 115,
                    39, 12, 54, 37, 54, 61, 39, 32, 115, 50, 55, 55, 115, 48, 60, 63, 38, 62, 61, 115, 37, 55, 115,
                    58, 61, 39, 54, 52, 54, 33, 115, 61, 60, 39, 115, 61, 38, 63, 63, 115, 55, 54, 53, 50, 38, 63,
                    39, 115, 99}));
            db.execSQL(decrypt_string.decrypt(new int[]{2828, 109, 96, 120, 105, 126, 44, 120, 109, 110, 96, 105,
                    44, 120, 83, 105, 122, 105, 98, 120, 127, 44, 109, 104, 104, 44, 111, 99, 96, 121, 97, 98, 44,
                    109, 104, 105, 116, 120, 44, 120, 105, 116, 120}));
            db.execSQL(decrypt_string.decrypt(new int[]{38323, 210, 223, 199, 214, 193, 147, 199, 210, 209, 223,
                    214, 147, 199, 236, 210, 212, 212, 147, 210, 215, 215, 147, 208, 220, 223, 198, 222, 221, 147,
                    195, 193, 218, 215, 147, 199, 214, 203, 199}));
            db.execSQL(decrypt_string.decrypt(new int[]{65529, 152, 149, 141, 156, 139, 217, 141, 152, 155, 149,
                    156, 217, 141, 166, 152, 158, 158, 217, 152, 157, 157, 217, 154, 150, 149, 140, 148, 151, 217,
                    143, 157, 217, 144, 151, 141, 156, 158, 156, 139, 217, 151, 150, 141, 217, 151, 140, 149, 149,
                    217, 157, 156, 159, 152, 140, 149, 141, 217, 201}));
            db.execSQL(decrypt_string.decrypt(new int[]{50989, 76, 65, 89, 72, 95, 13, 89, 76, 79, 65, 72, 13, 89,
                    114, 76, 74, 74, 13, 76, 73, 73, 13, 78, 66, 65, 88, 64, 67, 13, 76, 73, 72, 85, 89, 13, 89, 72,
                    85, 89}));
            // Reached only after every statement above succeeded, so the commit in finally is
            // all-or-nothing.
            db.setTransactionSuccessful();
        } catch (Throwable e) {
            LogUtil.error(decrypt_string.decrypt(new int[]{11536, 87, 84, 68, 85, 81, 93, 79, 84, 82}), e.getMessage(), e);
        } finally {
            // In finally so the transaction is always closed: it commits if marked successful,
            // otherwise rolls back.
            db.endTransaction();
        }
    }

    /**
     * Returns the new row id narrowed to int, or -1 when SQLiteDatabase.insert reports failure or
     * anything (including building the values) throws.
     */
    int insertEvent(ReportEvent e) {
        long result = -1;
        try {
            SQLiteDatabase db = getWritableDatabase();
            result = db.insert(decrypt_string.decrypt(new int[]{30137, 205, 230, 220, 207, 220, 215, 205, 202}), null, toContentValues(e));
        } catch (Throwable e2) {
            LogUtil.error(decrypt_string.decrypt(new int[]{39226, 125, 126, 110, 127, 123, 119, 101, 126, 120}), e2.getMessage(), e2);
        }
        return (int) result;
    }

    /**
     * Null or empty sql returns an empty array without opening the database; the query runs with
     * no bound arguments, so sql must be complete.
     */
    JSONArray queryToJsonArray(String sql) {
        if (TextUtils.isEmpty(sql)) {
            return new JSONArray();
        }
        try {
            // Any exception from the query or the conversion falls through to the empty array
            // below, so callers cannot tell an error from an empty result.
            return cursorToJsonArray(getReadableDatabase().rawQuery(sql, null));
        } catch (Throwable e) {
            LogUtil.error(decrypt_string.decrypt(new int[]{8652, 139, 136, 152, 137, 141, 129, 147, 136, 142}), e.getMessage(), e);
        }
        return new JSONArray();
    }

    /**
     * Stores one row of four columns; returns its row id as int, or -1 on an exception or when
     * insert itself reports failure.
     */
    int insertRecord(String type, String key, String val, long timestamp) {
        long result = -1;
        try {
            SQLiteDatabase db = getWritableDatabase();
            ContentValues values = new ContentValues();
            values.put(decrypt_string.decrypt(new int[]{38015, 20}), type);
            values.put(decrypt_string.decrypt(new int[]{26455, 33}), key);
            values.put(decrypt_string.decrypt(new int[]{12282, 138, 146}), val);
            values.put(decrypt_string.decrypt(new int[]{56100, 80, 87}), Long.valueOf(timestamp));
            result = db.insert(decrypt_string.decrypt(new int[]{41631, 235, 192, 237, 250, 236, 234, 243, 235, 236}), null, values);
            LogUtil.debug(decrypt_string.decrypt(new int[]{64866, 37, 38, 54, 39, 35, 47, 61, 38, 32}), decrypt_string.decrypt(new int[]{43604, 61, 58, 39, 49, 38, 32, 116, 38, 49, 39, 33, 56, 32, 116, 61, 48, 116, 105}) + result);
        } catch (Throwable e) {
            LogUtil.error(decrypt_string.decrypt(new int[]{64866, 37, 38, 54, 39, 35, 47, 61, 38, 32}), e.getMessage(), e);
            return -1;
        }
        return (int) result;
    }

    /**
     * infoArray must be non-null, because its length is read before the try; an empty array
     * returns -1 without touching the database.
     */
    int insertJsonArray(String tableName, JSONArray infoArray) {
        SQLiteDatabase db = null;
        long res = -1;
        int arrLength = infoArray.length();
        if (arrLength <= 0) {
            return -1;
        }
        try {
            // getWritableDatabase can throw before db is assigned, which is why the finally block
            // checks for null.
            db = getWritableDatabase();
            db.beginTransaction();
            LogUtil.debug(decrypt_string.decrypt(new int[]{11919, 200, 203, 219, 202, 206, 194, 208, 203, 205}), decrypt_string.decrypt(new int[]{22476, 165, 162, 191, 169, 190, 184, 236, 184, 173, 174, 160, 169, 236}) + tableName);

            // Null or empty entries are skipped. For [{a:1}, {}, {b:2}] two rows are inserted and
            // res holds the second row id.
            for (int i = 0 ; i < arrLength ; ++i) {
                JSONObject info = infoArray.optJSONObject(i);
                if (info != null && info.length() > 0) {
                    ContentValues values = jsonToContentValues(info);
                    // A failed insert returns -1 instead of throwing, so the loop continues and
                    // the earlier rows still commit; res is whatever the last attempted insert
                    // returned.
                    long id = db.insert(tableName, null, values);
                    res = id;
                }
            }
            db.setTransactionSuccessful();
        } catch (Throwable e) {
            LogUtil.error(decrypt_string.decrypt(new int[]{11919, 200, 203, 219, 202, 206, 194, 208, 203, 205}), e.getMessage(), e);
            // Returning here still runs finally, which rolls back every row of this call because
            // no success was marked.
            return -1;
        } finally {
            if (db != null) {
                db.endTransaction();
            }
        }
        return (int) res;
    }

    /**
     * where is raw SQL with no bound arguments; a null where deletes every row. Returns the number
     * of rows removed, or -1 on an exception.
     */
    int deleteRows(String tableName, String where) {
        int deleteRows = -1;
        try {
            deleteRows = getWritableDatabase().delete(tableName, where, null);
            LogUtil.debug(decrypt_string.decrypt(new int[]{46956, 43, 40, 56, 41, 45, 33, 51, 40, 46}), decrypt_string.decrypt(new int[]{14043, 191, 190, 183, 190, 175, 190, 251, 185, 162, 251, 175, 186, 185, 183, 190, 251}) + tableName + decrypt_string.decrypt(new int[]{11109, 69}) + deleteRows);
        } catch (Throwable e) {
            LogUtil.error(decrypt_string.decrypt(new int[]{46956, 43, 40, 56, 41, 45, 33, 51, 40, 46}), e.getMessage(), e);
        }
        return deleteRows;
    }

    /**
     * dropDays[i] controls the table at eventTables[i]; only the first min(dropDays.length, 3)
     * entries count, and entries of 0 or less leave their table alone. A null or empty array
     * empties all three tables. Returns 0 on commit, -1 after rollback.
     */
    int clearOldRecords(int[] dropDays) {
        SQLiteDatabase mDb = null;
        try {
            mDb = getWritableDatabase();
            mDb.beginTransaction();
            String[] eventTables = {decrypt_string.decrypt(new int[]{43306, 94, 117, 79, 92, 79, 68, 94, 89}),
                    decrypt_string.decrypt(new int[]{31756, 120, 83, 109, 107, 107}),
                    decrypt_string.decrypt(new int[]{20764, 104, 67, 110, 121, 111, 105, 112, 104, 111})};
            if (dropDays != null && dropDays.length > 0) {
                for (int i = 0, min = Math.min(dropDays.length, eventTables.length); i < min; i++) {
                    if (dropDays[i] > 0) {
                        // The condition is a fixed prefix followed by TimeUtil.dayOffset(1 -
                        // days); for example, dropDays = {7, 0, 3} runs two deletes, with
                        // dayOffset(-6) on the first table and dayOffset(-2) on the third.
                        mDb.delete(eventTables[i], decrypt_string.decrypt(new int[]{60820, 224, 231, 168}) + TimeUtil.dayOffset(1 - dropDays[i]), null);
                    }
                }
            } else {
                for (int i = 0; i < eventTables.length; i++) {
                    mDb.delete(eventTables[i], null, null);
                }
            }
            mDb.setTransactionSuccessful();
            return 0;
        } catch (Throwable e) {
            LogUtil.error(decrypt_string.decrypt(new int[]{47001, 222, 221, 205, 220, 216, 212, 198, 221, 219}), e.getMessage(), e);
            return -1;
        } finally {
            if (mDb != null) {
                mDb.endTransaction();
            }
        }
    }

    // cursor to json array
    /**
     * How many records of the type insertRecord stored; 0 when the count fails.
     */
    int getCount(String type) {
        // The type is bound as an argument to the placeholder rather than concatenated into the
        // SQL text.
        return countRecords(decrypt_string.decrypt(new int[]{38015, 20}) + " = ?", new String[]{type});
    }

    /**
     * How many records of the type stored under the key.
     */
    int getCount(String type, String key) {
        return countRecords(decrypt_string.decrypt(new int[]{38015, 20}) + " = ? AND "
                + decrypt_string.decrypt(new int[]{26455, 33}) + " = ?", new String[]{type, key});
    }

    /**
     * queryNumEntries returns a long count that is narrowed to int; on any error 0 is returned,
     * the same as an empty match.
     */
    private int countRecords(String where, String[] args) {
        try {
            return (int) android.database.DatabaseUtils.queryNumEntries(getReadableDatabase(),
                    decrypt_string.decrypt(new int[]{41631, 235, 192, 237, 250, 236, 234, 243, 235, 236}), where, args);
        } catch (Throwable e) {
            LogUtil.error(decrypt_string.decrypt(new int[]{47001, 222, 221, 205, 220, 216, 212, 198, 221, 219}), e.getMessage(), e);
            return 0;
        }
    }

    /**
     * Each row becomes one JSON object keyed by column name; the cursor is closed on both the
     * empty and the filled path.
     */
    private JSONArray cursorToJsonArray(Cursor cursor) {
        JSONArray jsonArray = new JSONArray();
        // cursor为null时
        if (cursor == null) {
            return jsonArray;
        }
        // cursor没有记录时
        if (!cursor.moveToFirst()) {
            cursor.close();
            return jsonArray;
        }
        do {
            JsonBuilder json = new JsonBuilder();
            int numColumns = cursor.getColumnCount();
            for (int i = 0; i < numColumns; i++) {
                String columnName = cursor.getColumnName(i);
                // The codes are Cursor.FIELD_TYPE_INTEGER (1), FIELD_TYPE_FLOAT (2) and
                // FIELD_TYPE_STRING (3); NULL and BLOB columns fall to default and are left out of
                // the object.
                switch (cursor.getType(i)) {
                    case 1:
                        json.put(columnName, cursor.getLong(i));
                        break;
                    case 2:
                        json.put(columnName, cursor.getDouble(i));
                        break;
                    case 3:
                        json.put(columnName, cursor.getString(i));
                        break;
                    default:
                        break;
                }
            }
            jsonArray.put(json.build());
        } while (cursor.moveToNext());
        cursor.close();

        return jsonArray;
    }

    /**
     * Runs any single statement that returns no rows; returns 0 on success and -1 after logging an
     * exception.
     */
    public int execSql(String sql) {
        try {
            getWritableDatabase().execSQL(sql);
            LogUtil.debug(decrypt_string.decrypt(new int[]{56602, 93, 94, 78, 95, 91, 87, 69, 94, 88}), decrypt_string.decrypt(new int[]{17408, 101, 120, 101, 83, 81, 76, 32, 37, 115, 61}), new Object[]{sql});
            return 0;
        } catch (Throwable e2) {
            LogUtil.error(decrypt_string.decrypt(new int[]{56602, 93, 94, 78, 95, 91, 87, 69, 94, 88}), e2.getMessage(), e2);
            return -1;
        }
    }

    /**
     * Each JSON key becomes a column name as is; only Integer, Long, String, Float and Double
     * values are copied. For {"a":1,"b":true} only a is kept, and booleans, nested objects, arrays
     * and JSONObject.NULL are dropped without error.
     */
    private ContentValues jsonToContentValues(JSONObject json) {
        ContentValues values = new ContentValues();
        Iterator<String> iterator = json.keys();
        while (iterator.hasNext()) {
            String key = iterator.next();
            Object val = json.opt(key);
            if (val instanceof Integer) {
                values.put(key, (Integer) val);
            } else if (val instanceof Long) {
                values.put(key, (Long) val);
            } else if (val instanceof String) {
                values.put(key, (String) val);
            } else if (val instanceof Float) {
                values.put(key, (Float) val);
            } else if (val instanceof Double) {
                values.put(key, (Double) val);
            }
        }
        return values;
    }

    /**
     * Builds the row that insertEvent writes; the stored time is taken when this runs, not from
     * the event.
     */
    private ContentValues toContentValues(ReportEvent e) {
        ContentValues values = new ContentValues();
        Integer type = e.getType();
        values.put(decrypt_string.decrypt(new int[]{62696, 141, 129, 140}), type);
        Integer id = e.getId();
        values.put(decrypt_string.decrypt(new int[]{18465, 68, 83, 66}), id);
        Integer eventType = e.getEventType();
        values.put(decrypt_string.decrypt(new int[]{39009, 4, 15, 2}), eventType);
        Long timestamp = System.currentTimeMillis();
        values.put(decrypt_string.decrypt(new int[]{28655, 155, 156}), timestamp);
        // The detail and ad-info columns are filled only when those objects exist; otherwise they
        // are absent from the values and the table decides what the row holds.
        ReportDetail r = e.getDetail();
        if (r != null) {
            Integer rType = r.getType();
            values.put(decrypt_string.decrypt(new int[]{9734, 118, 114}), rType);
            Integer rStatus = r.getStatus();
            values.put(decrypt_string.decrypt(new int[]{47537, 195, 197}), rStatus);
            Integer retry = r.getRetry();
            values.put(decrypt_string.decrypt(new int[]{55951, 236, 251}), retry);
            String traceId = r.getTraceId();
            values.put(decrypt_string.decrypt(new int[]{54305, 64, 72, 69}), traceId);
            Integer errCode = r.getErrorCode();
            values.put(decrypt_string.decrypt(new int[]{39411, 146, 151, 135}), errCode);
            String errMsg = r.getErrorMessage();
            values.put(decrypt_string.decrypt(new int[]{44019, 131, 154, 151}), errMsg);
            String uid = r.getUid();
            values.put(decrypt_string.decrypt(new int[]{40587, 255, 226, 239}), uid);
            String version = r.getVersion();
            values.put(decrypt_string.decrypt(new int[]{6221, 57, 40, 36, 41}), version);
            AdInfo adInfo = r.getAdInfo();
            if (adInfo != null) {
                String index = adInfo.getIndex();
                values.put(decrypt_string.decrypt(new int[]{2928, 0, 2, 25, 20}), index);
                Integer type2 = adInfo.getAdType();
                values.put(decrypt_string.decrypt(new int[]{19204, 114, 96}), type2);
                String title = adInfo.getTitle();
                values.put(decrypt_string.decrypt(new int[]{37305, 216, 221, 220, 193, 205}), title);
            }
        }
        // Read fresh on every conversion; if any link in this chain throws, the exception reaches
        // insertEvent's catch and the event is not stored.
        Integer isInstalledSdk = PluginManager.getInstance().getSdkInfo().getInstallState().getValue();
        values.put(decrypt_string.decrypt(new int[]{3947, 5, 31}), isInstalledSdk);
        ReportEventInfo reportEventInfo = e.getEventInfo();
        if (reportEventInfo != null) {
            // The event info is kept as its toString text, so its format is whatever
            // ReportEventInfo.toString produces.
            String reportInfo = reportEventInfo.toString();
            values.put(decrypt_string.decrypt(new int[]{62961, 148, 137, 133, 131, 144}), reportInfo);
        }
        return values;
    }
}
