/*
 * Stores CacheRecord rows through ProviderHelper's query, insert, update and delete calls, each
 * given the Android Context and the AppConfig captured at construction. loadAll turns every
 * returned row into a record of key, value, enabled flag and priority. insert and update write
 * those same four columns, with the flag stored as 1 or 0. update and delete pick rows by a
 * selection whose single argument is the record's key. schema is a static string built by joining
 * the outputs of decrypt_string.decrypt.
 */
package com.bytedance.sdk.component.task.store;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import com.bytedance.sdk.component.stats.api.AppConfig;
import com.bytedance.sdk.component.cache.provider.ProviderHelper;
import com.common.decrypt_string;

import java.util.LinkedList;
import java.util.List;

public class SqliteCacheStorage implements CacheStorage {

    /**
     * Taken from AppConfig.getContext() once in the constructor, so a later change in the
     * AppConfig's context is not seen here.
     */
    private Context context;
    /**
     * Kept only to be passed as the last argument of every ProviderHelper call.
     */
    private AppConfig componentContext;

    /**
     * The AppConfig must be non-null, since getContext() is called on it at once.
     */
    public SqliteCacheStorage(AppConfig context) {
        this.context = context.getContext();
        this.componentContext = context;
    }

    @Override
    public List<CacheRecord> loadAll() {
        List<CacheRecord> records = new LinkedList<>();
        // Every argument between the name and componentContext is null, so no filter or ordering
        // is requested here.
        Cursor cursor = ProviderHelper.query(context, decrypt_string.decrypt(new int[]{36607, 139, 141, 158, 156, 148, 138, 141, 147}), null, null, null, null, null, null, componentContext);
        if (cursor == null) {
            return records;
        }
        try {
            while (cursor.moveToNext()) {
                // getColumnIndex gives -1 for an absent column, and the exception from reading
                // index -1 ends the loop through the catch below.
                String key = cursor.getString(cursor.getColumnIndex(decrypt_string.decrypt(new int[]{3628, 69, 72})));
                String value = cursor.getString(cursor.getColumnIndex(decrypt_string.decrypt(new int[]{16647, 114, 117, 107})));
                // Any positive stored int reads as enabled: 1 gives true, while 0 or a negative
                // value gives false.
                boolean enabled = cursor.getInt(cursor.getColumnIndex(decrypt_string.decrypt(new int[]{3717, 247, 224, 245, 233, 228, 230, 224, 237, 234, 233, 225, 224, 247}))) > 0;
                int priority = cursor.getInt(cursor.getColumnIndex(decrypt_string.decrypt(new int[]{26076, 174, 185, 168, 174, 165})));
                records.add(new CacheRecord(key, value, enabled, priority));
            }
        } catch (Throwable e) {
            // stop reading and return the records loaded so far
        } finally {
            // Runs on both the normal and the failing path, so the cursor is closed even when a
            // row cannot be read.
            cursor.close();
        }
        return records;
    }

    @Override
    public void insert(CacheRecord record) {
        ContentValues values = new ContentValues();
        values.put(decrypt_string.decrypt(new int[]{11587, 42, 39}), record.getKey());
        values.put(decrypt_string.decrypt(new int[]{45966, 251, 252, 226}), record.getValue());
        values.put(decrypt_string.decrypt(new int[]{27665, 99, 116, 97, 125, 112, 114, 116, 121, 126, 125, 117, 116, 99}), record.isEnabled() ? 1 : 0);
        values.put(decrypt_string.decrypt(new int[]{46328, 138, 157, 140, 138, 129}), record.getPriority());
        ProviderHelper.insert(context, decrypt_string.decrypt(new int[]{62839, 3, 5, 22, 20, 28, 2, 5, 27}), values, componentContext);
    }

    @Override
    public void update(CacheRecord record) {
        ContentValues values = new ContentValues();
        values.put(decrypt_string.decrypt(new int[]{40904, 161, 172}), record.getKey());
        values.put(decrypt_string.decrypt(new int[]{58862, 155, 156, 130}), record.getValue());
        values.put(decrypt_string.decrypt(new int[]{54341, 55, 32, 53, 41, 36, 38, 32, 45, 42, 41, 33, 32, 55}), record.isEnabled() ? 1 : 0);
        values.put(decrypt_string.decrypt(new int[]{31934, 204, 219, 202, 204, 199}), record.getPriority());
        ProviderHelper.update(context, decrypt_string.decrypt(new int[]{54439, 211, 213, 198, 196, 204, 210, 213, 203}), values, decrypt_string.decrypt(new int[]{40523, 34, 47, 118, 116}), new String[]{record.getKey()}, componentContext);
    }

    @Override
    public void delete(CacheRecord record) {
        // Only the key is used, so other fields of the passed record do not affect which rows are
        // removed.
        ProviderHelper.delete(context, decrypt_string.decrypt(new int[]{9821, 41, 47, 60, 62, 54, 40, 47, 49}), decrypt_string.decrypt(new int[]{24909, 36, 41, 112, 114}), new String[]{record.getKey()}, componentContext);
    }

    /**
     * Static and stateless, so it can be called before any instance exists.
     */
    public static String schema() {
        return decrypt_string.decrypt(new int[]{4610, 65, 80, 71, 67, 86, 71, 34, 86, 67, 64, 78, 71, 34, 75, 68, 34, 76, 77, 86, 34, 71, 90, 75, 81, 86, 81, 34}) + decrypt_string.decrypt(new int[]{12899, 23, 17, 2, 0, 8, 22, 17, 15}) +
                decrypt_string.decrypt(new int[]{24690, 82, 90, 45, 27, 22, 82, 59, 60, 38, 55, 53, 55, 32, 82, 34, 32, 59, 63, 51, 32, 43, 82, 57, 55, 43, 82, 51, 39, 38, 61, 59, 60, 49, 32, 55, 63, 55, 60, 38, 94}) + decrypt_string.decrypt(new int[]{27190, 95, 82}) + decrypt_string.decrypt(new int[]{54757, 197, 177, 160, 189, 177, 197, 176, 171, 172, 180, 176, 160, 201}) + decrypt_string.decrypt(new int[]{29674, 159, 152, 134}) +
                decrypt_string.decrypt(new int[]{32951, 151, 227, 242, 239, 227, 151, 155}) + decrypt_string.decrypt(new int[]{37005, 255, 232, 253, 225, 236, 238, 232, 229, 226, 225, 233, 232, 255}) + decrypt_string.decrypt(new int[]{30573, 77, 36, 35, 57, 40, 42, 40, 63, 77, 9, 8, 11, 12, 24, 1, 25, 77, 93, 65, 77}) + decrypt_string.decrypt(new int[]{36872, 122, 109, 124, 122, 113}) + decrypt_string.decrypt(new int[]{1029, 37, 76, 75, 81, 64, 66, 64, 87, 37, 97, 96, 99, 100, 112, 105, 113, 37, 53}) + decrypt_string.decrypt(new int[]{55470, 135});
    }

}
