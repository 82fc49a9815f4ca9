/*
 * Uses a Context's ContentResolver to read one value from, or bulk-insert rows into, content URIs
 * selected by an integer type code. queryValue maps codes 0 to 5 to fixed URIs, appending info for
 * some of them, and returns one string column from the first row. bulkInsertValues maps codes 6
 * and 7 and reports whether any row was inserted. Both return null or false for unknown codes and
 * for failures, logging through ProviderLogger instead of throwing.
 */
package com.vivo.mobilead.provider;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

import com.common.decrypt_string;

public class ProviderClient {
    private Context context;

    /**
     * The context is used on every call. With a null context, each resolver lookup throws inside
     * the try and the method returns null or false.
     */
    ProviderClient(Context context) {
        this.context = context;
    }

    /**
     * Codes 1, 2 and 4 append info to the base URI exactly as given; codes 0, 3 and 5 ignore info.
     * For example, type 3 with any info parses the same fixed URI.
     */
    String queryValue(int type, String info) {
        String tag = decrypt_string.decrypt(new int[]{0x8df, 0x89, 0x92, 0x8c, 0x80, 0x8c, 0x9b, 0x94, 0x80, 0x9b, 0x9d});
        Cursor cursor = null;
        String data = null;
        Uri uri = null;
        // A type outside 0 to 5 leaves uri null, and the method returns null before the resolver
        // is used.
        switch (type) {
            case 0:
                uri = Uri.parse(decrypt_string.decrypt(new int[]{11956, 215, 219, 218, 192, 209, 218, 192, 142, 155, 155, 215, 219, 217, 154, 194, 221, 194, 219, 154, 194, 217, 199, 154, 253, 208, 228, 198, 219, 194, 221, 208, 209, 198, 155, 253, 208, 209, 218, 192, 221, 210, 221, 209, 198, 253, 208, 155, 251, 245, 253, 240}));
                break;
            case 1:
                uri = Uri.parse(decrypt_string.decrypt(new int[]{62255, 76, 64, 65, 91, 74, 65, 91, 21, 0, 0, 76, 64, 66, 1, 89, 70, 89, 64, 1, 89, 66, 92, 1, 102, 75, 127, 93, 64, 89, 70, 75, 74, 93, 0, 102, 75, 74, 65, 91, 70, 73, 70, 74, 93, 102, 75, 0, 121, 110, 102, 107, 112}) + info);
                break;
            case 2:
                uri = Uri.parse(decrypt_string.decrypt(new int[]{50213, 70, 74, 75, 81, 64, 75, 81, 31, 10, 10, 70, 74, 72, 11, 83, 76, 83, 74, 11, 83, 72, 86, 11, 108, 65, 117, 87, 74, 83, 76, 65, 64, 87, 10, 108, 65, 64, 75, 81, 76, 67, 76, 64, 87, 108, 65, 10, 100, 100, 108, 97, 122}) + info);
                break;
            case 3:
                uri = Uri.parse(decrypt_string.decrypt(new int[]{18283, 8, 4, 5, 31, 14, 5, 31, 81, 68, 68, 8, 4, 6, 69, 29, 2, 29, 4, 69, 29, 6, 24, 69, 34, 15, 59, 25, 4, 29, 2, 15, 14, 25, 68, 34, 15, 14, 5, 31, 2, 13, 2, 14, 25, 34, 15, 68, 62, 47, 34, 47}));
                break;
            case 4:
                uri = Uri.parse(decrypt_string.decrypt(new int[]{38523, 24, 20, 21, 15, 30, 21, 15, 65, 84, 84, 24, 20, 22, 85, 13, 18, 13, 20, 85, 13, 22, 8, 85, 50, 31, 43, 9, 20, 13, 18, 31, 30, 9, 84, 50, 31, 30, 21, 15, 18, 29, 18, 30, 9, 50, 31, 84, 52, 58, 50, 63, 40, 47, 58, 47, 46, 40, 36}) + info);
                break;
            case 5:
                uri = Uri.parse(decrypt_string.decrypt(new int[]{39101, 222, 210, 211, 201, 216, 211, 201, 135, 146, 146, 222, 210, 208, 147, 203, 212, 203, 210, 147, 220, 223, 216, 147, 216, 197, 212, 217, 216, 211, 201, 212, 219, 212, 216, 207, 146, 218, 200, 212, 217}));
                break;
        }
        if (uri == null) {
            return null;
        }
        try {
            // Requests all columns with no selection or sort order, then reads at most the first
            // row.
            cursor = context.getContentResolver().query(uri, null, null, null, null);
            if (cursor == null) {
                ProviderLogger.info(tag, decrypt_string.decrypt(new int[]{0xde17, 0x65, 0x72, 0x63, 0x62, 0x65, 0x79, 0x37, 0x74, 0x62, 0x65, 0x64, 0x78, 0x65, 0x37, 0x7e, 0x64, 0x37, 0x79, 0x62, 0x7b, 0x7b, 0x3b, 0x65, 0x72, 0x63, 0x62, 0x65, 0x79}));
            } else if (cursor.moveToNext()) {
                data = cursor.getString(cursor.getColumnIndex(decrypt_string.decrypt(new int[]{0x7004, 0x72, 0x65, 0x68, 0x71, 0x61})));
            }
        } catch (Exception e) {
            ProviderLogger.error(tag, decrypt_string.decrypt(new int[]{0x3857, 0x25, 0x32, 0x23, 0x22, 0x25, 0x39, 0x77, 0x34, 0x22, 0x25, 0x24, 0x38, 0x25, 0x77, 0x3e, 0x24, 0x77, 0x32, 0x25, 0x25, 0x38, 0x25}));
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return data;
    }

    /**
     * Only types 6 and 7 are mapped, each with info appended. Any other code returns false without
     * inserting anything.
     */
    boolean bulkInsertValues(int type, String info, ContentValues[] values) {
        String tag = decrypt_string.decrypt(new int[]{0xe243, 0x15, 0xe, 0x10, 0x1c, 0x10, 0x7, 0x8, 0x1c, 0x7, 0x1});
        Uri uri = null;
        switch (type) {
            case 6:
                uri = Uri.parse(decrypt_string.decrypt(new int[]{44232, 171, 167, 166, 188, 173, 166, 188, 242, 231, 231, 171, 167, 165, 230, 190, 161, 190, 167, 230, 190, 165, 187, 230, 129, 172, 152, 186, 167, 190, 161, 172, 173, 186, 231, 129, 172, 173, 166, 188, 161, 174, 161, 173, 186, 129, 172, 231, 135, 137, 129, 140, 138, 132, 137, 139, 131, 151}) + info);
                break;
            case 7:
                uri = Uri.parse(decrypt_string.decrypt(new int[]{6683, 120, 116, 117, 111, 126, 117, 111, 33, 52, 52, 120, 116, 118, 53, 109, 114, 109, 116, 53, 109, 118, 104, 53, 82, 127, 75, 105, 116, 109, 114, 127, 126, 105, 52, 82, 127, 126, 117, 111, 114, 125, 114, 126, 105, 82, 127, 52, 72, 79, 90, 79, 82, 72, 79, 82, 88, 72, 68}) + info);
                break;
        }
        if (uri == null) {
            return false;
        }
        try {
            // bulkInsert returns the number of rows inserted. The count is logged, and 0 becomes
            // false.
            int count = context.getContentResolver().bulkInsert(uri, values);
            ProviderLogger.info(tag, decrypt_string.decrypt(new int[]{0xa335, 0x5c, 0x5b, 0x46, 0x50, 0x47, 0x41, 0xf}) + count);
            return count != 0;
        } catch (Exception e) {
            // Any exception is logged here and the method falls through to return false.
            ProviderLogger.error(tag, decrypt_string.decrypt(new int[]{0x793b, 0x49, 0x5e, 0x4f, 0x4e, 0x49, 0x55, 0x1b, 0x52, 0x55, 0x48, 0x5e, 0x49, 0x4f, 0x1b, 0x52, 0x48, 0x1b, 0x5e, 0x49, 0x49, 0x54, 0x49}));
        }
        return false;
    }
}
