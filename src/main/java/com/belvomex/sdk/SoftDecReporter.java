/*
 * Builds a one-time, randomly sampled report that describes the app's own package. scanApk walks
 * every entry of an APK zip and sorts entry names into lists by path prefix. It sums entry sizes
 * for one nested group and assembles JSON through putNameList and classifyEntries.
 * collectNativeLibs lists the installed native library directory, or falls back to scanning a
 * matching split APK. report joins these under a class lock, gated by shouldReport, which uses a
 * stored once-only flag, a persisted first-seen time and a random draw, and then passes the JSON
 * to the PglSSManager callback or logs it.
 */
package com.belvomex.sdk;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.text.TextUtils;

import com.common.decrypt_string;
import com.belvomex.sdk.ces.out.PglSSCallBack;
import com.belvomex.sdk.ces.out.PglSSManager;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

import org.json.JSONException;
import org.json.JSONObject;

public class SoftDecReporter {
    /**
     * Percentage of eligible installs that report, checked in isSampled. At 100 the random draw is
     * skipped, and at 0 or below the draw can never pass.
     */
    public static int sampleRatePercent = 5;
    /**
     * Minimum seconds that must pass between the stored first-seen time and a report; 28800
     * seconds is eight hours.
     */
    public static long maxIntervalSeconds = 28800L;

    // Uses the known entry size, otherwise counts the bytes of the stream
    public static long readStreamLength(long entrySize, InputStream in) throws IOException {
        // ZipEntry.getSize returns -1 when the size is unknown; only then is the stream read to
        // its end, in 8192-byte chunks, to count bytes.
        if (entrySize != -1L) {
            return entrySize;
        }
        byte[] buf = new byte[8192];
        long totalLength = 0;
        int count;
        while ((count = in.read(buf)) != -1) {
            totalLength += count;
        }
        return totalLength;
    }

    /**
     * Returns an empty object when there is no app context. Otherwise it lists the file names in
     * nativeLibraryDir under one of two keys, chosen by the directory's own name, nested under an
     * outer key. It calls scanApk with false, so that scan can never come back here.
     */
    public static JSONObject collectNativeLibs() throws JSONException {
        Context context = StatsReporter.getAppContext();
        List<String> libs = new ArrayList<>();
        JSONObject result = new JSONObject();
        JSONObject libInfo = new JSONObject();
        if (context != null) {
            ApplicationInfo applicationInfo = context.getApplicationInfo();
            String nativeLibraryDir = applicationInfo.nativeLibraryDir;
            if (!TextUtils.isEmpty(nativeLibraryDir)) {
                File nativeDir = new File(nativeLibraryDir);
                if (nativeDir.exists() && nativeDir.isDirectory()) {
                    File[] files = nativeDir.listFiles();
                    // listFiles gives null on an I/O error; a null or empty listing leaves libs
                    // empty, so the split-APK fallback below runs.
                    if (files != null && files.length > 0) {
                        for (File file : files) {
                            libs.add(file.getName());
                        }
                    }
                    String dirName = nativeDir.getName();
                    String key = decrypt_string.decrypt(new int[]{51806, 63, 44, 51, 104, 106}).equals(dirName) ? decrypt_string.decrypt(new int[]{34824, 126, 48, 105}) : decrypt_string.decrypt(new int[]{43339, 61, 124, 42});
                    putNameList(libInfo, key, libs, false);
                    // putNameList writes nothing for an empty list, so the outer key appears only
                    // when at least one file was listed.
                    if (libInfo.length() > 0) {
                        result.put(decrypt_string.decrypt(new int[]{62525, 81, 84, 95}), libInfo);
                    }
                }
            }
            if (libs.isEmpty()) {
                String[] splitApkPaths = applicationInfo.splitPublicSourceDirs;
                if (splitApkPaths != null) {
                    int length = splitApkPaths.length;
                    int i = 0;
                    while (true) {
                        if (i >= length) {
                            break;
                        }else {
                            String splitApkPath = splitApkPaths[i];
                            // Splits that end with neither suffix just advance i. The first match
                            // ends the method, returning the split's scan result, or the empty
                            // result if that file does not exist.
                            if (!splitApkPath.endsWith(decrypt_string.decrypt(new int[]{41389, 204, 223, 192, 200, 204, 207, 196, 128, 219, 154, 204, 131, 204, 221, 198})) && !splitApkPath.endsWith(decrypt_string.decrypt(new int[]{45648, 49, 34, 61, 102, 100, 15, 38, 104, 49, 126, 49, 32, 59}))) {
                                i++;
                            }else {
                                File splitApk = new File(splitApkPath);
                                if (splitApk.exists()) {
                                    result = scanApk(splitApk, false);
                                }
                                return result;
                            }
                        }
                    }
                }
            }
        }
        return result;
    }

