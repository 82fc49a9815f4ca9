/*
 * Reads a key/value file through the native layer into a map, checks that a fixed set of keys all
 * have non-empty values, and manages copies of native libraries under the app's files directory.
 * The constructor splits the file into lines and keeps only lines that split into exactly two
 * parts. loadChecksums fills a static map from marker files in the library directory, deleting
 * files of other kinds. saveAsync runs on TaskExecutor: it copies a library when its stored value
 * differs from an expected constant or the target file is missing, records success in the map and
 * in a marker file, and retries a failed copy once after three seconds.
 */
package com.ralnevan.insight.nativeload;

import android.text.TextUtils;
import android.util.Log;

import com.ralnevan.insight.ApmConfig;
import com.ralnevan.insight.AppLog;
import com.ralnevan.insight.device.FileUtils2;
import com.ralnevan.insight.device.StoragePaths;
import com.ralnevan.insight.nativecrash.NativeImpl;
import com.ralnevan.insight.runtime.ErrorReporter;
import com.ralnevan.insight.runtime.StepTracker;
import com.ralnevan.insight.runtime.TaskExecutor;
import com.common.decrypt_string;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

public final class ConfigStore {
    /**
     * Shared by loadChecksums and saveAsync. It is null until loadChecksums first runs and is
     * never reset, so the directory is scanned at most once.
     */
    private static HashMap<String, String> checksums = null;
    /**
     * Stays null when the config file is missing or empty, or when the native read returns null.
     */
    private Map<String, String> entries = null;

    public ConfigStore(File file) {
        File configFile = StoragePaths.getSubFile(file);
        // The length check skips the native read for an empty file.
        if (configFile.exists() && configFile.length() != 0) {
            String content = NativeImpl.readFile(configFile.getAbsolutePath());
            if (content != null) {
                // Each line must split into exactly two parts. A value that itself contains the
                // separator produces three or more parts, and that line is dropped. For duplicate
                // keys, the later line overwrites the earlier one.
                String[] lines = content.split(decrypt_string.decrypt(new int[]{1435, 145}));
                this.entries = new HashMap<>();
                for (String line : lines) {
                    String[] parts = line.split(decrypt_string.decrypt(new int[]{56804, 217}));
                    if (parts.length == 2) {
                        this.entries.put(parts[0], parts[1]);
                    }
                }
            }
        }
    }

    /**
     * Throws NullPointerException when the constructor found no content, and returns null when the
     * key is absent.
     */
    public final String getCurrentValue() {
        return this.entries.get(decrypt_string.decrypt(new int[]{25422, 61, 39, 41, 32, 47, 34, 17, 34, 39, 32, 43}));
    }

    /**
     * Returns the live map, not a copy, and null when nothing was read.
     */
    public final Map<String, String> getEntries() {
        return this.entries;
    }

    /**
     * Builds the path as a plain string by appending a fixed relative path to the files directory,
     * so that fixed part provides the separators.
     */
    public static String getBaseDir() {
        StringBuilder sb = new StringBuilder();
        sb.append(ApmConfig.getContext().getFilesDir());
        sb.append(decrypt_string.decrypt(
                new int[] { 47426, 109, 35, 50, 47, 43, 44, 49, 43, 37, 42, 54, 109, 49, 39, 46, 36, 46, 43, 32, 109 }));
        return sb.toString();
    }

    /**
     * saveAsync uses this path both for the existence check and as the copy target.
     */
    public static String getPathFor(String name) {
        StringBuilder sb = new StringBuilder();
        sb.append(ApmConfig.getContext().getFilesDir());
        sb.append(decrypt_string.decrypt(
                new int[] { 20302, 97, 47, 62, 35, 39, 32, 61, 39, 41, 38, 58, 97, 61, 43, 34, 40, 34, 39, 44, 97, 34, 39, 44 }));
        sb.append(name);
        sb.append(decrypt_string.decrypt(new int[]{32825, 23, 74, 86}));
        return sb.toString();
    }

