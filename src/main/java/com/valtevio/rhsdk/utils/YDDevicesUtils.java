/*
 * Keeps a device identifier in up to four stores and reads it back from the first one that yields
 * a non-empty value. fetchDeviceID tries shared preferences, then a file under the app's internal
 * files directory, then a file under the app-specific external directory, then public storage.
 * Public storage is reached through a MediaStore query on Android 10 (Q) and later, and through a
 * plain file under the external storage root before that. saveDeviceID writes to the same four
 * stores in the same order. File access goes through smartReadFile and smartWriteFile, MediaStore
 * access through queryUriInDownload, createDeviceInDownload, readByUri and writeByUri. All members
 * are static, no mutable state is shared, and failures are caught and logged at each level rather
 * than thrown.
 */
package com.valtevio.rhsdk.utils;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;

import com.common.decrypt_string;
import com.valtevio.rhsdk.YDLogger;

import java.io.BufferedWriter;
import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;

public class YDDevicesUtils {
    private static final String TAG = "YDDevicesUtils";
    private static final String DEVICES_FILE_NAME=".ydrh_device";

    private static final String EXTERNAL_PUBLIC_DEVICE_ID_CACHE_DIR = "Download/ydtx/cache/devices";
    private static final String EXTERNAL_PUBLIC_DEVICE_ID_CACHE_DIR_OLD = "DCIM/ydtx/cache/devices";
    private static final String INTERNAL_DEVICE_ID_CACHE_DIR = "ydtx/cache/devices";
    public final static  String KEY_DEVICE_TOKEN= "ydtx_device_id";


    /**
     * Each fallback runs only while the value so far is empty; TextUtils.isEmpty treats both null
     * and "" as empty, so an empty file or preference moves on to the next store. The first
     * non-empty value is returned, and it is not written back to the stores tried before it; a
     * caller that wants every store filled again must call saveDeviceID.
     */
    public static String fetchDeviceID(Context context){
        Log.d(decrypt_string.decrypt(new int[]{10826, 19, 14, 14, 47, 60, 35, 41, 47, 57, 31, 62, 35, 38, 57}),
                decrypt_string.decrypt(new int[]{22977, 167, 164, 181, 162, 169, 133, 164, 183, 168, 162, 164, 136, 133}));
        // This starting value is replaced by the preferences read on the next step, so it is
        // returned only if that read throws.
        String deviceID=decrypt_string.decrypt(new int[]{12375});
        try{
            //内部sp
            deviceID=readDeviceIdFromSp(context);

            //内部files目录
            if(TextUtils.isEmpty(deviceID)){
                deviceID=readDeviceIdFromInnerFiles(context);
            }

            //外部沙盒目录
            if(TextUtils.isEmpty(deviceID)){
                deviceID=readDeviceIdFromOuterSandboxFile(context);
            }

            //外部公共目录
            if(TextUtils.isEmpty(deviceID) ){
                deviceID=readDeviceIdFromOuterFiles(context);
            }


        }catch (Throwable t){
            YDLogger.getInstance().e(decrypt_string.decrypt(new int[]{60066, 196, 199, 214, 193, 202, 230, 199, 212,
                    203, 193, 199, 235, 230, 142, 199, 152})+t.getMessage());
        }

        return deviceID;
    }

    /**
     * Returns whatever SimplePreference.getString gives for this key, with the decrypted second
     * argument as its default, so the result may be that default rather than null.
     */
    private static String readDeviceIdFromSp(Context context) {
        String deviceID= SimplePreference.getString(decrypt_string.decrypt(new int[]{22507, 146, 143, 159, 147, 180,
                143, 142, 157, 130, 136, 142, 180, 130, 143}),decrypt_string.decrypt(new int[]{37508}),context);
        Log.d(decrypt_string.decrypt(new int[]{17712, 105, 116, 116, 85, 70, 89, 83, 85, 67, 101, 68, 89, 92, 67}),
                decrypt_string.decrypt(new int[]{12026, 136, 159, 155, 158, 190, 159, 140, 147, 153, 159, 179, 158,
                        188, 136, 149, 151, 169, 138, 192})+deviceID);
        return deviceID;
    }