    /**
     * Each non-directory entry with a non-empty name lands in at most one list, because the
     * if-chain stops at the first prefix that matches, so the order of the branches matters. With
     * fetchAllDexes set, an APK where none of the three listed groups matched is described by the
     * native library listing instead.
     */
    public static JSONObject scanApk(File apk, boolean fetchAllDexes) {
        JSONObject metaInfo = new JSONObject();
        List<String> classes = new ArrayList<>();
        List<String> fileNames = new ArrayList<>();
        List<String> ketqaDexFiles = new ArrayList<>();
        List<String> ketqaNativeFiles = new ArrayList<>();
        List<String> vectorsFiles = new ArrayList<>();
        List<String> vectorsAppFiles = new ArrayList<>();
        ZipFile zipFile = null;
        JSONObject fileSizeMap = new JSONObject();
        try {
            zipFile = new ZipFile(apk);
            Enumeration<? extends ZipEntry> entries = zipFile.entries();
            while (true) {
                if (!entries.hasMoreElements()) {
                    break;
                }else {
                    ZipEntry entry = entries.nextElement();
                    if (entry != null) {
                        String zipFileName = entry.getName();
                        if (!TextUtils.isEmpty(zipFileName) && !entry.isDirectory()) {
                            // Later branches index names at positions 1, 2 and 4. Only the class
                            // and nested branches check names.length; the others check only the
                            // string length.
                            String[] names = zipFileName.split(decrypt_string.decrypt(new int[]{9582, 65}));
                            long zipFileSize = entry.getSize();
                            if (zipFileName.startsWith(decrypt_string.decrypt(new int[]{28837, 215, 192, 214, 138, 193, 215, 196, 210, 196, 199, 201, 192, 138})) && zipFileName.length() > 13) {
                                fileNames.add(names[2]);
                            }else if ((zipFileName.startsWith(decrypt_string.decrypt(new int[]{59054, 220, 203, 221, 129})) && names.length == 2)) {
                                classes.add(names[1]);
                            }else if ((zipFileName.startsWith(decrypt_string.decrypt(new int[]{54948, 197, 215, 215, 193, 208, 215, 139}))) && names.length >= 2) {
                                ketqaDexFiles.add(names[1]);
                                // Sizes are summed per fifth path piece (names[4]) for deep
                                // entries with at least six pieces. The size check gates both
                                // adding and summing, so once 10 keys exist further entries add
                                // nothing. For example, two entries sharing names[4] with sizes
                                // 100 and 250 store 350.
                                if (zipFileName.startsWith(decrypt_string.decrypt(new int[]{37820, 221, 207, 207, 217, 200, 207, 147, 221, 207, 207, 217, 200, 207, 147, 206, 217, 207, 211, 201, 206, 223, 217, 207, 147, 210, 221, 200, 213, 202, 217, 147})) && names.length >= 6 && fileSizeMap.length() < 10) {
                                    if (!TextUtils.isEmpty(names[4]) && !fileSizeMap.has(names[4])) {
                                        // readStreamLength opens a read only when the zip records
                                        // no size for the entry.
                                        fileSizeMap.put(names[4], readStreamLength(zipFileSize, zipFile.getInputStream(entry)));
                                    }else if (fileSizeMap.has(names[4])) {
                                        fileSizeMap.put(names[4], fileSizeMap.getLong(names[4]) + readStreamLength(zipFileSize, zipFile.getInputStream(entry)));
                                    }

                                }
                            }else if ((zipFileName.startsWith(decrypt_string.decrypt(new int[]{30559, 51, 54, 61, 112, 62, 45, 50, 58, 62, 61, 54, 112}))) && zipFileName.length() > 12) {
                                vectorsFiles.add(names[2]);
                            }else if ((zipFileName.startsWith(decrypt_string.decrypt(new int[]{26113, 109, 104, 99, 46, 96, 115, 108, 100, 96, 99, 104, 44, 119, 54, 96, 46}))) && zipFileName.length() > 16) {
                                vectorsAppFiles.add(names[2]);
                            }else if ((zipFileName.startsWith(decrypt_string.decrypt(new int[]{43190, 218, 223, 212, 153, 215, 196, 219, 128, 130, 155, 192, 142, 215, 153}))) && zipFileName.length() > 14) {
                                ketqaNativeFiles.add(names[2]);
                            }
                        }
                    }
                }
            }
            // ketqa2 gathers three of the lists; it stays empty when none of those branches
            // matched.
            JSONObject ketqa2 = new JSONObject();
            putNameList(ketqa2, decrypt_string.decrypt(new int[]{6812, 249, 253, 254, 245}), vectorsFiles, false);
            putNameList(ketqa2, decrypt_string.decrypt(new int[]{52682, 188, 253, 171}), vectorsAppFiles, false);
            putNameList(ketqa2, decrypt_string.decrypt(new int[]{2804, 130, 204, 149}), ketqaNativeFiles, false);
            if (ketqa2.length() > 0) {
                metaInfo.put(decrypt_string.decrypt(new int[]{50606, 194, 199, 204}), ketqa2);
            }
            // Nothing found in the APK: fall back to the installed native library directory
            if (fetchAllDexes && ketqa2.length() <= 0) {
                // Replacing metaInfo loses nothing here, since an empty ketqa2 was never stored;
                // the keys added below go into the native-library result instead.
                metaInfo = collectNativeLibs();
            }
            if (fileSizeMap.length() > 0) {
                metaInfo.put(decrypt_string.decrypt(new int[]{1919, 28, 16, 28, 16, 12}), fileSizeMap);
            }
            putNameList(metaInfo, decrypt_string.decrypt(new int[]{53205, 180, 166, 166, 176, 161, 166}), ketqaDexFiles, false);
            // classifyEntries returns null for an empty list, hence the null check before reading
            // its length.
            JSONObject filesInfo = classifyEntries(fileNames);
            if (filesInfo != null && filesInfo.length() > 0) {
                metaInfo.put(decrypt_string.decrypt(new int[]{32730, 190, 168, 187, 173, 187, 184, 182, 191}), filesInfo);
            }
            JSONObject ketqa = classifyEntries(classes);
            if (ketqa != null && ketqa.length() > 0) {
                metaInfo.put(decrypt_string.decrypt(new int[]{41767, 85, 66, 84}), ketqa);
            }
            // A close failure on the success path is ignored, and the filled metaInfo is still
            // returned.
            try {
                zipFile.close();
            } catch (IOException e) {
            }
        } catch (Throwable th) {
            if (zipFile != null) {
                try {
                    zipFile.close();
                } catch (IOException e) {
                    return metaInfo;
                }
            }
        }
        return metaInfo;
    }

