/*
 * Keeps ad download tasks and small integer item records in two SQLite tables, through one
 * writable database opened when the object is built. To write a task, fillTaskValues maps each
 * field to a column, and four codec objects turn the list and object fields into strings.
 * queryTasks reads every row back with the same codecs, so each codec's encoder and parser must
 * stay compatible. Items hold just two integers each. Inserts into both tables replace any row
 * they conflict with rather than failing.
 */
package com.vivo.adloadsdk.manager.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.common.decrypt_string;
import com.vivo.adloadsdk.manager.entity.AdConfigItemCodec;
import com.vivo.adloadsdk.manager.entity.AdDownloadInfo;
import com.vivo.adloadsdk.manager.entity.IntegerListCodec;
import com.vivo.adloadsdk.manager.entity.ItemRecord;
import com.vivo.adloadsdk.manager.entity.MaterialCodec;
import com.vivo.adloadsdk.manager.entity.TagCodec;

import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONException;

/**
 * SQLite-backed storage for ad download tasks and item records.
 */
public class AdDataStore {

    /**
     * Opened once in the constructor and used by every method, so each call runs on the caller's
     * thread against the same connection.
     */
    private SQLiteDatabase database;
    private AdDatabaseHelper dbHelper;
    /**
     * Each codec is used in matching pairs: an encode or serialize call in fillTaskValues and a
     * decode or parse call in queryTasks, for the same column. Changing one side without the other
     * breaks reading rows written earlier.
     */
    private final IntegerListCodec tagConverter = new IntegerListCodec();
    private final AdConfigItemCodec urlConverter = new AdConfigItemCodec();
    private final MaterialCodec extraConverter = new MaterialCodec();
    private final TagCodec statusConverter = new TagCodec();

    /**
     * getWritableDatabase may create or upgrade the schema through the helper, so building this
     * object can touch the disk.
     */
    public AdDataStore(Context context) {
        dbHelper = new AdDatabaseHelper(context);
        database = dbHelper.getWritableDatabase();
    }

    public void deleteTask(AdDownloadInfo adDownloadInfo) {
        // The first argument is the table and the second a where clause whose single placeholder
        // is bound to the task's position as a string. That removes the row or rows stored for
        // that position.
        database.delete(decrypt_string.decrypt(new int[]{6271, 15, 19, 10, 24, 22, 17}),
                decrypt_string.decrypt(new int[]{50757,53,41,48,34,44,43,22,51,101,120,101,122}), new String[]{String.valueOf(adDownloadInfo.position)});
    }

    /**
     * Builds one row from the task and inserts it. The return value is the new row ID, or -1 when
     * SQLite reports an error.
     */
    public long insertTask(AdDownloadInfo adDownloadInfo) throws JSONException, InvocationTargetException, IllegalAccessException, NoSuchMethodException {
        ContentValues values = new ContentValues();
        fillTaskValues(adDownloadInfo, values);
        // CONFLICT_REPLACE deletes any existing row that would violate a constraint before
        // inserting. Re-saving a task therefore updates it in place instead of throwing.
        return database.insertWithOnConflict(decrypt_string.decrypt(new int[]{20280,72,84,77,95,81,86}), null, values, SQLiteDatabase.CONFLICT_REPLACE);
    }

