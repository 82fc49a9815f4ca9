/*
 * Client-side counterpart that turns table-level calls into ContentResolver requests on URIs built
 * from MultiProcessConfig.uriPrefix plus decoded parts, with the table name last. Every method
 * catches Throwable and returns a neutral value (nothing, 0 or null), so a failure looks the same
 * as an empty result. notifyUri reuses getType to send a command whose query string carries the
 * encoded table name.
 */
package com.bytedance.sdk.openadsdk.core.multipro.provider;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.text.TextUtils;

import com.bytedance.sdk.openadsdk.core.AppContextHolder;
import com.bytedance.sdk.openadsdk.core.multipro.MultiProcessConfig;
import com.common.decrypt_string;

public class MultiProcessResolver {

    /**
     * A null context falls back to the application holder. A failure here, such as that fallback
     * also being null, is caught and gives null, which callers treat as "do nothing".
     */
    private static ContentResolver getResolver(Context context) {
        try {
            Context c = context;
            if(c == null) {
                c = AppContextHolder.getContext();
            }
            return c.getContentResolver();
        } catch (Throwable e) {
        }
        return null;
    }

    /**
     * Rebuilt on each call. The same decoded piece sits between the other parts and again at the
     * end, so callers append the table name directly after it.
     */
    private static String getBaseUri() {
        return MultiProcessConfig.uriPrefix +
                decrypt_string.decrypt(new int[]{7995, 20}) +
                decrypt_string.decrypt(new int[]{50090, 222, 245, 206, 200}) +
                decrypt_string.decrypt(new int[]{7995, 20}) +
                decrypt_string.decrypt(new int[]{61175, 131, 131, 152, 135, 146, 153, 132, 147, 156, 217, 147, 149}) +
                decrypt_string.decrypt(new int[]{7995, 20});
    }

    public static void insert(Context c, String tableName, ContentValues values) {
        if(values == null || TextUtils.isEmpty(tableName)) {
            return;
        }
        try {
            ContentResolver resolver = getResolver(c);
            if(resolver != null) {
                // The returned URI is ignored; a rejected insert and a successful one look the
                // same here.
                resolver.insert(Uri.parse(getBaseUri() + tableName), values);
            }
        } catch (Throwable e) {
        }
    }

    public static int delete(Context c, String tableName, String selection, String[] selectionArgs) {
        if(TextUtils.isEmpty(tableName)) {
            return 0;
        }
        try {
            ContentResolver resolver = getResolver(c);
            if(resolver != null) {
                // 0 comes back for an empty table name, a missing resolver or any thrown error, as
                // well as when no rows match.
                return resolver.delete(Uri.parse(getBaseUri() + tableName), selection, selectionArgs);
            }
        } catch (Throwable e) {
        }
        return 0;
    }

    public static int update(Context c, String tableName, ContentValues values, String selection, String[] selectionArgs) {
        if(values == null || TextUtils.isEmpty(tableName)) {
            return 0;
        }
        try {
            ContentResolver resolver = getResolver(c);
            if(resolver != null) {
                return resolver.update(Uri.parse(getBaseUri() + tableName), values, selection, selectionArgs);
            }
        } catch (Throwable e) {
        }
        return 0;
    }

    public static Cursor query(Context c, String tableName, String[] projection, String selection,
                               String[] selectionArgs, String groupBy, String having, String orderBy) {
        if(TextUtils.isEmpty(tableName)) {
            return null;
        }
        try {
            ContentResolver resolver = getResolver(c);
            if(resolver != null) {
                // groupBy and having are accepted but dropped, because ContentResolver.query has
                // no place for them; the provider passes null for both anyway.
                return resolver.query(Uri.parse(getBaseUri() + tableName), projection, selection, selectionArgs, orderBy);
            }
        } catch (Throwable e) {
        }
        return null;
    }

    public static void notifyUri(Context c, String tableName) {
        if(TextUtils.isEmpty(tableName)) {
            return;
        }
        try {
            ContentResolver resolver = getResolver(c);
            if(resolver != null) {
                // Extra decoded segments are added after the base so the provider's getType finds
                // an action in segment 4. Uri.encode keeps the table name intact inside the query
                // string.
                resolver.getType(Uri.parse(getBaseUri() +
                        decrypt_string.decrypt(new int[]{5650, 103, 124, 121, 124, 125, 101, 124}) +
                        decrypt_string.decrypt(new int[]{12529, 222}) +
                        decrypt_string.decrypt(new int[]{4638, 123, 102, 123, 125, 77, 79, 82}) +
                        decrypt_string.decrypt(new int[]{46505, 150, 218, 216, 197, 148}) +
                        Uri.encode(tableName)));
            }
        } catch (Throwable e) {
        }
    }
}
