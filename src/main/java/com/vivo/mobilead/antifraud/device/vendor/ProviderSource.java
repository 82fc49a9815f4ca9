/*
 * Queries a content provider with one selection argument and returns the named column of the first
 * row. It returns the default string if the cursor is null, the column is absent or any Throwable
 * occurs.
 */
package com.vivo.mobilead.antifraud.device.vendor;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

import com.common.decrypt_string;

public final class ProviderSource extends AsyncSource {
    private Context context;

    ProviderSource(Context context) {
        this.context = context;
    }

    @Override
    public final String fetchValue() {
        String result = decrypt_string.decrypt(new int[]{30430});

        try {
            Uri uri = Uri.parse(decrypt_string.decrypt(new int[]{28574, 253, 241, 240, 234, 251, 240, 234, 164, 177, 177, 253, 241, 243, 176, 243, 251, 247, 228, 235, 176, 248, 242, 231, 243, 251, 176, 241, 238, 251, 240, 247, 250, 237, 250, 245, 177}));
            ContentResolver resolver = this.context.getContentResolver();
            String selectionArg = decrypt_string.decrypt(new int[]{24405, 58, 52, 60, 49});
            // Selection arguments are passed with a null selection, which leaves their use to the
            // provider.
            Cursor cursor = resolver.query(uri, null, null, new String[]{selectionArg}, null);
            if (cursor == null) {
                return result;
            }

            cursor.moveToFirst();
            String columnName = decrypt_string.decrypt(new int[]{40589, 251, 236, 225, 248, 232});
            int columnIndex = cursor.getColumnIndex(columnName);
            // A negative index means the column is missing, so the default is kept.
            String value = columnIndex >= 0 ? cursor.getString(columnIndex) : result;

            cursor.close();
            result = value;
        } catch (Throwable ignored) {
        }

        return result;
    }
}
