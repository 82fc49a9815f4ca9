/*
 * Holds one process-wide helper whose SqlExecutor runs statements, queries, inserts, updates and
 * deletes against the database that each AppConfig's database factory supplies. Every operation
 * first gets a database through openDatabase, which yields null when none is open, and then falls
 * back to a neutral result: an empty cursor, 0, or -1. Failures are printed and dropped unless the
 * factory's database is inside a transaction, in which case they are rethrown so that transaction
 * can abort. The batch insert wraps all items in a single transaction and logs the list size on
 * success or on failure.
 */
package com.bytedance.sdk.component.cache.provider;

import android.content.ContentValues;
import android.content.Context;
import android.database.AbstractCursor;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import com.bytedance.sdk.component.cache.core.util.LogHelper;
import com.bytedance.sdk.component.stats.api.AppConfig;
import com.bytedance.sdk.component.stats.api.CacheItem;
import com.common.decrypt_string;

import java.util.List;

import org.json.JSONObject;

class DbHelper {
    /**
     * Volatile so the double-checked lock in getInstance publishes a fully built helper.
     */
    private static volatile DbHelper instance;
    private Context context;
    private SqlExecutor sqlExecutor;

    /**
     * Only the first call's context is used; later contexts are ignored once instance exists.
     */
    public static DbHelper getInstance(Context context) {
        if (instance == null) {
            synchronized (DbHelper.class) {
                if (instance == null) {
                    instance = new DbHelper(context);
                }
            }
        }
        return instance;
    }

    private DbHelper(Context context) {
        try {
            // If context is null the throw happens here, before sqlExecutor is created, so
            // getSqlExecutor then returns null.
            this.context = context.getApplicationContext();
            if (sqlExecutor == null) {
                sqlExecutor = new SqlExecutor();
            }
        } catch (Throwable th) {
        }
    }

    private Context getContext() {
        return this.context;
    }

    // Cursor with no rows, returned when the database cannot be queried.
    private class EmptyCursor extends AbstractCursor {
        public short getShort(int column) {
            return 0;
        }

        public float getFloat(int column) {
            return 0.0f;
        }

        public double getDouble(int column) {
            return 0.0d;
        }

        public boolean isNull(int column) {
            return true;
        }

        public int getInt(int column) {
            return 0;
        }

        public long getLong(int column) {
            return 0;
        }

        public String getString(int column) {
            return null;
        }

        /**
         * Zero rows means every move fails, so callers iterating with moveToNext see no data.
         */
        public int getCount() {
            return 0;
        }

        public String[] getColumnNames() {
            return new String[0];
        }
    }

    /**
     * Every method asks the config's factory for the database anew; the executor holds no database
     * of its own.
     */
    public class SqlExecutor {
        // Errors are only passed on to the caller while a transaction is open.
        private SQLiteDatabase openDatabase(AppConfig appConfig) {
            SQLiteDatabase database;
            try {
                database = appConfig.getDatabaseFactory().getDatabase(appConfig.getContext());
                if (database == null || !database.isOpen()) {
                    return null;
                }
                // Turns off the SQLiteDatabase object's own locking each time it is opened.
                database.setLockingEnabled(false);
            } catch (Throwable th) {
                th.printStackTrace();
                if (isInTransaction(appConfig)) {
                    throw th;
                }
                return null;
            }
            String message = decrypt_string.decrypt(new int[]{12267, 198, 198, 198, 198, 198, 198, 198, 198, 198, 198,
                    198, 198, 198, 198, 198, 136, 132, 133, 141, 130, 140, 166, 138, 133, 138, 140, 142, 153,
                    197, 140, 142, 159, 175, 137, 168, 138, 135, 135, 137, 138, 136, 128, 195, 194, 197, 140,
                    142, 159, 175, 138, 159, 138, 137, 138, 152, 142, 203, 203, 184, 190, 168, 168, 174, 184,
                    184, 198, 198, 198, 198, 198, 198, 198, 198, 198, 198, 198, 198});
            try {
                LogHelper.debug(message, appConfig);
                return database;
            } catch (Throwable th) {
                th.printStackTrace();
                if (isInTransaction(appConfig)) {
                    throw th;
                }
                return null;
            }
        }

