package com.bytedance.sdk.openadsdk;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

/**
 * One handler behind the SDK's multi-process content provider (TTMultiProvider). The provider
 * picks the handler whose table name is the first segment of the uri path.
 */
public interface ITTProvider {
    void init();

    void injectContext(Context context);

    String getTableName();

    Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder);

    String getType(Uri uri);

    Uri insert(Uri uri, ContentValues values);

    int delete(Uri uri, String selection, String[] selectionArgs);

    int update(Uri uri, ContentValues values, String selection, String[] selectionArgs);
}
