/*
 * Builds and maintains the SQLite schema for the component on top of SQLiteOpenHelper, taking
 * every table name from the SessionAccount it is given. Creating the database and upgrading it
 * both go through createTables. When the stored version is higher than the requested one, every
 * listed table is dropped first and the schema is then rebuilt.
 */
package com.bytedance.sdk.component.database;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import com.bytedance.sdk.component.stats.api.SessionAccount;
import com.bytedance.sdk.component.cache.database.CacheStore;
import com.bytedance.sdk.component.cache.database.RecordStore;
import com.bytedance.sdk.component.cache.database.ResourceCacheDao;
import com.bytedance.sdk.component.cache.database.SecondaryCacheDao;
import com.bytedance.sdk.component.task.store.SqliteCacheStorage;
import com.common.decrypt_string;

import java.util.ArrayList;

/**
 * 数据库管理
 */

public class DatabaseHelper extends SQLiteOpenHelper {

    final Context context;

    /**
     * Supplies the table names that createTables passes to each DAO's statement builder.
     */
    private SessionAccount provider;

    /**
     * Opens a fixed database file at schema version 1 with the default cursor factory. The tables
     * are not created here; SQLiteOpenHelper calls onCreate lazily on the first
     * getWritableDatabase or getReadableDatabase.
     */
    public DatabaseHelper(Context context, SessionAccount provider) {
        super(context, decrypt_string.decrypt(new int[]{61021, 41, 41, 60, 57, 49, 50, 58, 115, 57, 63}), null, 1);
        this.context = context;
        this.provider = provider;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // Every exception is rethrown, so the creation is rolled back and attempted again on the
        // next open.
        try {
            createTables(db);
        } catch (final Throwable e) {
            throw e;
        }
    }

    /**
     * Runs five DDL statements in a fixed order: resource cache, settings, stats, meta, then task
     * cache, whose schema does not depend on the provider. Any execSQL failure propagates to the
     * caller, so onCreate fails while onUpgrade swallows it.
     */
    private void createTables(SQLiteDatabase db) {
        Log.d(decrypt_string.decrypt(new int[]{52535, 91, 88, 80, 104, 83, 82, 81, 86, 66, 91, 67}),
                decrypt_string.decrypt(new int[]{15764, 253, 250, 253, 224, 208, 214, 186, 186, 186, 186, 186, 186,
                        186, 186}));
        db.execSQL(ResourceCacheDao.buildTableSql(provider.getCacheTable()));
        db.execSQL(CacheStore.buildStatement(provider.getSettingsTable()));
        db.execSQL(RecordStore.buildSql(provider.getStatsTable()));
        db.execSQL(SecondaryCacheDao.buildQuery(provider.getMetaTable()));
        db.execSQL(SqliteCacheStorage.schema());
    }

    /**
     * A failure while logging, dropping or creating is caught and discarded, so the open still
     * succeeds even when the schema is left partly rebuilt.
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int from, int to) {
        final String TAG = decrypt_string.decrypt(new int[]{3605, 121, 122, 114, 74, 113, 112, 115, 116, 96, 121, 97});
        try {
            Log.d(TAG, decrypt_string.decrypt(new int[]{32598, 57, 56, 3, 38, 49, 36, 55, 50, 51, 120, 120, 120, 120,
                    18, 55, 34, 55, 52, 55, 37, 51, 118, 32, 51, 36, 37, 63, 57, 56, 118, 35, 38, 49, 36, 55, 50, 51,
                    120, 120, 120, 120, 120, 57, 58, 50, 108}) + from
                    + decrypt_string.decrypt(new int[]{32556, 0, 66, 73, 91, 22}) + to);
            // An equal or higher target version only re-runs createTables on the existing tables.
            // A lower target, for example from 3 to 1, drops every table that queryTableNames
            // returns and then recreates them.
            if (from <= to) {
                createTables(db);
            } else {
                dropAllTables(db);
                createTables(db);
                Log.d(TAG, decrypt_string.decrypt(new int[]{25756, 243, 242, 201, 236, 251, 238, 253, 248, 249, 178,
                        178, 178, 206, 249, 234, 249, 238, 239, 249, 188, 245, 242, 239, 232, 253, 240, 240, 253, 232,
                        245, 243, 242, 188, 216, 253, 232, 253, 254, 253, 239, 249, 188, 238, 249, 239, 249, 232, 188,
                        177, 188, 255, 238, 249, 253, 232, 249, 188, 232, 253, 254, 240, 249, 178, 178, 178, 178,
                        178}));
            }
        } catch (final Throwable t) {
        }
    }

    /**
     * Executes one formatted statement per table name. An empty list, for example after a failed
     * query, drops nothing.
     */
    private void dropAllTables(SQLiteDatabase db) {
        final ArrayList<String> tableNameList = queryTableNames(db);
        if (tableNameList != null && tableNameList.size() > 0) {
            for (final String tableName : tableNameList) {
                final String cmd = String.format(decrypt_string.decrypt(new int[]{64789, 81, 71, 90, 69, 53, 65, 84,
                        87, 89, 80, 53, 92, 83, 53, 80, 77, 92, 70, 65, 70, 53, 48, 102, 53, 46}), (tableName));
                // This is not wrapped in its own try, so one failing statement stops the loop and
                // is caught by onUpgrade.
                db.execSQL(cmd);
            }
        }
    }

    /**
     * Collects the first column of every row the query returns and skips two reserved names. Any
     * exception ends the scan and returns whatever was gathered so far, possibly an empty list,
     * never null.
     */
    private ArrayList<String> queryTableNames(SQLiteDatabase db) {
        final ArrayList<String> names = new ArrayList<>();
        final String sql = decrypt_string.decrypt(new int[]{31307, 56, 46, 39, 46, 40, 63, 107, 37, 42, 38, 46, 107,
                45, 57, 36, 38, 107, 56, 58, 39, 34, 63, 46, 20, 38, 42, 56, 63, 46, 57, 107, 60, 35, 46, 57, 46, 107,
                63, 50, 59, 46, 118, 108, 63, 42, 41, 39, 46, 108, 107, 36, 57, 47, 46, 57, 107, 41, 50, 107, 37, 42,
                38, 46});
        Cursor cursor = null;
        try {
            cursor = db.rawQuery(sql, null);
            if (cursor != null) {
                while (cursor.moveToNext()) {
                    final String name = cursor.getString(0);
                    // These two names are matched exactly and are excluded so that dropAllTables
                    // leaves them alone.
                    if (name.equals(decrypt_string.decrypt(new int[]{39638, 183, 184, 178, 164, 185, 191, 178, 137,
                            187, 179, 162, 183, 178, 183, 162, 183}))
                            || name.equals(decrypt_string.decrypt(new int[]{23187, 224, 226, 255, 250, 231, 246, 204,
                            224, 246, 226, 230, 246, 253, 240, 246}))) {
                        continue;
                    }
                    names.add(name);
                }
                // The cursor is closed only after the loop completes normally.
                cursor.close();
            }
        } catch (final Exception ignored) {
        }
        return names;
    }

}