    /**
     * Loads every task row into a map keyed by position. If two rows share a position, the one
     * read later overwrites the earlier entry.
     */
    public ConcurrentHashMap<Integer, AdDownloadInfo> queryTasks() {
        ConcurrentHashMap<Integer, AdDownloadInfo> result = new ConcurrentHashMap<>();
        Cursor cursor = null;
        try {
            cursor = database.query(decrypt_string.decrypt(new int[]{29047,7,27,2,16,30,25}),
                    null, null, null, null, null, null);
            // An empty table makes moveToFirst return false, so the method returns an empty map
            // without resolving any column index.
            if (cursor.moveToFirst()) {
                // getColumnIndexOrThrow throws IllegalArgumentException if a column is absent. A
                // schema missing any of these columns fails the whole query, not just that field.
                int posIndex = cursor.getColumnIndexOrThrow(decrypt_string.decrypt(new int[]{5841,161,189,164,182,184,191,130,167}));
                int titleIndex = cursor.getColumnIndexOrThrow(decrypt_string.decrypt(new int[]{41839,31,3,26,8,6,1,60,25,33}));
                int versionIndex = cursor.getColumnIndexOrThrow(decrypt_string.decrypt(new int[]{22496,144,140,149,135,137,142,161,144,137,182,133,146,147,137,143,142}));
                int urlsIndex = cursor.getColumnIndexOrThrow(decrypt_string.decrypt(new int[]{51811,2,19,19,15,26,45,6,23,55,26,19,6}));
                int configIndex = cursor.getColumnIndexOrThrow(decrypt_string.decrypt(new int[]{9042,48,51,33,55,2,62,39,53,59,60}));
                int weightIndex = cursor.getColumnIndexOrThrow(decrypt_string.decrypt(new int[]{43904,240,245,243,232,212,249,240,229}));
                int md5Index = cursor.getColumnIndexOrThrow(decrypt_string.decrypt(new int[]{45311,143,138,140,151,182,155}));
                int statusIndex = cursor.getColumnIndexOrThrow(decrypt_string.decrypt(new int[]{876,31,24,13,24,25,31}));
                int timestampIndex = cursor.getColumnIndexOrThrow(decrypt_string.decrypt(new int[]{21093,11,0,29,17,55,0,20,16,0,22,17,49,12,8,0}));
                int guidIndex = cursor.getColumnIndexOrThrow(decrypt_string.decrypt(new int[]{30003,82,67,88,117,90,95,86,99,82,71,91}));
                int packageNameIndex = cursor.getColumnIndexOrThrow(decrypt_string.decrypt(new int[]{35490,193,206,195,209,209,242,195,214,202,209}));
                int savePathIndex = cursor.getColumnIndexOrThrow(decrypt_string.decrypt(new int[]{34436,241,246,232}));
                int enableIndex = cursor.getColumnIndexOrThrow(decrypt_string.decrypt(new int[]{35832,150,157,157,156,168,138,157,180,151,153,156}));
                int fileUrlIndex = cursor.getColumnIndexOrThrow(decrypt_string.decrypt(new int[]{15711,50,59,106}));
                int extraIndex = cursor.getColumnIndexOrThrow(decrypt_string.decrypt(new int[]{60976,81,83,68,89,70,89,68,73,121,94,86,95,67}));
                int statusTagIndex = cursor.getColumnIndexOrThrow(decrypt_string.decrypt(new int[]{52884,230,241,247,241,253,226,241,230,221,250,242,251,231}));
                int installedIndex = cursor.getColumnIndexOrThrow(decrypt_string.decrypt(new int[]{28988,89,68,72,78,93,95,72,111,83}));
                // Each column index is looked up once and reused for every row. A new task object
                // is built per row so map entries never share state.
                do {
                    AdDownloadInfo task = new AdDownloadInfo();
                    task.position = cursor.getInt(posIndex);
                    task.title = cursor.getString(titleIndex);
                    task.version = cursor.getInt(versionIndex);
                    task.sizes = tagConverter.decodeIds(cursor.getString(urlsIndex));
                    task.config = urlConverter.parseItem(cursor.getString(configIndex));
                    task.sortIndex = cursor.getInt(weightIndex);
                    task.checksum = cursor.getString(md5Index);
                    task.state = cursor.getInt(statusIndex);
                    task.timestamp = cursor.getLong(timestampIndex);
                    task.adId = cursor.getString(guidIndex);
                    task.packageName = cursor.getString(packageNameIndex);
                    task.filePath = cursor.getString(savePathIndex);
                    // Stored booleans are integers, and only 1 reads back as true. For example, a
                    // row holding 0 or 2 gives enabled = false.
                    task.enabled = cursor.getInt(enableIndex) == 1;
                    task.downloadUrl = cursor.getString(fileUrlIndex);
                    task.materials = extraConverter.parseList(cursor.getString(extraIndex));
                    task.tags = statusConverter.parseList(cursor.getString(statusTagIndex));
                    task.installed = cursor.getInt(installedIndex) == 1;
                    // The key comes from getInt, so it is never null; a NULL column reads as 0
                    // under the cursor's usual conversion.
                    result.put(task.position, task);
                } while (cursor.moveToNext());
            }
        } finally {
            // Closing in finally releases the cursor even when a codec throws partway through the
            // rows. The null check covers a query that failed before assignment.
            if (cursor != null) {
                cursor.close();
            }
        }
        return result;
    }

