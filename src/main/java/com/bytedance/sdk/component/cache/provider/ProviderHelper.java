/*
 * Static helpers that check the table name or URI, then delegate to the SQL executor of the
 * DbHelper singleton. Any Throwable is caught and only logged through SdkLogger with the given
 * AppConfig. Callers get a neutral result instead of an exception: nothing for inserts, 0 for
 * delete and update, null for query, and a decrypted status string for removeByUri.
 */
package com.bytedance.sdk.component.cache.provider;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.text.TextUtils;

import com.bytedance.sdk.component.log.SdkLogger;
import com.bytedance.sdk.component.stats.api.AppConfig;
import com.bytedance.sdk.component.stats.api.CacheItem;
import com.common.decrypt_string;

import java.util.List;

public class ProviderHelper {
    /**
     * Does nothing when values is null or the table name is null or empty. Errors are swallowed,
     * so callers cannot tell whether the row was written.
     */
    public static void insert(Context context, String table, ContentValues values, AppConfig logger) {
        if (values != null && !TextUtils.isEmpty(table)) {
            try {
                DbHelper.getInstance(context).getSqlExecutor().insert(logger, table, null, values);
            } catch (Throwable th) {
                SdkLogger.debug(decrypt_string.decrypt(new int[]{18838, 255, 248, 229, 243, 228, 226, 182, 255, 241, 248, 249, 228, 243} ), logger);
            }
        }
    }

    /**
     * Uses the same guard and error handling as the single-row overload but hands the whole list
     * to the executor in one call. An empty, non-null list still reaches the executor.
     */
    public static void insert(Context context, String table, List<CacheItem> cacheItems, AppConfig logger) {
        if (cacheItems != null && !TextUtils.isEmpty(table)) {
            try {
                DbHelper.getInstance(context).getSqlExecutor().insert(logger, table, null, cacheItems);
            } catch (Throwable th) {
                SdkLogger.debug(decrypt_string.decrypt(new int[]{41955, 138, 141, 144, 134, 145, 151, 195, 138, 132, 141, 140, 145, 134} ), logger);
            }
        }
    }

    /**
     * Returns the executor's count, or 0 both for an empty table name and for any failure. A
     * result of 0 therefore does not separate "nothing matched" from an error.
     */
    public static int delete(Context context, String table, String selection, String[] selectionArgs, AppConfig logger) {
        if (TextUtils.isEmpty(table)) {
            return 0;
        }
        String s = decrypt_string.decrypt(new int[]{34564, 64, 70, 73, 113, 104, 112, 109, 81, 112, 109, 104, 119, 36, 36, 96, 97, 104, 97, 112, 97, 36, 119, 112, 101, 118, 112} );
        try {
            // Logged on every call with a non-empty table, before the executor runs.
            SdkLogger.debug(s, logger);
            return DbHelper.getInstance(context).getSqlExecutor().delete(logger, table, selection, selectionArgs);
        } catch (Throwable th) {
            SdkLogger.debug(decrypt_string.decrypt(new int[]{40972, 104, 105, 96, 105, 120, 105, 44, 101, 107, 98, 99, 126, 105} ), logger);
            return 0;
        }
    }

    /**
     * Returns 0 when values is null, the table is empty, or the executor throws. Otherwise it
     * returns the executor's count.
     */
    public static int update(Context context, String table, ContentValues values, String where, String[] whereArgs, AppConfig logger) {
        if (values != null && !TextUtils.isEmpty(table)) {
            try {
                return DbHelper.getInstance(context).getSqlExecutor().update(logger, table, values, where, whereArgs);
            } catch (Throwable th) {
                SdkLogger.debug(decrypt_string.decrypt(new int[]{54410, 255, 250, 238, 235, 254, 239, 170, 227, 237, 228, 229, 248, 239} ), logger);
                return 0;
            }
        }
        return 0;
    }

    /**
     * Returns null for an empty table name or on any failure, so callers must null-check the
     * Cursor before use.
     */
    public static Cursor query(Context context, String table, String[] projection, String selection, String[] selectionArgs, String groupBy, String having, String sortOrder, AppConfig logger) {
        if (TextUtils.isEmpty(table)) {
            return null;
        }
        try {
            return DbHelper.getInstance(context).getSqlExecutor().query(logger, table, projection, selection, selectionArgs, groupBy, having, sortOrder);
        } catch (Throwable th) {
            SdkLogger.debug(decrypt_string.decrypt(new int[]{43082, 59, 63, 47, 56, 51, 106, 35, 45, 36, 37, 56, 47} ), logger);
            return null;
        }
    }

    /**
     * Treats uri as URL-encoded SQL: it is decoded with Uri.decode and executed as-is. Every
     * outcome returns a decrypted status string instead of throwing. On failure, the exception
     * message is appended to that string.
     */
    public static String removeByUri(Context context, String uri, AppConfig logger) {
        if (TextUtils.isEmpty(uri)) {
            return decrypt_string.decrypt(new int[]{32615, 20, 22, 11, 71, 14, 20, 71, 9, 18, 11, 11} );
        }
        try {
            DbHelper.getInstance(context).getSqlExecutor().execSql(logger, Uri.decode(uri));
        } catch (Throwable th) {
            SdkLogger.debug(decrypt_string.decrypt(new int[]{53191, 162, 191, 162, 164, 148, 150, 139, 231, 174, 160, 169, 168, 181, 162} ), logger);
            return decrypt_string.decrypt(new int[]{25092, 97, 124, 97, 103, 36, 119, 117, 104, 36, 97, 124, 103, 97, 116, 112, 109, 107, 106, 62} ) + th.getMessage();
        }
        return decrypt_string.decrypt(new int[]{39049, 236, 241, 236, 234, 218, 248, 229, 169, 230, 226} );
    }
}