    /**
     * Splits names into three groups by two suffixes, removing the matched suffix, and stores each
     * non-empty group with a count. Returns null for a null or empty input, which callers treat
     * the same as an empty object.
     */
    private static JSONObject classifyEntries(List<String> entry) {
        if (entry == null || entry.isEmpty()) {
            return null;
        }
        JSONObject result = new JSONObject();
        List<String> vectors = new ArrayList<>();
        List<String> images = new ArrayList<>();
        List<String> other = new ArrayList<>();
        for (String name : entry) {
            if (name.endsWith(decrypt_string.decrypt(new int[]{56620, 2, 92, 66, 75}))) {
                String suffix = decrypt_string.decrypt(new int[]{56620, 2, 92, 66, 75});
                // Because endsWith matched, lastIndexOf finds the suffix at the very end, so a
                // 12-character name with a 4-character suffix keeps its first 8 characters.
                images.add(name.substring(0, name.lastIndexOf(suffix)));
            }else if (name.endsWith(decrypt_string.decrypt(new int[]{46080, 46, 120, 109, 108}))) {
                vectors.add(name.substring(0, name.lastIndexOf(decrypt_string.decrypt(new int[]{46080, 46, 120, 109, 108}))));
            }else {
                other.add(name);
            }
        }
        putNameList(result, decrypt_string.decrypt(new int[]{56775, 191, 170, 171}), vectors, true);
        putNameList(result, decrypt_string.decrypt(new int[]{51439, 159, 129, 136}), images, true);
        putNameList(result, decrypt_string.decrypt(new int[]{6821, 202, 209, 205, 192, 215}), other, true);
        return result;
    }

    /**
     * Does nothing for a null target or a null or empty list, so callers may pass empty lists
     * freely. With putSize, the count goes under listName plus a fixed suffix before the array. A
     * JSONException is swallowed and can leave the count stored without its list.
     */
    public static void putNameList(JSONObject metaInfo, String listName, List<String> fileNames, boolean putSize) {
        if (metaInfo == null || fileNames == null || fileNames.isEmpty()) {
            return;
        }
        try {
            if (putSize) {
                metaInfo.put(listName + decrypt_string.decrypt(new int[]{61314, 221, 241, 235, 248, 231}), fileNames.size());
            }
            metaInfo.put(listName, JsonUtils2.toJsonArray(fileNames));
        }catch (JSONException e) {
        }
    }