    /**
     * Fills values with one entry per task field, using the same columns queryTasks reads. Adding
     * a field means adding it here and in queryTasks together.
     */
    private void fillTaskValues(AdDownloadInfo adDownloadInfo, ContentValues values) {
        Integer position = adDownloadInfo.position;
        values.put(decrypt_string.decrypt(new int[]{7227,75,87,78,92,82,85,104,77}), position);
        String title = adDownloadInfo.title;
        values.put(decrypt_string.decrypt(new int[]{25606,118,106,115,97,111,104,85,112,72}), title);
        Integer version = adDownloadInfo.version;
        values.put(decrypt_string.decrypt(new int[]{3301,149,137,144,130,140,139,164,149,140,179,128,151,150,140,138,139}), version);
        String urls = tagConverter.encodeIds(adDownloadInfo.sizes);
        values.put(decrypt_string.decrypt(new int[]{17445,68,85,85,73,92,107,64,81,113,92,85,64}), urls);
        String config = urlConverter.serializeItem(adDownloadInfo.config);
        values.put(decrypt_string.decrypt(new int[]{41359,237,238,252,234,223,227,250,232,230,225}), config);
        Integer weight = adDownloadInfo.sortIndex;
        values.put(decrypt_string.decrypt(new int[]{22491,171,174,168,179,143,162,171,190}), weight);
        String md5 = adDownloadInfo.checksum;
        values.put(decrypt_string.decrypt(new int[]{4652,92,89,95,68,101,72}), md5);
        Integer status = adDownloadInfo.state;
        values.put(decrypt_string.decrypt(new int[]{38490,41,46,59,46,47,41}), status);
        // The timestamp is written through getTimestamp() but read back by assigning the timestamp
        // field directly.
        Long timestamp = adDownloadInfo.getTimestamp();
        values.put(decrypt_string.decrypt(new int[]{62126,192,203,214,218,252,203,223,219,203,221,218,250,199,195,203}), timestamp);
        String guid = adDownloadInfo.adId;
        values.put(decrypt_string.decrypt(new int[]{30469,100,117,110,67,108,105,96,85,100,113,109}), guid);
        String packageName = adDownloadInfo.packageName;
        values.put(decrypt_string.decrypt(new int[]{60435,112,127,114,96,96,67,114,103,123,96}), packageName);
        String savePath = adDownloadInfo.filePath;
        values.put(decrypt_string.decrypt(new int[]{51003,78,73,87}), savePath);
        // Written as 1 or 0 so that the == 1 test in queryTasks restores the flag. For example,
        // true becomes 1, which reads back as true.
        Integer enable = adDownloadInfo.enabled ? 1 : 0;
        values.put(decrypt_string.decrypt(new int[]{15011,205,198,198,199,243,209,198,239,204,194,199}), enable);
        String downFileUrl = adDownloadInfo.downloadUrl;
        values.put(decrypt_string.decrypt(new int[]{4899,78,71,22}), downFileUrl);
        String adObject = extraConverter.serializeList(adDownloadInfo.materials);
        values.put(decrypt_string.decrypt(new int[]{18824,233,235,252,225,254,225,252,241,193,230,238,231,251}), adObject);
        String downStatus = statusConverter.serializeList(adDownloadInfo.tags);
        values.put(decrypt_string.decrypt(new int[]{5961,59,44,42,44,32,63,44,59,0,39,47,38,58}), downStatus);
        // The flag comes from hasInstalled() here, while queryTasks sets the installed field. Both
        // map it to 1 or 0.
        Integer hasInstalled = adDownloadInfo.hasInstalled() ? 1 : 0;
        values.put(decrypt_string.decrypt(new int[]{44496,181,168,164,162,177,179,164,131,191}), hasInstalled);
    }

    /**
     * Deletes item rows by binding the record's getKey() value, as a string, to the where clause's
     * one placeholder.
     */
    public void deleteItem(ItemRecord repTS) {
        database.delete(decrypt_string.decrypt(new int[]{64453,181,169,176,162,172,171,154,183,160,164,161,188}),
                decrypt_string.decrypt(new int[]{15485,13,17,8,26,20,19,46,11,93,64,93,66}), new String[]{String.valueOf(repTS.getKey())});
    }

    /**
     * A null where clause makes SQLite delete every row in the item table while keeping the table
     * itself.
     */
    public void clearItems() {
        database.delete(decrypt_string.decrypt(new int[]{23971,211,207,214,196,202,205,252,209,198,194,199,218}), null, null);
    }


    /**
     * Returns every item row in the order the cursor yields them. No ordering is requested, so
     * callers should not rely on row order.
     */
    public List<ItemRecord> queryItems() {
        List<ItemRecord> result = new ArrayList<>();
        Cursor cursor = null;
        try {
            cursor = database.query(decrypt_string.decrypt(new int[]{36737,241,237,244,230,232,239,222,243,228,224,229,248}),
                    null, null, null, null, null, null);
            if (cursor.moveToFirst()) {
                int keyIndex = cursor.getColumnIndexOrThrow(decrypt_string.decrypt(new int[]{20024,72,84,77,95,81,86,107,78}));
                int valueIndex = cursor.getColumnIndexOrThrow(decrypt_string.decrypt(new int[]{57415,55,53,34,23,43,50,32,46,41,20,49}));
                do {
                    ItemRecord record = new ItemRecord();
                    // Both columns are read as ints, so a NULL stored value comes back as 0.
                    record.key = cursor.getInt(keyIndex);
                    record.value = cursor.getInt(valueIndex);
                    result.add(record);
                } while (cursor.moveToNext());
            }
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return result;
    }

    /**
     * Writes the record's key and value as one row and returns the new row ID, or -1 on error.
     */
    public long insertItem(ItemRecord adDownloadInfo) throws JSONException, InvocationTargetException, IllegalAccessException, NoSuchMethodException {
        ContentValues values = new ContentValues();
        Integer id = adDownloadInfo.key;
        values.put(decrypt_string.decrypt(new int[]{39054,254,226,251,233,231,224,221,248}), id);
        Integer status = adDownloadInfo.value;
        values.put(decrypt_string.decrypt(new int[]{63242,122,120,111,90,102,127,109,99,100,89,124}), status);
        // As with tasks, a conflicting row is deleted and replaced. Inserting key 5 with value 3
        // after key 5 with value 2 leaves only value 3 when the key column is constrained.
        return database.insertWithOnConflict(decrypt_string.decrypt(new int[]{50942,142,146,139,153,151,144,161,140,155,159,154,135}), null, values, SQLiteDatabase.CONFLICT_REPLACE);
    }

}