    /**
     * The path is two decrypted segments joined by File.separator under getFilesDir(). A missing
     * file does not throw here, because smartReadFile then returns its own default.
     */
    private static String readDeviceIdFromInnerFiles(Context context) {
        String deviceID=decrypt_string.decrypt(new int[]{20932});
        try{
            File baseFile=context.getFilesDir();
            String path = decrypt_string.decrypt(new int[]{22251, 146, 143, 159, 147, 196, 136, 138, 136, 131, 142,
                    196, 143, 142, 157, 130, 136, 142, 152}) + File.separator
                    + decrypt_string.decrypt(new int[]{56842, 36, 115, 110, 120, 98, 85, 110, 111, 124, 99, 105, 111});
            File file = new File(baseFile, path);
            deviceID=smartReadFile(file);
            Log.d(decrypt_string.decrypt(new int[]{17553, 200, 213, 213, 244, 231, 248, 242, 244, 226, 196, 229, 248,
                    253, 226}), decrypt_string.decrypt(new int[]{10014, 108, 123, 127, 122, 90, 123, 104, 119, 125, 123,
                    87, 122, 88, 108, 113, 115, 87, 112, 112, 123, 108, 88, 119, 114, 123, 109, 36})+deviceID);
        }catch (Exception e){
            YDLogger.getInstance().e(decrypt_string.decrypt(new int[]{11694, 220, 203, 207, 202, 234, 203, 216, 199,
                    205, 203, 231, 202, 232, 220, 193, 195, 231, 192, 192, 203, 220, 232, 199, 194, 203, 221, 142, 131,
                    131, 144, 142, 203, 148})+e.getMessage());
        }
        return deviceID;
    }

    /**
     * The path is resolved against getExternalFilesDir, called with a decrypted type argument. An
     * exception here is logged and the initial value is returned.
     */
    private static String readDeviceIdFromOuterSandboxFile(Context context) {
        String deviceID=decrypt_string.decrypt(new int[]{58258});
        try{
            File sandboxBase = context.getExternalFilesDir(decrypt_string.decrypt(new int[]{58258}));
            String path = decrypt_string.decrypt(new int[]{59385, 128, 157, 141, 129, 214, 154, 152, 154, 145, 156,
                    214, 157, 156, 143, 144, 154, 156, 138}) + File.separator
                    + decrypt_string.decrypt(new int[]{10970, 244, 163, 190, 168, 178, 133, 190, 191, 172, 179, 185, 191});
            File sandBoxFile = new File(sandboxBase, path);
            deviceID = smartReadFile(sandBoxFile);
            Log.d(decrypt_string.decrypt(new int[]{37780, 205, 208, 208, 241, 226, 253, 247, 241, 231, 193, 224, 253,
                    248, 231}), decrypt_string.decrypt(new int[]{19242, 88, 79, 75, 78, 110, 79, 92, 67, 73, 79, 99, 78,
                    108, 88, 69, 71, 101, 95, 94, 79, 88, 121, 75, 68, 78, 72, 69, 82, 108, 67, 70, 79, 16})+deviceID);
        }catch (Exception e){
            YDLogger.getInstance().e(decrypt_string.decrypt(new int[]{4693, 39, 48, 52, 49, 17, 48, 35, 60, 54, 48, 28,
                    49, 19, 39, 58, 56, 26, 32, 33, 48, 39, 6, 52, 59, 49, 55, 58, 45, 19, 60, 57, 48, 117, 120, 120,
                    107, 117, 48, 111})+e.getMessage());
        }
        return deviceID;
    }

