/*
 * Reads one string from a content provider by querying a fixed URI and taking one named column
 * from the first row. DeviceInfoFetcher picks it for one manufacturer match. When the resolver or
 * the cursor is null, the preset fallback string is returned.
 */
package com.vivo.mobilead.antifraud.device.vendor;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

import com.common.decrypt_string;

public final class ContentResolverSource extends AsyncSource {

    private Context context;

    ContentResolverSource(Context context) {
        this.context = context;
    }

    @Override
    public final String fetchValue() {
        String uriString = decrypt_string.decrypt(new int[]{34659, 0, 12, 13, 23, 6, 13, 23, 89, 76, 76, 0, 12, 14, 77, 21, 10, 21, 12, 77, 21, 14, 16, 77, 42, 7, 51, 17, 12, 21, 10, 7, 6, 17, 76, 42, 7, 6, 13, 23, 10, 5, 10, 6, 17, 42, 7, 76, 44, 34, 42, 39});
        String result = decrypt_string.decrypt(new int[]{52306});

        Uri uri = Uri.parse(uriString);
        ContentResolver contentResolver = context.getContentResolver();
        if (contentResolver == null) {
            return result;
        }

        // With null projection, selection, arguments and sort order, the query asks for every
        // column of every row the provider offers.
        Cursor cursor = contentResolver.query(uri, null, null, null, null);
        if (cursor != null) {
            // Only the first row is read, and the cursor is closed once its value has been taken.
            cursor.moveToNext();
            String columnName = decrypt_string.decrypt(new int[]{29529, 47, 56, 53, 44, 60});
            int columnIndex = cursor.getColumnIndex(columnName);
            result = cursor.getString(columnIndex);
            cursor.close();
        }

        return result;
    }
}