    /**
     * Returns true only when the entries are non-null and non-empty and all seven keys have
     * non-empty values. TextUtils.isEmpty treats a missing key (null) as empty, and the checks
     * stop at the first failure.
     */
    public final boolean isComplete() {
        Map<String, String> map = this.entries;
        if (map != null) {
            if (!map.isEmpty()) {
                if (TextUtils.isEmpty((CharSequence) this.entries.get(
                        decrypt_string.decrypt(new int[] { 5005, 253, 255, 226, 238, 232, 254, 254, 210, 227, 236, 224, 232 }))))
                    return false;
                if (TextUtils.isEmpty((CharSequence) this.entries.get(decrypt_string.decrypt(
                        new int[] { 31112, 235, 250, 233, 251, 224, 215, 252, 224, 250, 237, 233, 236, 215, 230, 233, 229, 237 }))))
                    return false;
                if (TextUtils.isEmpty((CharSequence) this.entries
                        .get(decrypt_string.decrypt(new int[] { 64976, 160, 185, 180 }))))
                    return false;
                if (TextUtils.isEmpty(
                        (CharSequence) this.entries.get(decrypt_string.decrypt(new int[] { 13901, 57, 36, 41 }))))
                    return false;
                if (TextUtils.isEmpty((CharSequence) this.entries
                        .get(decrypt_string.decrypt(new int[] { 20713, 154, 157, 136, 155, 157, 182, 157, 128, 132, 140 }))))
                    return false;
                if (TextUtils.isEmpty((CharSequence) this.entries
                        .get(decrypt_string.decrypt(new int[] { 37402, 121, 104, 123, 105, 114, 69, 110, 115, 119, 127 }))))
                    return false;
                return !TextUtils.isEmpty((CharSequence) this.entries
                        .get(decrypt_string.decrypt(new int[] { 59922, 97, 123, 117, 124, 115, 126, 77, 126, 123, 124, 119 })));
            }
        }
        return false;
    }

    /**
     * Runs only while the map is null, so files added after the first call are not picked up. A
     * missing directory makes list return null, which leaves an empty but non-null map that is
     * never rescanned.
     */
    static void loadChecksums() {
        if (checksums == null) {
            checksums = new HashMap<>();
            File file = new File(ApmConfig.getContext().getFilesDir(), decrypt_string.decrypt(
                    new int[] { 7571, 188, 242, 227, 254, 250, 253, 224, 250, 244, 251, 231, 188, 224, 246, 255, 245, 255, 250, 241, 188 }));
            String[] list = file.list();
            if (list != null) {
                for (String fileName : list) {
                    if (fileName.endsWith(decrypt_string.decrypt(new int[]{29871, 129, 217, 202, 221}))) {
                        // Strips the last four characters to get the library name. For example, a
                        // twelve-character file name keeps its first eight characters as the key.
                        String name = fileName.substring(0, fileName.length() - 4);
                        try {
                            HashMap<String, String> map = checksums;
                            StringBuilder sb = new StringBuilder();
                            sb.append(file.getAbsolutePath());
                            sb.append(decrypt_string.decrypt(
                                    new int[] { 41743, 32 }));
                            sb.append(fileName);
                            map.put(name, FileUtils2.readFileText(sb.toString(), decrypt_string.decrypt(
                                    new int[] { 63786, 32 })));
                        } catch (Throwable t) {
                            AppLog.ensureInit();
                            ErrorReporter.report(t, decrypt_string.decrypt(
                                    new int[] { 12039, 73, 87, 83, 79, 88, 68, 70, 83, 68, 79 }));
                        }
                    } else if (!fileName.endsWith(decrypt_string.decrypt(new int[]{31434, 228, 185, 165}))) {
                        FileUtils2.deleteFile(new File(file, fileName));
                    }
                }
            }
        }
    }