    private static String readDeviceIdFromOuterFiles(Context context) {
        String deviceID=decrypt_string.decrypt(new int[]{15847});
        try{
            // From Android 10 on, files in shared storage are reached through MediaStore, so the
            // lookup goes through the content resolver. Older versions read the file directly.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                Uri uri = queryUriInDownload(context, decrypt_string.decrypt(new int[]{14298, 244, 163, 190, 168, 178,
                        133, 190, 191, 172, 179, 185, 191}));
                // When no entry matches, queryUriInDownload returns null and readByUri returns its
                // default, so the chain ends with that default.
                deviceID = readByUri(context,uri);
                Log.d(decrypt_string.decrypt(new int[]{65286, 95, 66, 66, 99, 112, 111, 101, 99, 117, 83, 114, 111, 106,
                        117}), decrypt_string.decrypt(new int[]{64404, 230, 241, 245, 240, 208, 241, 226, 253, 247, 241,
                        221, 240, 210, 230, 251, 249, 219, 225, 224, 241, 230, 210, 253, 248, 241, 231, 232, 230, 241,
                        245, 240, 214, 237, 193, 230, 253, 180, 169, 180, 180}) + deviceID);
            }else{
                // The pre-Q read is rooted at getExternalStorageDirectory(), while the matching
                // write uses getExternalStoragePublicDirectory with the full path. Both build the
                // file under the external storage root.
                File ydtxFile = Environment.getExternalStorageDirectory();
                String path = decrypt_string.decrypt(new int[]{25304, 156, 183, 175, 182, 180, 183, 185, 188, 247, 161,
                        188, 172, 160, 247, 187, 185, 187, 176, 189, 247, 188, 189, 174, 177, 187, 189, 171})
                        + File.separator + decrypt_string.decrypt(new int[]{14298, 244, 163, 190, 168, 178, 133, 190,
                        191, 172, 179, 185, 191});
                File file = new File(ydtxFile, path);
                deviceID = smartReadFile(file);
                Log.d(decrypt_string.decrypt(new int[]{65286, 95, 66, 66, 99, 112, 111, 101, 99, 117, 83, 114, 111, 106,
                        117}), decrypt_string.decrypt(new int[]{9472, 114, 101, 97, 100, 68, 101, 118, 105, 99, 101, 73,
                        100, 70, 114, 111, 109, 79, 117, 116, 101, 114, 70, 105, 108, 101, 115, 124, 114, 101, 97, 100,
                        66, 121, 70, 105, 108, 101, 32, 61, 32, 32}) + deviceID);
            }

        }catch (Exception e){
            YDLogger.getInstance().e(decrypt_string.decrypt(new int[]{62577, 3, 20, 16, 21, 53, 20, 7, 24, 18, 20, 56,
                    21, 55, 3, 30, 28, 62, 4, 5, 20, 3, 55, 24, 29, 20, 2, 81, 92, 92, 79, 81, 20, 75})+e.getMessage());
        }
        return deviceID;
    }

    /**
     * Writes all four stores in order. Every file writer catches its own exceptions, so one
     * failing store does not stop the others. saveDeviceId2Sp has no try, so if it throws, the
     * outer catch logs the error and none of the file stores are written.
     */
    public static void saveDeviceID(String deviceID,Context context){
        Log.d(decrypt_string.decrypt(new int[]{54145, 216, 197, 197, 228, 247, 232, 226, 228, 242, 212, 245, 232, 237,
                242}),decrypt_string.decrypt(new int[]{16880, 131, 145, 134, 149, 180, 149, 134, 153, 147, 149, 185, 180,
                208, 221, 221, 206, 208, 131, 132, 130, 208, 202, 208})+deviceID);
        try{
            //sp
            saveDeviceId2Sp(deviceID,context);

            //内部files目录
            saveDeviceId2InnerFiles(deviceID,context);

            //外部沙盒目录
            saveDeviceId2OuterSandboxFile(deviceID,context);

            //外部存储公共目录
            saveDeviceId2OuterFiles(deviceID,context);

        }catch (Exception e){
            YDLogger.getInstance().e(decrypt_string.decrypt(new int[]{10889, 250, 232, 255, 236, 205, 236, 255, 224,
                    234, 236, 192, 205, 169, 164, 164, 183, 169, 236, 179})+e.getMessage());
        }
    }


    /**
     * deviceID is passed through unchanged, with no empty or null check.
     */
    public static void saveDeviceId2Sp(String deviceID,Context context){
        SimplePreference.putString(decrypt_string.decrypt(new int[]{6697, 80, 77, 93, 81, 118, 77, 76, 95, 64, 74, 76,
                118, 64, 77}),deviceID,context);
    }

    /**
     * smartWriteFile creates any missing parent directories and overwrites an existing file. Its
     * errors are printed there, so this catch only sees failures from building the path.
     */
    public static void saveDeviceId2InnerFiles(String deviceID,Context context){
        try{
            File baseFile=context.getFilesDir();
            String path = decrypt_string.decrypt(new int[]{23798, 143, 146, 130, 142, 217, 149, 151, 149, 158, 147,
                    217, 146, 147, 128, 159, 149, 147, 133}) + File.separator
                    + decrypt_string.decrypt(new int[]{32313, 23, 64, 93, 75, 81, 102, 93, 92, 79, 80, 90, 92});
            File file = new File(baseFile, path);
            smartWriteFile(deviceID,file);
        }catch (Exception e){
            YDLogger.getInstance().e(decrypt_string.decrypt(new int[]{62589, 14, 28, 11, 24, 57, 24, 11, 20, 30, 24,
                    52, 25, 79, 52, 19, 19, 24, 15, 59, 20, 17, 24, 14, 93, 80, 80, 67, 93, 24, 71})+e.getMessage());
        }
    }

    /**
     * The base is getExternalFilesDir with a decrypted type argument, as in
     * readDeviceIdFromOuterSandboxFile. The write replaces any earlier content.
     */
    private static void saveDeviceId2OuterSandboxFile(String deviceID,Context context) {
        try{
            File sandboxBase = context.getExternalFilesDir(decrypt_string.decrypt(new int[]{64694}));
            String path = decrypt_string.decrypt(new int[]{57811, 170, 183, 167, 171, 252, 176, 178, 176, 187, 182,
                    252, 183, 182, 165, 186, 176, 182, 160}) + File.separator
                    + decrypt_string.decrypt(new int[]{44877, 99, 52, 41, 63, 37, 18, 41, 40, 59, 36, 46, 40});
            File sandBoxFile = new File(sandboxBase, path);
            smartWriteFile(deviceID, sandBoxFile);
        }catch (Exception e){
            YDLogger.getInstance().e(decrypt_string.decrypt(new int[]{40822, 5, 23, 0, 19, 50, 19, 0, 31, 21, 19, 63,
                    18, 68, 57, 3, 2, 19, 4, 37, 23, 24, 18, 20, 25, 14, 48, 31, 26, 19, 86, 91, 91, 72, 86, 19, 76})
                    +e.getMessage());
        }

    }

    /**
     * Before Q, the file is written directly and the method returns early, so the MediaStore
     * lookup, creation and URI write below run only on Q and later.
     */
    public static void saveDeviceId2OuterFiles(String deviceID,Context context){
        // This suffix is only appended to the two debug logs.
        String logSuffix= decrypt_string.decrypt(new int[]{1623, 119});
        try{
            String fileName= decrypt_string.decrypt(new int[]{43671, 185, 238, 243, 229, 255, 200, 243, 242, 225, 254,
                    244, 242});
            Uri uri =null;
            //android10+ 同时写入对应名称的文件
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                uri = queryUriInDownload(context, fileName);
            }else{
                String path = decrypt_string.decrypt(new int[]{60445, 89, 114, 106, 115, 113, 114, 124, 121, 50, 100,
                        121, 105, 101, 50, 126, 124, 126, 117, 120, 50, 121, 120, 107, 116, 126, 120, 110})
                        + File.separator + fileName;
                // getExternalStoragePublicDirectory is given a path that ends in the file name, so
                // the File it returns is used as the target file itself, not as a directory.
                File file = Environment.getExternalStoragePublicDirectory(path);
                smartWriteFile(deviceID, file);
                return;
            }
            String tag = decrypt_string.decrypt(new int[]{8250, 99, 126, 126, 95, 76, 83, 89, 95, 73, 111, 78, 83, 86,
                    73});
            // With no existing entry, a new one is inserted. If that insert also yields null,
            // writeByUri receives null and writes nothing.
            if (uri == null) {
                Log.d(tag, decrypt_string.decrypt(new int[]{18781, 46, 60, 43, 56, 25, 56, 43, 52, 62, 56, 20, 25, 125,
                        40, 47, 52, 125, 52, 46, 125, 51, 40, 49, 49}));
                uri = createDeviceInDownload(context, fileName);
            }
            Log.d(tag, decrypt_string.decrypt(new int[]{47058, 161, 179, 164, 183, 150, 183, 164, 187, 177, 183, 155,
                    150, 242, 165, 160, 187, 166, 183, 144, 171, 135, 160, 187, 232, 242, 161, 166, 160, 242, 239, 242,
                    242}) + deviceID + logSuffix);
            Log.d(tag, decrypt_string.decrypt(new int[]{40865, 210, 192, 215, 196, 229, 196, 215, 200, 194, 196, 232,
                    229, 129, 214, 211, 200, 213, 196, 227, 216, 244, 211, 200, 155, 129, 212, 211, 200, 129, 156, 129,
                    129}) + uri + logSuffix);
            // Runs for both a found and a newly created entry, so an existing entry's content is
            // replaced rather than a second entry being added.
            writeByUri(context,uri,deviceID);
        }catch (Exception e){
            YDLogger.getInstance().e(decrypt_string.decrypt(new int[]{64106, 25, 11, 28, 15, 46, 15, 28, 3, 9, 15, 35,
                    14, 88, 37, 31, 30, 15, 24, 44, 3, 6, 15, 25, 74, 71, 71, 84, 74, 15, 80})+e.getMessage());
        }
    }

    /**
     * Returns the default when the file is null or missing. Otherwise it copies the stream in
     * 1024-byte chunks and decodes the bytes with the platform default charset. info is assigned
     * only after the whole file is read, so an IOException part-way returns the default and never
     * partial content. An empty file yields "".
     */
    private static String smartReadFile(File file){
        String info = decrypt_string.decrypt(new int[]{15325});
        if (file == null || !file.exists()) return info;
        FileInputStream fileInputStream = null;
        try {
            fileInputStream = new FileInputStream(file);
            ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
            byte[] buf = new byte[1024];
            int len = -1;
            // read returns -1 at end of stream; any other count, including a short last chunk, is
            // copied exactly as returned.
            while ((len = fileInputStream.read(buf)) != -1) {
                outputStream.write(buf, 0, len);
            }
            info = outputStream.toString();
        } catch (IOException e) {
            e.printStackTrace();
        }finally {
            close(fileInputStream);
        }
        return info;
    }

    /**
     * Accepts null and swallows IOException, so it can be called from a finally block without
     * replacing an earlier exception.
     */
    private static void close(Closeable closeable){
        if (closeable != null) {
            try {
                closeable.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }
    /**
     * Returns silently when the file is null, has no parent, or its parent still does not exist
     * after mkdirs. FileWriter truncates an existing file, and the text is written with the
     * platform default charset. A null deviceID makes write throw after FileWriter has already
     * created or truncated the file; the catch prints it and the file is left empty.
     */
    private static void smartWriteFile(String deviceID, File file){
        Log.d(decrypt_string.decrypt(new int[]{60117, 140, 145, 145, 176, 163, 188, 182, 176, 166, 128, 161, 188, 185,
                166}),decrypt_string.decrypt(new int[]{15990, 5, 27, 23, 4, 2, 33, 4, 31, 2, 19, 48, 31, 26, 19, 76, 86})
                +deviceID+decrypt_string.decrypt(new int[]{50232, 3, 24})+file);
        if (file == null) return;
        BufferedWriter bufferedWriter = null;
        try {
            File parent = file.getParentFile();
            if (parent == null) return;
            if(!parent.exists()){
                parent.mkdirs();
            }
            // mkdirs returns false on failure and its result is ignored here, so existence is
            // checked again before opening the writer.
            if (!parent.exists()) return;
            bufferedWriter = new BufferedWriter(new FileWriter(file));
            bufferedWriter.write(deviceID);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            close(bufferedWriter);
        }
    }

    /**
     * Queries the MediaStore files collection for all columns, using a decrypted selection with no
     * arguments. It scans every row and builds a URI for each row whose match column contains the
     * file name plus a decrypted suffix. The loop never breaks, so the last matching row wins.
     * Returns null when no row matches.
     */
    public static Uri queryUriInDownload(Context context, String fileName) {
        Uri uri = null;
        Uri externalContentUri = MediaStore.Files.getContentUri(decrypt_string.decrypt(new int[]{3006, 219, 198, 202,
                219, 204, 208, 223, 210}));
        ContentResolver resolver = context.getContentResolver();
        Cursor cursor = resolver.query(externalContentUri, null,
                decrypt_string.decrypt(new int[]{20875, 249, 238, 231, 234, 255, 226, 253, 238, 212, 251, 234, 255,
                        227, 171, 231, 226, 224, 238, 171, 172, 207, 228, 252, 229, 231, 228, 234, 239, 164, 174, 172}),
                null, null);
        try {
            int matchIndex = cursor.getColumnIndex(decrypt_string.decrypt(new int[]{61927, 184, 131, 142, 148, 151,
                    139, 134, 158, 184, 137, 134, 138, 130}));
            int secondIndex = cursor.getColumnIndex(decrypt_string.decrypt(new int[]{36274, 192, 215, 222, 211, 198,
                    219, 196, 215, 237, 194, 211, 198, 218}));
            int idIndex = cursor.getColumnIndex(decrypt_string.decrypt(new int[]{1872, 15, 57, 52}));
            cursor.moveToFirst();
            if (cursor.getCount() > 0) {
                for (int i = 0; i < cursor.getCount(); i++) {
                    cursor.moveToPosition(i);
                    String value = cursor.getString(matchIndex);
                    cursor.getString(secondIndex);
                    String id = cursor.getString(idIndex);
                    if (value.contains(fileName + decrypt_string.decrypt(new int[]{55190, 184, 226, 238, 226}))) {
                        // The row id is appended to the collection URI as a path segment. For
                        // example, id "42" produces the collection URI followed by "/42", which
                        // points at that single entry.
                        String result = externalContentUri + File.separator + id;
                        uri = Uri.parse(result);
                    }
                }
            }
        } finally {
            // Closing in finally releases the cursor on both normal exit and exceptions raised
            // inside the scan.
            if (cursor != null) {
                cursor.close();
            }
        }
        return uri;
    }

    /**
     * Inserts one new entry with three decrypted column/value pairs and returns its URI. Any
     * exception from insert is swallowed, so the result is null on failure as well as when the
     * resolver returns null. Callers must handle null.
     */
    public static Uri createDeviceInDownload(Context mContext, String fileName) {
        ContentValues values = new ContentValues();
        values.put(decrypt_string.decrypt(new int[]{49168, 125, 121, 125, 117, 79, 100, 105, 96, 117}),
                decrypt_string.decrypt(new int[]{39007, 43, 58, 39, 43, 112, 47, 51, 62, 54, 49}));
        values.put(decrypt_string.decrypt(new int[]{47464, 55, 12, 1, 27, 24, 4, 9, 17, 55, 6, 9, 5, 13}), fileName);
        values.put(decrypt_string.decrypt(new int[]{10361, 11, 28, 21, 24, 13, 16, 15, 28, 38, 9, 24, 13, 17}),
                decrypt_string.decrypt(new int[]{51114, 238, 197, 221, 196, 198, 197, 203, 206, 133, 243, 238, 254, 242}));
        Uri externalUri = MediaStore.Files.getContentUri(decrypt_string.decrypt(new int[]{38633, 140, 145, 157, 140,
                155, 135, 136, 133}));
        ContentResolver resolver = mContext.getContentResolver();
        Uri insertUri = null;
        try {
            insertUri = resolver.insert(externalUri, values);
        } catch (Exception e) {}
        Log.d(decrypt_string.decrypt(new int[]{38904, 161, 188, 188, 157, 142, 145, 155, 157, 139, 173, 140, 145, 148,
                139}), decrypt_string.decrypt(new int[]{40846, 237, 252, 235, 239, 250, 235, 199, 224, 202, 225, 249,
                224, 226, 225, 239, 234, 174, 251, 252, 231, 180, 174}) + insertUri);
        return insertUri;
    }

    /**
     * Returns the default when the URI is null or the resolver yields no stream. Otherwise it
     * decodes one character at a time with the decrypted charset name. info is set only after a
     * complete read, so an IOException returns the default.
     */
    private static String readByUri(Context context,Uri uri) {
        StringBuffer stringBuffer = new StringBuffer();
        InputStream is = null;
        String info = decrypt_string.decrypt(new int[]{14502});
        try {
            if (uri != null) {
                is = context.getContentResolver().openInputStream(uri);
            }
            if (is == null) return info;
            InputStreamReader inputStreamReader = null;
            try {
                inputStreamReader = new InputStreamReader(is, decrypt_string.decrypt(new int[]{4957, 8, 9, 27, 112,
                        101}));
                int len = -1;
                // read() returns a single char value, or -1 at end, so the cast to char keeps each
                // character exactly.
                while ((len = inputStreamReader.read()) > -1) {
                    stringBuffer.append((char) len);
                }
                inputStreamReader.close();
                is.close();
                info = stringBuffer.toString();
            } catch (IOException e) {
                e.printStackTrace();
            } finally {
                // The stream may already be closed a few lines above. By the Closeable contract,
                // closing it again has no effect, and this also covers the path where reading
                // threw.
                is.close();
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return info;
    }
    /**
     * Writes nothing when the URI is null or no stream is opened. content.getBytes() uses the
     * platform default charset. A null content throws a NullPointerException, which is not an
     * IOException, so it escapes to saveDeviceId2OuterFiles, which catches it and logs it.
     */
    private static void writeByUri(Context context,Uri uri,String content) {
        OutputStream is = null;
        try {
            if (uri != null) {
                is = context.getContentResolver().openOutputStream(uri);
            }
            if (is != null) {
                is.write(content.getBytes());
                is.flush();
                is.close();
            }
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            // The stream was already closed after a successful write. This second close covers the
            // path where write or flush threw, and repeating close on a closed stream has no
            // effect.
            if (is != null) {
                try {
                    is.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

}