        /**
         * Runs a single statement with no result; if no database is open the call does nothing.
         */
        public void execSql(AppConfig appConfig, String sql) throws SQLException {
            try {
                SQLiteDatabase openDatabase = openDatabase(appConfig);
                if (openDatabase != null) {
                    openDatabase.execSQL(sql);
                }
            } catch (Throwable th) {
                // Outside a transaction the failure is dropped, so the caller cannot tell whether
                // the statement ran.
                if (!isInTransaction(appConfig)) {
                    return;
                }
                throw th;
            }
        }

        public Cursor query(AppConfig appConfig, String table, String[] columns, String selection, String[] selectionArgs, String groupBy, String having, String orderBy) {
            Cursor cursor;
            // Never returns null: a missing database or a dropped failure both yield an
            // EmptyCursor with zero rows.
            Cursor emptyCursor = new EmptyCursor();
            try {
                SQLiteDatabase openDatabase = openDatabase(appConfig);
                if (openDatabase != null) {
                    return openDatabase.query(table, columns, selection, selectionArgs, groupBy, having, orderBy);
                }
            } catch (Throwable th) {
                th.printStackTrace();
                cursor = new EmptyCursor();
                if (isInTransaction(appConfig)) {
                    throw th;
                }
                return cursor;
            }
            return emptyCursor;
        }

        /**
         * Returns the number of rows changed, or 0 when no database is open or the update failed
         * outside a transaction.
         */
        public int update(AppConfig appConfig, String table, ContentValues contentValues, String whereClause, String[] whereArgs) {
            try {
                SQLiteDatabase openDatabase = openDatabase(appConfig);
                return openDatabase != null ? openDatabase.update(table, contentValues, whereClause, whereArgs) : 0;
            } catch (Exception e) {
                e.printStackTrace();
                if (isInTransaction(appConfig)) {
                    throw e;
                }
                return 0;
            }
        }

        public long insert(AppConfig appConfig, String table, String nullColumnHack, ContentValues contentValues) {
            // -1 is returned when no database is open or the insert failed outside a transaction,
            // matching SQLiteDatabase.insert's own failure value.
            long rowId = -1;
            try {
                SQLiteDatabase openDatabase = openDatabase(appConfig);
                if (openDatabase != null) {
                    rowId = openDatabase.insert(table, nullColumnHack, contentValues);
                }
            } catch (Exception e) {
                e.printStackTrace();
                if (isInTransaction(appConfig)) {
                    throw e;
                }
            }
            return rowId;
        }