    /**
     * Stored seconds of 0 mean unset, so the first call with a context saves the current epoch
     * seconds and later calls return that value. Without a context it returns 0, which makes the
     * elapsed time in shouldReport equal to the full current epoch seconds.
     */
    public static long getFirstSeenTime() {
        long time = 0;
        Context context = StatsReporter.getAppContext();
        if (context != null) {
            String key = decrypt_string.decrypt(new int[]{26378, 122, 109, 102, 85, 108, 120, 126});
            time = PrefsHelper.getLong(context, key, 0L);
            if (time == 0) {
                time = System.currentTimeMillis() / 1000;
                PrefsHelper.putLong2(context, key, time);
            }
        }
        return time;
    }

    /**
     * The class lock makes the check-and-set in shouldReport atomic among concurrent callers.
     * Every exception is swallowed. The flag is set before the APK path is checked, so a missing
     * path or a lost draw also means this install never reports.
     */
    public static void report() {
        JSONObject ketqa;
        synchronized (SoftDecReporter.class) {
            try {
                if (shouldReport()) {
                    String apkPath = AppSignatureCheck.getApkPath();
                    if (TextUtils.isEmpty(apkPath)) {
                        return;
                    }
                    File file = new File(apkPath);
                    if (!file.exists()) {
                        return;
                    }
                    // Passing true lets scanApk fall back to the native library listing when its
                    // three lists are empty.
                    ketqa = scanApk(file, true);
                    ketqa.put(decrypt_string.decrypt(new int[]{46870, 119, 102, 125, 73, 127, 120, 112, 121}), AppSignatureCheck.buildReport());
                    ketqa.put(decrypt_string.decrypt(new int[]{27127, 150, 135, 135, 168, 153, 150, 154, 146}), AppInfo.getAppLabel(StatsReporter.getAppContext()));
                    PglSSManager ssManager = PglSSManager.getInstance();
                    // With no manager the JSON is only logged; with a manager but no callback
                    // nothing is sent.
                    if (ssManager == null) {
                        Logger2.logInfo(String.valueOf(ketqa));
                        return;
                    }
                    PglSSCallBack ssCallBack = ssManager.getPglCallBack();
                    if (ssCallBack != null) {
                        ssCallBack.reportSoftDecData(decrypt_string.decrypt(new int[]{49049, 253, 252, 237, 248, 240, 245, 252, 253, 198, 248, 233, 233, 198, 240, 247, 255, 246}), ketqa.toString());
                        return;
                    }
                    return;
                }
            } catch (Throwable th) {
            }
        }
    }

    // Reports at most once, and only after the minimum interval since first seen has passed
    private static boolean shouldReport() {
        Context context = StatsReporter.getAppContext();
        String key = decrypt_string.decrypt(new int[]{29477, 85, 66, 73, 122, 76, 86, 122, 77, 76, 81});
        int reportedCount = PrefsHelper.getInt(context, key, 0);
        Logger2.logInfo(decrypt_string.decrypt(new int[]{48033, 201, 200, 213, 210, 245, 200, 204, 196, 210, 129}) + reportedCount);
        // Any positive stored count blocks reporting, so a report happens at most once while the
        // preference survives.
        if (reportedCount > 0) {
            return false;
        }
        long firstSeen = getFirstSeenTime();
        // On the very first call getFirstSeenTime stores the current time, so the difference is 0
        // and reporting waits. If first seen is 1000 and now is 30000, the difference is 29000,
        // which is at least 28800 and passes.
        long timeDeltaSeconds = (System.currentTimeMillis() / 1000) - firstSeen;
        Logger2.logInfo(decrypt_string.decrypt(new int[]{49070, 220, 219, 192, 192, 199, 192, 201, 250, 199, 195, 203, 142}) + String.valueOf(timeDeltaSeconds));
        if (timeDeltaSeconds < maxIntervalSeconds) {
            return false;
        }
        // The flag is written before the random draw, so an install that is not sampled is never
        // asked again.
        PrefsHelper.putInt2(StatsReporter.getAppContext(), key, 1);
        return isSampled();
    }

    private static boolean isSampled() {
        boolean sampled = sampleRatePercent == 100;
        if (!sampled) {
            // Math.random is in [0,1), so the cast gives 1 to 100. With the default rate of 5,
            // values 1 to 5 pass, which is about 5 percent.
            sampled = ((int) ((Math.random() * 100.0d) + 1.0d)) <= sampleRatePercent;
        }
        return sampled;
    }
}