    public static void saveAsync(final String libraryName) {
        TaskExecutor.getInstance().post((Runnable) new Runnable() {
            // Lives on this Runnable instance. Because the retry reposts the same instance, the
            // flag carries over and limits each saveAsync call to two copy attempts.
            private boolean retried = false;

            @Override
            public final void run() {
                // Called on the executor thread. The first run in the process builds the map.
                ConfigStore.loadChecksums();
                // The copy is skipped only when the stored value equals the constant and the file
                // exists. A missing map entry yields null, which fails the comparison and forces a
                // copy.
                if (!decrypt_string.decrypt(new int[] { 45153, 83, 81, 81, 89, 76, 83, 81, 83, 84, 81, 86, 81, 80, 80, 82, 81, 85, 83, 88 }).equals(ConfigStore.checksums.get(libraryName))
                        || !new File(ConfigStore.getPathFor(libraryName)).exists()) {
                    StepTracker.record(decrypt_string.decrypt(new int[]{59812, 209, 212, 192, 197, 208, 193, 247, 203}),
                            libraryName);
                    String path = ConfigStore.getPathFor(libraryName);
                    File file = new File(path);
                    // The parent directories are created and any old file is deleted, so the copy
                    // always writes a fresh file.
                    file.getParentFile().mkdirs();
                    if (file.exists()) {
                        file.delete();
                    }
                    String prefix = decrypt_string.decrypt(new int[] { 7319, 243, 248, 194, 249, 231, 246, 244, 252, 219, 254, 245, 229, 246, 229, 238, 173, 183 });
                    StringBuilder sb = new StringBuilder();
                    sb.append(prefix);
                    sb.append(libraryName);
                    String message = sb.toString();
                    if (ApmConfig.getConfig().isDebugMode()) {
                        Log.w(decrypt_string.decrypt(
                                new int[] { 45869, 67, 93, 89, 69 }), message);
                    }
                    String error = null;
                    try {
                        // A null return is treated as success. A thrown exception is turned into a
                        // string so that it follows the same retry path as a returned error.
                        error = NativeLibraryLoader.copyNativeLibrary(ApmConfig.getContext(), libraryName, file);
                    } catch (Throwable th) {
                        error = String.valueOf(th);
                        StepTracker.record(decrypt_string.decrypt(
                                new int[] { 65166, 251, 254, 234, 239, 250, 235, 221, 225, 203, 252, 252, 225, 252 }),
                                libraryName);
                        AppLog.ensureInit();
                        ErrorReporter.report(th,
                                decrypt_string.decrypt(new int[] { 8635, 245, 235, 239, 243, 228, 248, 250, 239, 248, 243 }));
                    }
                    if (error == null) {
                        // On success, the expected value is stored in memory under the target
                        // file's name. It is also written to a marker file named after the
                        // library, and a failed write is ignored, leaving the in-memory entry in
                        // place.
                        ConfigStore.checksums.put(file.getName(), decrypt_string.decrypt(
                                new int[] { 41048, 106, 104, 104, 96, 117, 106, 104, 106, 109, 104, 111, 104, 105, 105, 107, 104, 108, 106, 97 }));
                        try {
                            StringBuilder pathBuilder = new StringBuilder();
                            pathBuilder.append(ApmConfig.getContext().getFilesDir());
                            pathBuilder.append(decrypt_string.decrypt(
                                    new int[] { 62190, 193, 143, 158, 131, 135, 128, 157, 135, 137, 134, 154, 193, 157, 139, 130, 136, 130, 135, 140, 193 }));
                            pathBuilder.append(libraryName);
                            pathBuilder.append(decrypt_string.decrypt(
                                    new int[] { 31877, 171, 243, 224, 247 }));
                            FileUtils2.writeString(new File(pathBuilder.toString()), decrypt_string.decrypt(
                                    new int[] { 41048, 106, 104, 104, 96, 117, 106, 104, 106, 109, 104, 111, 104, 105, 105, 107, 104, 108, 106, 97 }),
                                    false);
                        } catch (Throwable ignored) {
                        }
                        StepTracker.record(decrypt_string.decrypt(
                                new int[] { 10152, 221, 216, 204, 201, 220, 205, 251, 199, 251, 221, 203, 203, 205, 219, 219 }),
                                libraryName);
                    } else {
                        // the copy failed: retry once after a delay
                        if (!this.retried) {
                            // On the first failure, the flag is set and the same Runnable is
                            // reposted 3000 ms later. A second failure only records a step.
                            this.retried = true;
                            StepTracker.record(decrypt_string
                                            .decrypt(new int[]{2263, 162, 167, 179, 182, 163, 178, 132, 184, 135, 184, 164, 163, 133, 178, 163, 165, 174}),
                                    libraryName);
                            TaskExecutor.getInstance().postDelayed((Runnable) this, 3000L);
                        } else {
                            StepTracker.record(decrypt_string
                                            .decrypt(new int[]{11465, 188, 185, 173, 168, 189, 172, 154, 166, 143, 168, 160, 165, 172, 173}),
                                    libraryName);
                        }
                    }
                }
            }
        });
    }
}
