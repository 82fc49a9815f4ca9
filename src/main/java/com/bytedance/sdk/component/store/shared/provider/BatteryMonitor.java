/*
 * Exposes content-provider-style entry points that turn a URI into reads and writes on named
 * SharedPreferences files through ReportSender's static helpers. Each method splits the URI path
 * with a decoded separator, takes the third segment as a type or mode selector and the fourth as
 * the key, and reads the file name from a decoded query parameter. Values travel in and out as
 * strings (getType), ContentValues (insert, update) or a MatrixCursor (query). The context passed
 * to setContext is used when present, and otherwise ContextHolder's context is used.
 */
package com.bytedance.sdk.component.store.shared.provider;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;

import com.bytedance.sdk.component.store.ContextHolder;
import com.common.decrypt_string;

import java.util.Map;
import java.util.Set;

public class BatteryMonitor {

    public void init() {

    }

    /**
     * Null until setContext is called; getContext() then falls back to ContextHolder.
     */
    private Context context;

    public void setContext(Context context) {
        this.context = context;
    }

    /**
     * Returns a string rather than a MIME type: either the key-exists boolean with the decoded
     * marker after it, or the marker followed by the stored value.
     */
    public String getType(Uri uri) {
        String path = uri.getPath();
        String[] paths = path.split(decrypt_string.decrypt(new int[]{154,181}));
        // The path must yield at least four segments after the split, or this indexing throws
        // ArrayIndexOutOfBoundsException.
        String type = paths[2];
        String key = paths[3];
        boolean matches = type.equals(decrypt_string.decrypt(new int[]{27612,191,179,178,168,189,181,178}));
        String nameParameter = decrypt_string.decrypt(new int[]{49822,237,238,193,248,247,242,251,193,240,255,243,251});
        String marker = decrypt_string.decrypt(new int[]{65105});

        // One path segment asks only whether the key exists; any other returns the stored value
        if (matches) {
            // This branch passes ContextHolder's context directly, so a context set through
            // setContext is not used here.
            return ReportSender.hasKey(ContextHolder.getContext(), uri.getQueryParameter(nameParameter), key) + marker;
        }
        return marker + ReportSender.getValue(getContext(), uri.getQueryParameter(nameParameter), key, type);
    }

    private Context getContext() {
        return context == null ? ContextHolder.getContext() : context;
    }

    /**
     * Nothing is stored when values is null or has no entry under the decoded column name; the
     * method returns null in every case.
     */
    public Uri insert(Uri uri, ContentValues values) {
        if (values == null) return null;
        String path = uri.getPath();
        String[] paths = path.split(decrypt_string.decrypt(new int[]{47214,65}));

        String type = paths[2];
        String key = paths[3];
        Object value = values.get(decrypt_string.decrypt(new int[]{43787,125,106,103,126,110}));
        if (value == null) return null;
        String name = uri.getQueryParameter(decrypt_string.decrypt(new int[]{6726,53,54,25,32,47,42,35,25,40,39,43,35}));
        // putValue skips the write when the cached value for this key already equals the new one.
        ReportSender.putValue(getContext(), name, key, value);
        return null;
    }

    /**
     * When the third segment equals the decoded constant, the whole named file is cleared and no
     * key segment is read. Otherwise only the fourth-segment key is removed, and only if it
     * exists. Returns 0 in every case.
     */
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        String path = uri.getPath();
        String[] paths = path.split(decrypt_string.decrypt(new int[]{47394,13}));
        String key;
        String defaultType = decrypt_string.decrypt(new int[]{60495,44,35,42,46,33});
        String name = uri.getQueryParameter(decrypt_string.decrypt(new int[]{65387,24,27,52,13,2,7,14,52,5,10,6,14}));

        if (paths[2].equals(defaultType)) {
            ReportSender.clearValues(getContext(), name);
        } else {
            key = paths[3];
            if (ReportSender.hasKey(getContext(), name, key)) {
                ReportSender.removeValue(getContext(), name, key);
            }
        }
        return 0;
    }

    /**
     * The selection arguments are ignored, and the update is the same write that insert performs.
     */
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        if (values == null) return 0;
        insert(uri, values);
        return 0;
    }

    /**
     * Returns null unless the third segment matches the decoded constant, or when no map comes
     * back. Otherwise it builds one row per stored entry with the columns key, type label and
     * value.
     */
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        String path = uri.getPath();
        String[] paths = path.split(decrypt_string.decrypt(new int[]{28950,57}));
        String defaultType = decrypt_string.decrypt(new int[]{15860,147,145,128,171,149,152,152});
        if (!paths[2].equals(defaultType)) return null;
        String name = uri.getQueryParameter(decrypt_string.decrypt(new int[]{54803,96,99,76,117,122,127,118,76,125,114,126,118}));
        Map<String, ?> map = ReportSender.getAllValues(getContext(), name);
        if (map == null) return null;

        String defaultKey = decrypt_string.decrypt(new int[]{60417,98,116,115,114,110,115,94,111,96,108,100});
        String defaultTypeValue = decrypt_string.decrypt(new int[]{17438,125,107,108,109,113,108,65,106,103,110,123});
        String defaultValueValue = decrypt_string.decrypt(new int[]{21204,183,161,166,167,187,166,139,162,181,184,161,177});

        MatrixCursor cursor = new MatrixCursor(new String[]{defaultKey, defaultTypeValue, defaultValueValue});
        Set<String> keys = map.keySet();
        for (String key : keys) {
            Object[] objects = new Object[3];
            objects[0] = key;
            // The value goes in column 2 before the type is checked, so that column 1 can be set
            // from its runtime class. Any other class, such as a string set read back by getAll,
            // leaves column 1 null.
            objects[2] = map.get(key);
            if (objects[2] instanceof Boolean) {
                objects[1] = decrypt_string.decrypt(new int[]{22920,234,231,231,228,237,233,230});
            } else if (objects[2] instanceof String) {
                objects[1] = decrypt_string.decrypt(new int[]{25457,2,5,3,24,31,22});
            } else if (objects[2] instanceof Integer) {
                objects[1] = decrypt_string.decrypt(new int[]{36036,173,170,176});
            } else if (objects[2] instanceof Long) {
                objects[1] = decrypt_string.decrypt(new int[]{6523,23,20,21,28});
            } else if (objects[2] instanceof Float) {
                objects[1] = decrypt_string.decrypt(new int[]{3599,105,99,96,110,123});
            }
            cursor.addRow(objects);
        }
        return cursor;
    }

    /**
     * Returns a fixed decoded tag string.
     */
    public String getTag() {
        return decrypt_string.decrypt(new int[]{8367,219,240,220,223});
    }

}