        /**
         * Inserts each usable item as one row within a single transaction and returns nothing;
         * rows are written only if the whole loop completes.
         */
        public void insert(AppConfig appConfig, String table, String nullColumnHack, List<CacheItem> list) {
            // Locks on the executor so two batch inserts through it do not interleave their
            // transactions.
            synchronized (this) {
                SQLiteDatabase database = null;
                try {
                    database = openDatabase(appConfig);
                    if (database == null) {
                        return;
                    }
                    // Once begun, the finally block must end the transaction; without
                    // setTransactionSuccessful the rows are rolled back.
                    database.beginTransaction();
                    // One ContentValues is reused for every item and emptied at the end of each
                    // pass.
                    ContentValues contentValues = new ContentValues();
                    for (int i = 0; i < list.size(); i++) {
                        CacheItem cacheItem = list.get(i);
                        if (cacheItem == null) {
                            continue;
                        }
                        JSONObject json = cacheItem.toJson();
                        if (json == null) {
                            continue;
                        }
                        // idColumn receives the item's id; the remaining keys are filled only when
                        // encryption yields text.
                        String idColumn = decrypt_string.decrypt(new int[]{11783, 110, 99});
                        contentValues.put(idColumn, cacheItem.getId());
                        // The JSON text is encrypted with the config's encryptor before storage;
                        // an empty result skips the row.
                        String encrypted = appConfig.getEncryptor().encrypt(json.toString());
                        if (!TextUtils.isEmpty(encrypted)) {
                            contentValues.put(decrypt_string.decrypt(new int[]{42035, 69, 82, 95, 70, 86}), encrypted);
                            contentValues.put(decrypt_string.decrypt(new int[]{59639, 144, 146, 153, 168, 131, 158, 154, 146}), Long.valueOf(System.currentTimeMillis()));
                            contentValues.put(decrypt_string.decrypt(new int[]{12488, 186, 173, 188, 186, 177}), Integer.valueOf(0));
                            contentValues.put(decrypt_string.decrypt(new int[]{53501, 152, 147, 158, 143, 132, 141, 137}), Integer.valueOf(1));
                            database.insert(table, nullColumnHack, contentValues);
                        }
                        // Clearing is needed even for skipped rows: the id was already put, and
                        // without this it would carry into the next item's row.
                        contentValues.clear();
                    }
                    // Marks success only after every item is processed, so endTransaction in
                    // finally commits; any exception before this rolls back all rows.
                    database.setTransactionSuccessful();
                    String subTag = decrypt_string.decrypt(new int[]{38150, 66, 68, 78, 99, 106, 118, 99, 116});
                    StringBuilder logText = new StringBuilder().append(table);
                    String message = decrypt_string.decrypt(new int[]{25321, 201, 128, 135, 154, 140, 155, 157, 201, 133, 128, 154, 157, 201, 154, 128, 147, 140, 212});
                    // The logged count is list.size(), which includes skipped items: three items
                    // with one null log 3 while two rows are inserted.
                    LogHelper.info(subTag, logText.append(message).append(list.size()).toString(), appConfig);
                } catch (Exception e) {
                    String subTag2 = decrypt_string.decrypt(new int[]{32840, 12, 10, 0, 45, 36, 56, 45, 58});
                    StringBuilder logText2 = new StringBuilder().append(table);
                    String message2 = decrypt_string.decrypt(new int[]{459, 235, 162, 165, 184, 174, 185, 191, 235, 167, 162, 184, 191, 235, 174, 185, 185, 164, 185, 246});
                    LogHelper.info(subTag2, logText2.append(message2).append(list.size()).toString(), appConfig);
                    e.printStackTrace();
                    // isInTransaction runs before finally ends this batch's transaction, so it can
                    // see an open transaction and rethrow.
                    if (isInTransaction(appConfig)) {
                        throw e;
                    }
                } finally {
                    if (database != null) {
                        database.endTransaction();
                    }
                }
            }
        }

        /**
         * Returns the number of rows deleted, or 0 when no database is open or a failure is
         * dropped.
         */
        public int delete(AppConfig appConfig, String table, String whereClause, String[] whereArgs) {
            try {
                SQLiteDatabase openDatabase = openDatabase(appConfig);
                return openDatabase != null ? openDatabase.delete(table, whereClause, whereArgs) : 0;
            } catch (Exception e) {
                e.printStackTrace();
                if (isInTransaction(appConfig)) {
                    throw e;
                }
                return 0;
            }
        }

        /**
         * Checks the database the factory returns now, not one held by the caller; any error in
         * the check counts as no transaction.
         */
        private boolean isInTransaction(AppConfig appConfig) {
            try {
                SQLiteDatabase database = appConfig.getDatabaseFactory().getDatabase(appConfig.getContext());
                return database != null && database.isOpen() && database.inTransaction();
            } catch (Throwable th) {
                return false;
            }
        }
    }

    public SqlExecutor getSqlExecutor() {
        return this.sqlExecutor;
    }
}
