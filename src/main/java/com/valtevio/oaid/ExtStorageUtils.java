/*
 * Static helpers that create, find, write and read files through the Android MediaStore content
 * resolver, plus a reader for text assets. createInDCIM and createDeviceInDownload insert one row
 * built from ContentValues and return the new content Uri. queryUriInDCIM and queryUriInDownload
 * scan a query result for rows whose path column contains a given name, and rebuild a Uri from the
 * collection Uri plus a column value. writeByUri and readByUri move text through Uris like those.
 * No state is kept between calls.
 */
package com.valtevio.oaid;

import android.content.ContentValues;
import android.content.Context;
import android.content.res.AssetManager;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.util.Log;

import com.common.decrypt_string;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

public class ExtStorageUtils {
    private static final String TAG = "Oaid_ExtStorageUtils";
    private static final String DCIM_CACHE_RELATIVE_PATH = "DCIM/Sample";
    /**
     * Returns every matching Uri string from the external images collection. It returns an empty
     * list when rows exist but none match. It returns null when the cursor has no rows or any
     * exception occurs. A null cursor, a missing column (index -1 makes getString throw) and a
     * null path all end up in the catch block.
     */
    public static List<String> queryUriInDCIM(Context context, String cacheFileName){
        String separator = decrypt_string.decrypt(new int[]{11781, 37});
        String logTag = decrypt_string.decrypt(new int[]{7956, 91, 117, 125, 112, 75, 81, 108, 96, 71, 96, 123, 102,
                117, 115, 113, 65, 96, 125, 120, 103});
        List<String> uriIds = new ArrayList<>();
        Uri imageUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
        Cursor cursor = null;
        try {
            cursor = context.getContentResolver().query(imageUri,null,
                    decrypt_string.decrypt(new int[]{52053, 39, 48, 57, 52, 33, 60, 35, 48, 10, 37, 52,
                            33, 61, 117, 57, 60, 62, 48, 117, 114, 17, 22, 28, 24, 122, 12, 17, 1, 13, 122, 112,
                            114}), null, null);
            int nData = cursor.getColumnIndex(decrypt_string.decrypt(new int[]{65021, 162, 153, 148, 142, 141, 145, 156,
                    132, 162, 147, 156, 144, 152}));
            int nTitle = cursor.getColumnIndex(decrypt_string.decrypt(new int[]{52889, 235, 252, 245, 248, 237, 240, 239,
                    252, 198, 233, 248, 237, 241}));
            int nSize  = cursor.getColumnIndex(decrypt_string.decrypt(new int[]{27398, 89, 111, 98}));
            // An empty result gives null rather than an empty list, so callers must handle both.
            if(!cursor.moveToFirst()) {
                return null;
            }
            String strPath;
            String strTitle;
            String nSizeRet;
            do{
                strPath = cursor.getString(nData);
                strTitle = cursor.getString(nTitle);
                nSizeRet = cursor.getString(nSize);
                Log.d(logTag,decrypt_string.decrypt(new int[]{609, 16, 20, 4, 19, 24, 52, 19, 8, 40, 15,
                        37, 34, 40, 44, 91, 65}) + strPath + separator + strTitle + separator + nSizeRet);
                // Matching is a plain substring test, so cacheFileName also matches any longer
                // path that contains it.
                if(strPath.contains(cacheFileName)) {
                    // The Uri string is the collection Uri, File.separator and the value read into
                    // nSizeRet. For example, a value of 42 yields the collection Uri followed by
                    // "/42".
                    String uriId = imageUri + File.separator + nSizeRet;
                    Log.d(logTag, decrypt_string.decrypt(new int[]{6889, 152, 156, 140, 155, 144, 188,
                            155, 128, 160, 135, 173, 170, 160, 164, 201, 155, 140, 157, 211, 201}) + uriId);

                    uriIds.add(uriId);
                }
            }while(cursor.moveToNext());
            return uriIds;
        } catch (Exception ex) {
            return null;
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }
    /**
     * Inserts one row into the external images collection, with fileName as one of three values.
     * It returns the new Uri, or null when the insert throws or the provider returns null.
     */
    public static Uri createInDCIM(Context context, String fileName) {
        Uri insertUri = null;
        ContentValues values = new ContentValues();
        values.put(decrypt_string.decrypt(new int[]{289, 76, 72, 76, 68, 126, 85, 88, 81, 68}),
                decrypt_string.decrypt(new int[]{46239, 246, 242, 254, 248, 250, 176, 239, 241, 248}));
        values.put(decrypt_string.decrypt(new int[]{17266, 45, 22, 27, 1, 2, 30, 19, 11, 45, 28, 19, 31, 23}), fileName);
        values.put(decrypt_string.decrypt(new int[]{15075, 145, 134, 143, 130, 151, 138, 149, 134, 188, 147, 130, 151,
                139}),decrypt_string.decrypt(new int[]{33830, 98, 101, 111, 107, 9, 127, 98, 114, 126}));
        Uri contentUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
        try {
            // Any exception from insert is swallowed, so a refused insert shows up only as a null
            // return and in the log line below.
            insertUri = context.getContentResolver().insert(contentUri, values);
        } catch (Exception e) {
        }
        Log.d(decrypt_string.decrypt(new int[]{27447, 120, 86, 94, 83, 104, 114, 79, 67, 100, 67, 88, 69, 86, 80, 82,
                98, 67, 94, 91, 68}),decrypt_string.decrypt(new int[]{59488, 3, 18, 5, 1, 20, 5, 52, 5, 24, 20, 41, 14,
                36, 35, 41, 45, 64, 21, 18, 9, 90, 64}) + insertUri);
        return insertUri;
    }

    /**
     * Same as createInDCIM, but the row goes into the Files collection of the volume named by the
     * decrypt_string result. Here too fileName is one of three values.
     */
    public static Uri createDeviceInDownload(Context context, String fileName) {
        Uri insertUri = null;
        ContentValues values = new ContentValues();
        values.put(decrypt_string.decrypt(new int[]{27629, 128, 132, 128, 136, 178, 153, 148, 157, 136}),
                decrypt_string.decrypt(new int[]{36979, 7, 22, 11, 7, 92, 3, 31, 18, 26, 29}));
        values.put(decrypt_string.decrypt(new int[]{23918, 49, 10, 7, 29, 30, 2, 15, 23, 49, 0, 15, 3, 11}), fileName);
        values.put(decrypt_string.decrypt(new int[]{23926, 4, 19, 26, 23, 2, 31, 0, 19, 41, 6, 23, 2, 30}),
                decrypt_string.decrypt(new int[]{54495, 155, 176, 168, 177, 179, 176, 190, 187, 240, 134, 155, 139, 135}));
        Uri contentUri = MediaStore.Files.getContentUri(decrypt_string.decrypt(new int[]{17182, 123, 102, 106, 123, 108,
                112, 127, 114}));
        try {
            insertUri = context.getContentResolver().insert(contentUri, values);
        } catch (Exception e) {
        }
        Log.d(decrypt_string.decrypt(new int[]{9174, 153, 183, 191, 178, 137, 147, 174, 162, 133, 162, 185, 164, 183,
                177, 179, 131, 162, 191, 186, 165}),decrypt_string.decrypt(new int[]{41500, 127, 110, 121, 125, 104, 121,
                85, 114, 88, 115, 107, 114, 112, 115, 125, 120, 60, 105, 110, 117, 38, 60}) + insertUri);
        return insertUri;
    }

    /**
     * Unlike queryUriInDCIM, exceptions from query or from reading a column propagate to the
     * caller after finally closes the cursor. It returns null only for a null cursor or no match.
     * It keeps the last matching row rather than collecting all of them.
     */
    public static Uri queryUriInDownload(Context context, String fileName) {
        Uri imageUri = MediaStore.Files.getContentUri(decrypt_string.decrypt(new int[]{10229, 144, 141, 129, 144,
                135, 155, 148, 153}));
        final Cursor cursor = context.getContentResolver().query(imageUri,null,
                (decrypt_string.decrypt(new int[]{16248, 10, 29, 20, 25, 12, 17, 14, 29, 39, 8, 25, 12, 16, 88, 20,
                        17, 19, 29, 88, 95, 60, 23, 15, 22, 20, 23, 25, 28, 87, 93, 95}) ), null, null);
        if (cursor == null) {
            return null;
        }
        try {
            int nData = cursor.getColumnIndex(decrypt_string.decrypt(new int[]{36189, 2, 57, 52, 46, 45, 49, 60, 36, 2,
                    51, 60, 48, 56}));
            int nTitle = cursor.getColumnIndex(decrypt_string.decrypt(new int[]{52567, 37, 50, 59, 54, 35, 62, 33, 50,
                    8, 39, 54, 35, 63}));
            int nSize  = cursor.getColumnIndex(decrypt_string.decrypt(new int[]{19881, 246, 192, 205}));
            // The result of moveToFirst is ignored because the loop positions the cursor itself
            // with moveToPosition.
            cursor.moveToFirst();
            String strPath;
            Uri uri = null;
            if (cursor.getCount() > 0) {
                for(int i = 0; i < cursor.getCount(); i++) {
                    cursor.moveToPosition(i);
                    strPath = cursor.getString(nData);
                    String strTitle = cursor.getString(nTitle);
                    String nSizeRet = cursor.getString(nSize);

                    // The path must contain fileName followed by the decrypt_string suffix. When
                    // several rows match, each later match overwrites uri.
                    if (strPath.contains(fileName + decrypt_string.decrypt(new int[]{1586, 28, 70, 74, 70}))) {
                         uri = Uri.parse(imageUri + File.separator + nSizeRet);
                    }
                }
            }
            return uri;
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    /**
     * Writes data as bytes in the platform default charset, since getBytes() takes no charset. A
     * null uri, or a null stream from the resolver, makes this a no-op. IOExceptions are only
     * printed, so the caller cannot tell that a write failed.
     */
    public static void writeByUri(Context context, Uri uri, String data) {
        OutputStream os = null;
        try {
            if (uri != null) {
                os = context.getContentResolver().openOutputStream(uri);
            }
            if (os != null) {
                os.write(data.getBytes());
                os.flush();
                // The finally block closes the stream again, which also covers the path where
                // write or flush throws before this line.
                os.close();
            }
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (os != null) {
                try {
                    os.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Reads the whole stream one char at a time, in the charset named by the decrypt_string
     * result. On a null uri, a null stream or an IOException it returns errString instead of null,
     * so callers must compare against that value to detect failure.
     */
    public static String readByUri(Context context, Uri uri) {
        StringBuffer result = new StringBuffer();
        String errString = decrypt_string.decrypt(new int[]{55878});
        InputStream is = null;
        try {
            if (uri != null) {
                is = context.getContentResolver().openInputStream(uri);
            }
            if (is != null) {
                InputStreamReader isr = new InputStreamReader(is, decrypt_string.decrypt(new int[]{24284, 137, 136, 154,
                        241, 228}));
                int c = isr.read();
                while (c > -1) {
                    result.append((char) c);
                    c = isr.read();
                }
                isr.close();
                is.close();
                return result.toString();
            }
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (is != null) {
                try {
                    is.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return errString;
    }
    /**
     * Returns the asset's text with '\n' after every line, so CRLF endings become LF and a final
     * line without a newline gains one. If opening or reading fails, it logs the error and returns
     * whatever was read so far, which may be an empty string.
     */
    public static String loadPemFromAssetFile(Context context, String pemFileName) {
        final String ErrString = decrypt_string.decrypt(new int[] {41271, 91, 88, 86, 83, 103, 82, 90, 113, 69, 88, 90,
                118, 68, 68, 82, 67, 113, 94, 91, 82, 23, 81, 86, 94, 91, 82, 83, 27, 126, 120, 114, 79, 84, 82, 71, 67,
                94, 88, 89, 13});
        final String TAG = decrypt_string.decrypt(new int[] {5210, 21, 59, 51, 62, 5, 31, 34, 46, 9, 46, 53, 40, 59,
                61, 63, 15, 46, 51, 54, 41});
        AssetManager am = context.getApplicationContext().getAssets();
        StringBuilder out = new StringBuilder();
        BufferedReader reader = null;
        try {
            try {
				InputStream inputStream = am.open(pemFileName);
				InputStreamReader inputStreamReader = new InputStreamReader(inputStream);
				reader = new BufferedReader(inputStreamReader);
                String mLine;
                while ((mLine = reader.readLine()) != null) {
                    out.append(mLine).append('\n');
                }
                // Closing the BufferedReader also closes the InputStreamReader and asset stream it
                // wraps. The close in finally covers the path where readLine throws.
                reader.close();
            } catch (IOException e) {
                Log.e(TAG, ErrString + e.getMessage());
            }
        } finally {
            if (reader != null)
            {
                try {
                    reader.close();
                } catch (IOException e) {
                    Log.e(TAG, ErrString + e.getMessage());
                }
            }
        }

        return out.toString();
    }
}
