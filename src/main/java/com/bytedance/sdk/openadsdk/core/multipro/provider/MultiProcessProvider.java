/*
 * Serves database requests arriving from other processes. Each handler rejects a bad URI and
 * splits the path with a decoded separator. It reads segment 2 as the database name and segment 3
 * as the table name, and acts only when the database name equals a decoded constant. The work goes
 * to the shared MultiProcessDb database. getType also works as a command channel: a fifth segment
 * selects either running SQL carried in a query parameter or one transaction step, so callers must
 * send begin, mark-successful and end in that order.
 */
package com.bytedance.sdk.openadsdk.core.multipro.provider;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.text.TextUtils;

import com.bytedance.sdk.component.utils.Logger2;
import com.bytedance.sdk.openadsdk.ITTProvider;
import com.bytedance.sdk.openadsdk.core.AppContextHolder;
import com.bytedance.sdk.openadsdk.core.MultiProcessDb;
import com.common.decrypt_string;

public class MultiProcessProvider implements ITTProvider {

    /**
     * Null until injectContext is called; getContext then falls back to the application-wide
     * holder.
     */
    private Context context;

    @Override
    public void init() {
    }

    @Override
    public void injectContext(Context context) {
        this.context = context;
    }

    /**
     * Shared guard for every handler: a null URI or an empty path logs once and makes the caller
     * return its neutral result, which is null or 0.
     */
    private boolean isInvalidUri(Uri uri) {
        boolean invalid = uri == null || TextUtils.isEmpty(uri.getPath());
        if(invalid) {
            Logger2.log(decrypt_string.decrypt(new int[]{50188, 72, 78, 65, 121, 96, 120, 101, 92, 126, 99, 122, 101, 104, 105, 126, 69, 97, 124, 96}), decrypt_string.decrypt(new int[]{15223, 74, 74, 20, 31, 18, 20, 28, 87, 2, 5, 30, 87, 30, 4, 87, 25, 2, 27, 27, 74, 74}));
        }
        return invalid;
    }

    private Context getContext() {
        return context == null ? AppContextHolder.getContext() : context;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        if(isInvalidUri(uri)) {
            return null;
        }
        // Segments 0 and 1 are not read. A path that splits into fewer than four parts, or whose
        // database segment does not match, ends at the null cursor below.
        String[] uriSplit = uri.getPath().split(decrypt_string.decrypt(new int[]{30507, 4}));
        if(uriSplit != null && uriSplit.length >= 4) {
            String dbName = uriSplit[2];
            String tableName = uriSplit[3];
            if(decrypt_string.decrypt(new int[]{46123, 95, 95, 68, 91, 78, 69, 88, 79, 64, 5, 79, 73}).equals(dbName)) {
                // groupBy and having are always passed as null, so grouping cannot be requested
                // through this route. sortOrder is forwarded unchanged.
                return MultiProcessDb.getInstance(getContext()).getDatabase()
                        .query(tableName,  projection, selection, selectionArgs, null, null, sortOrder);
            }
        }
        return null;
    }

    @Override
    public String getType(Uri uri) {

        if(isInvalidUri(uri)) {
            return null;
        }
        // This needs five segments, since the action is in segment 4. The method returns null on
        // every path and is called only for its side effects.
        String[] uriSplit = uri.getPath().split(decrypt_string.decrypt(new int[]{29520, 127}));
        if(uriSplit != null && uriSplit.length >= 5) {
            String type = uriSplit[2];
            String tableName = uriSplit[3];
            String action = uriSplit[4];
            if(decrypt_string.decrypt(new int[]{48241, 5, 5, 30, 1, 20, 31, 2, 21, 26, 95, 21, 19}).equals(type)) {
                if(decrypt_string.decrypt(new int[]{48273, 244, 233, 244, 242, 194, 192, 221}).equals(action)) {
                    // The value is URI-decoded before it is executed. A missing or empty parameter
                    // runs nothing and returns quietly.
                    String encodeString = uri.getQueryParameter(decrypt_string.decrypt(new int[]{58335, 172, 174, 179}));
                    if(!TextUtils.isEmpty(encodeString)) {
                        String decoded = Uri.decode(encodeString);
                        MultiProcessDb.getInstance(getContext()).getDatabase().execSQL(decoded);
                    }
                } else if(decrypt_string.decrypt(new int[]{17420, 120, 126, 109, 98, 127, 109, 111, 120, 101, 99, 98, 78, 105, 107, 101, 98}).equals(action)) {
                    // This opens a transaction on the shared database; it only commits if a later
                    // mark-successful call comes before the end call.
                    MultiProcessDb.getInstance(getContext()).getDatabase().beginTransaction();
                } else if(decrypt_string.decrypt(new int[]{63336, 28, 26, 9, 6, 27, 9, 11, 28, 1, 7, 6, 59, 13, 28, 59, 29, 11, 11, 13, 27, 27}).equals(action)) {
                    MultiProcessDb.getInstance(getContext()).getDatabase().setTransactionSuccessful();
                } else if(decrypt_string.decrypt(new int[]{43641, 13, 11, 24, 23, 10, 24, 26, 13, 16, 22, 23, 60, 23, 29}).equals(action)) {
                    // Ending without the mark-successful step rolls back everything done since
                    // begin.
                    MultiProcessDb.getInstance(getContext()).getDatabase().endTransaction();
                }
            }
        }
        return null;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {

        if(isInvalidUri(uri)) {
            return null;
        }
        String[] uriSplit = uri.getPath().split(decrypt_string.decrypt(new int[]{30219, 36}));
        if(uriSplit != null && uriSplit.length >= 4) {
            String dbName = uriSplit[2];
            String tableName = uriSplit[3];
            if(decrypt_string.decrypt(new int[]{42442, 190, 190, 165, 186, 175, 164, 185, 174, 161, 228, 174, 168}).equals(dbName)) {
                // The returned row id is discarded and null is returned, so a caller cannot tell a
                // failed insert from a successful one.
                MultiProcessDb.getInstance(getContext()).getDatabase().insert(tableName, null, values);
            }
        }

        return null;
    }

    @Override
    public String getTableName() {
        return decrypt_string.decrypt(new int[]{5358, 154, 177, 138, 140});
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        if(isInvalidUri(uri)) {
            return 0;
        }
        String[] uriSplit = uri.getPath().split(decrypt_string.decrypt(new int[]{4972, 67}));
        if(uriSplit != null && uriSplit.length >= 4) {
            String dbName = uriSplit[2];
            String tableName = uriSplit[3];
            if(decrypt_string.decrypt(new int[]{62783, 75, 75, 80, 79, 90, 81, 76, 91, 84, 17, 91, 93}).equals(dbName)) {
                // The affected row count is passed back. 0 also covers an invalid URI or a
                // mismatched database name.
                return MultiProcessDb.getInstance(getContext()).getDatabase().delete(tableName, selection, selectionArgs);
            }
        }
        return 0;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        if(isInvalidUri(uri)) {
            return 0;
        }
        String[] uriSplit = uri.getPath().split(decrypt_string.decrypt(new int[]{21233, 222}));
        if(uriSplit != null && uriSplit.length >= 4) {
            String dbName = uriSplit[2];
            String tableName = uriSplit[3];
            if(decrypt_string.decrypt(new int[]{36360, 124, 124, 103, 120, 109, 102, 123, 108, 99, 38, 108, 106}).equals(dbName)) {
                // Same path rules as delete: the updated row count, or 0 when the URI is rejected.
                return MultiProcessDb.getInstance(getContext()).getDatabase().update(tableName, values, selection, selectionArgs);
            }
        }
        return 0;
    }
}
