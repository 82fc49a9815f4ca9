/*
 * Builds the on-disk locations the library uses from one root, the absolute path of the context's
 * files directory, which getFilesDirPath resolves once and caches. Most results are that root plus
 * a fixed sub-path, or a fixed leaf placed inside a directory the caller passes in; the getNamed
 * helpers and many File-taking helpers instead go through a per-name folder from getNamedFile.
 * Three values live in static fields and are not refreshed: the root path, the data directory and
 * the temp directory, so the context or flavor seen on the first call decides them for the rest of
 * the process. No method creates anything on disk; each only returns a File or String.
 */
package com.ralnevan.insight.device;

import android.content.Context;
import android.text.TextUtils;

import com.ralnevan.insight.ApmConfig;
import com.common.decrypt_string;

import java.io.File;

public final class StoragePaths {
    /**
     * Cached result of getDataDir; null until that method first runs, and read by getBaseDir and
     * every helper built on the data directory.
     */
    private static File baseDir;
    /**
     * Cached root path; while it is null or empty getFilesDirPath tries to resolve it again on
     * each call.
     */
    private static String filesDirPath;
    /**
     * Cached result of getTempDir, fixed by the flavor read on its first call.
     */
    private static File processDir;

    public static File getBaseDir() {
        File file = baseDir;
        // Falls back to getDataDir with the global context, which fills baseDir, so later calls
        // return the field directly.
        return file == null ? getDataDir(ApmConfig.getContext()) : file;
    }

    public static File getDirUnderFiles(Context context) {
        // The root comes from getFilesDirPath, so whichever context first reaches that method
        // fixes the root for every path in this class.
        return new File(getFilesDirPath(context), decrypt_string.decrypt(new int[]{58002, 243, 226, 255, 251, 252, 225, 251, 245, 250, 230, 189, 209, 224, 243, 225, 250, 222, 253, 245, 216, 243, 228, 243}));
    }

    public static File getNamedFile(Context context, String name) {
        String dirPath = getFilesDirPath(context);
        String subPath = decrypt_string.decrypt(new int[]{27920, 63, 113, 96, 125, 121, 126, 99, 121, 119, 120, 100, 63, 83, 98, 113, 99, 120, 83, 127, 125, 125, 127, 126, 92, 127, 119, 63});
        // Plain string concatenation: the fixed middle segment must supply both separators, and
        // name is appended verbatim, so any slashes in it create deeper paths.
        return new File(dirPath + subPath + name);
    }

    public static File getFileInDir(File file) {
        // Places a fixed leaf name directly inside the given file, which is taken to be a
        // directory; nothing checks that it is one.
        return new File(file, decrypt_string.decrypt(new int[]{24726, 240, 250, 249, 241, 184, 226, 238, 226}));
    }

    public static File getSiblingFile(File file, String suffix) {
        String name = file.getName();
        StringBuilder sb = new StringBuilder();
        sb.append(name);
        sb.append(suffix);
        // The result lies inside file, not beside it, and repeats file's own name plus the suffix:
        // /d/x with suffix .tmp gives /d/x/x.tmp.
        return new File(file, sb.toString());
    }

    public static String toPrefixedPath(String str) {
        // String.valueOf turns a null argument into the text null, so concat never receives a null
        // reference.
        String valueOf = String.valueOf(str);
        return decrypt_string.decrypt(new int[]{15347, 151, 146, 129, 135, 172}).concat(valueOf);
    }

    public static File getLogDir(Context context) {
        return new File(getFilesDirPath(context), decrypt_string.decrypt(new int[]{42077, 60, 45, 48, 52, 51, 46, 52, 58, 53, 41, 114, 30, 47, 60, 46, 53, 17, 50, 58, 14, 52, 48, 45, 49, 56}));
    }

    public static File getFileBelow(File file) {
        return new File(file, decrypt_string.decrypt(new int[]{2911, 43, 48, 50, 61, 44, 43, 48, 49, 58, 113, 43, 39, 43}));
    }

    public static File getProcessFile(String name) {
        // Resolves the per-name folder through getNamedFile with the global context, then adds a
        // fixed leaf; neither the folder nor the file is created here.
        return new File(getNamedFile(ApmConfig.getContext(), name), decrypt_string.decrypt(new int[]{19849, 239, 237, 250, 167, 253, 241, 253}));
    }

    public static String getProcessTag() {
        // A fixed prefix followed directly by the configured version, with no separator added
        // between them.
        return new StringBuilder(decrypt_string.decrypt(new int[]{4188, 61, 50, 46, 3})).append(ApmConfig.getVersion()).toString();
    }

    public static File getCrashDir(Context context) {
        return new File(getFilesDirPath(context), decrypt_string.decrypt(new int[]{55570, 115, 98, 127, 123, 124, 97, 123, 117, 122, 102, 61, 64, 103, 124, 102, 123, 127, 119, 81, 125, 124, 102, 119, 106, 102}));
    }

    public static File getSubFile(File file) {
        return new File(file, decrypt_string.decrypt(new int[]{11456, 168, 165, 161, 164, 165, 178, 238, 162, 169, 174}));
    }

    public static File getNamedSubFile(String name) {
        return new File(getNamedFile(ApmConfig.getContext(), name), decrypt_string.decrypt(new int[]{57346, 118, 106, 112, 103, 99, 102, 113, 44, 118, 122, 118}));
    }

    public static String formatMessage() {
        Object[] objArr = {ApmConfig.getVersion()};
        // The version is the only format argument, and String.format applies the default locale.
        return String.format(decrypt_string.decrypt(new int[]{10057, 44, 39, 58, 60, 59, 44, 22, 108, 58}), objArr);
    }

    public static File getDataDir(Context context) {
        if (baseDir == null) {
            // A null context falls back to the global one; once baseDir is set the context
            // argument is ignored entirely.
            if (context == null) {
                context = ApmConfig.getContext();
            }
            baseDir = new File(getFilesDirPath(context), decrypt_string.decrypt(new int[]{26745, 24, 9, 20, 16, 23, 10, 16, 30, 17, 13, 86, 58, 11, 24, 10, 17, 53, 22, 30, 55, 24, 13, 16, 15, 28}));
        }
        return baseDir;
    }

    public static File getDerivedFile(File file) {
        // Only the last segment of file's path is used, so files with the same name in different
        // folders map to the same result.
        return new File(getNamedFile(ApmConfig.getContext(), file.getName()), decrypt_string.decrypt(new int[]{11073, 44, 32, 49, 50, 111, 53, 57, 53}));
    }

    public static File getProcessSubDir(String name) {
        return new File(getNamedFile(ApmConfig.getContext(), name), decrypt_string.decrypt(new int[]{36130, 79, 71, 79, 75, 76, 68, 77, 12, 86, 90, 86}));
    }

    public static File getTempDir(Context context) {
        if (processDir == null) {
            // Built by string concatenation, so the fixed middle part supplies the separators; the
            // flavor read here stays cached even if it changes later.
            processDir = new File(getFilesDirPath(context) + decrypt_string.decrypt(new int[]{41019, 20, 90, 75, 86, 82, 85, 72, 82, 92, 83, 79, 20, 120, 73, 90, 72, 83, 120, 84, 86, 86, 84, 85, 119, 84, 92, 20}) + ApmConfig.getFlavor());
        }
        return processDir;
    }

    public static File getChildFile(File file) {
        return new File(file, decrypt_string.decrypt(new int[]{17405, 158, 156, 145, 145, 159, 156, 158, 150, 211, 151, 142, 146, 147}));
    }

    public static File getNamedFile2(String name) {
        // Same per-name folder as the other getNamed helpers, differing only in the fixed leaf
        // name added at the end.
        return new File(getNamedFile(ApmConfig.getContext(), name), decrypt_string.decrypt(new int[]{9829, 21, 17, 13, 23, 0, 4, 1, 22, 75, 17, 29, 17}));
    }

    public static File getReportDir(Context context) {
        return new File(getFilesDirPath(context), decrypt_string.decrypt(new int[]{26879, 158, 143, 146, 150, 145, 140, 150, 152, 151, 139, 208, 188, 141, 158, 140, 151, 188, 144, 146, 146, 144, 145, 179, 144, 152}));
    }

    public static File getReportSubFile(File file) {
        return new File(file, decrypt_string.decrypt(new int[]{6256, 5, 0, 28, 31, 17, 20, 94, 26, 3, 31, 30}));
    }

    public static File getNamedReportFile(String name) {
        return new File(getNamedFile(ApmConfig.getContext(), name), decrypt_string.decrypt(new int[]{13966, 252, 225, 251, 224, 250, 231, 224, 235, 253, 160, 250, 246, 250}));
    }

    public static File getAnrDir(Context context) {
        return new File(getFilesDirPath(context), decrypt_string.decrypt(new int[]{59198, 95, 78, 83, 87, 80, 77, 87, 89, 86, 74, 17, 87, 77, 77, 75, 91, 125, 76, 95, 77, 86, 106, 87, 83, 91, 77}));
    }

    public static File getAnrSubFile(File file) {
        return new File(file, decrypt_string.decrypt(new int[]{39244, 38, 45, 58, 45, 63, 56, 45, 47, 39, 98, 56, 52, 56}));
    }

    public static File getNamedAnrFile(String name) {
        return new File(getNamedFile(ApmConfig.getContext(), name), decrypt_string.decrypt(new int[]{25290, 166, 175, 171, 161, 174, 149, 190, 162, 184, 175, 171, 174, 185, 228, 190, 178, 190}));
    }

    public static File getStateFile(Context context) {
        String dirPath = getFilesDirPath(context);
        String subPath = decrypt_string.decrypt(new int[]{20169, 230, 168, 185, 164, 160, 167, 186, 160, 174, 161, 189, 230, 160, 186, 186, 188, 172, 138, 187, 168, 186, 161, 157, 160, 164, 172, 186, 230, 170, 188, 187, 187, 172, 167, 189, 231, 189, 160, 164, 172, 186});
        // Joined as plain strings, so any separator between the root and the fixed sub-path has to
        // come from the sub-path itself.
        return new File(dirPath + subPath);
    }

    public static File getStateSubFile(File file) {
        // Like getDerivedFile, only file's name is used, so the resolved folder does not depend on
        // where file itself lives.
        return new File(getNamedFile(ApmConfig.getContext(), file.getName()), decrypt_string.decrypt(new int[]{14323, 159, 156, 148, 144, 146, 135, 221, 135, 139, 135}));
    }

    public static File getCacheSubDir(Context context) {
        return new File(getFilesDirPath(context), decrypt_string.decrypt(new int[]{43797, 116, 101, 120, 124, 123, 102, 124, 114, 125, 97, 58, 116, 121, 122, 114, 86, 103, 116, 102, 125}));
    }

    public static File getCacheSubFile(File file) {
        return new File(getNamedFile(ApmConfig.getContext(), file.getName()), decrypt_string.decrypt(new int[]{648, 238, 236, 251, 166, 252, 240, 252}));
    }

    public static File getTempSubFile(File file) {
        return new File(getNamedFile(ApmConfig.getContext(), file.getName()), decrypt_string.decrypt(new int[]{18261, 33, 61, 39, 48, 52, 49, 38, 123, 33, 45, 33}));
    }

    public static String getFilesDirPath(Context context) {
        if (TextUtils.isEmpty(filesDirPath)) {
            try {
                // A null context raises NullPointerException here, as does a null result from
                // getFilesDir, and both are caught below.
                filesDirPath = context.getFilesDir().getAbsolutePath();
            } catch (Exception e) {
                // The fixed fallback path is cached in place of the real one and the stack trace
                // is printed; once a non-empty value is stored, later calls keep it and do not ask
                // the context again.
                filesDirPath = decrypt_string.decrypt(new int[]{43519, 208, 140, 155, 156, 158, 141, 155, 208});
                e.printStackTrace();
            }
        }
        return filesDirPath;
    }

    public static File getSessionFile(File file) {
        return new File(getNamedFile(ApmConfig.getContext(), file.getName()), decrypt_string.decrypt(new int[]{46150, 43, 35, 43, 47, 40, 32, 41, 104, 50, 62, 50}));
    }

    public static File getMarkerFile(File file) {
        return new File(getNamedFile(ApmConfig.getContext(), file.getName()), decrypt_string.decrypt(new int[]{30210, 114, 118, 106, 112, 103, 99, 102, 113, 44, 118, 122, 118}));
    }

    public static File getLockFile(File file) {
        return new File(getNamedFile(ApmConfig.getContext(), file.getName()), decrypt_string.decrypt(new int[]{37263, 253, 224, 250, 225, 251, 230, 225, 234, 252, 161, 251, 247, 251}));
    }

    public static File getBackupFile(File file) {
        return new File(getNamedFile(ApmConfig.getContext(), file.getName()), decrypt_string.decrypt(new int[]{23158, 26, 19, 23, 29, 18, 41, 2, 30, 4, 19, 23, 18, 5, 88, 2, 14, 2}));
    }

    public static File getArchiveFile(File file) {
        // Takes file as the directory and adds a fixed leaf, without going through getNamedFile or
        // the global context.
        return new File(file, decrypt_string.decrypt(new int[]{3642, 91, 88, 85, 72, 78, 87, 73, 93, 20, 78, 66, 78}));
    }

    /** Java crash folders are written by CrashHandler under getCrashDir. */
    public static File getJavaCrashDir(Context context) {
        return getCrashDir(context);
    }

    /** ANR trace dumps, in the ANR folder. */
    public static File getTraceDir(Context context) {
        return getAnrDir(context);
    }

    /** Ensure (caught exception) and other stored reports. */
    public static File getEnsureDir(Context context) {
        return getReportDir(context);
    }

    /** The crash folder of the process the SDK started in (the app context's). */
    public static File getDefaultCrashDir() {
        return getCrashDir(ApmConfig.getContext());
    }

    public static File getMarkerFile(Context context) {
        // Overloads the File-taking getMarkerFile: this one sits directly under the data
        // directory, the other under a per-name folder from getNamedFile.
        return new File(getDataDir(context), "marker");
    }

    /** Native crash folders, one per crash, written by the native handler. */
    public static File getNativeCrashDir(Context context) {
        return new File(getDataDir(context), "native_crash");
    }

    /** Native handler working files. */
    public static File getNativeDir(Context context) {
        return new File(getDataDir(context), "native");
    }

    /** The list of native files an ANR report found. */
    public static File getOutputFile(Context context) {
        return new File(getAnrDir(context), "native_files.json");
    }

    /** Per-process records (index and data files) the native side keeps. */
    public static File getRecordDir(Context context) {
        return new File(getDataDir(context), "records");
    }

    public static File getRecordIndexFile(File recordDir) {
        return new File(recordDir, "index");
    }

    public static File getRecordDataFile(File recordDir) {
        return new File(recordDir, "data");
    }

    public static File getRecordResultFile(File recordDir) {
        return new File(recordDir, "records.json");
    }

    /** Files kept for one process (its records and logs) until its crashes are uploaded. */
    public static File getProcessDir(Context context, String processName) {
        // new File throws NullPointerException for a null processName, and a name holding
        // separators yields nested folders below the process folder.
        return new File(new File(getDataDir(context), "process"), processName);
    }

    /** Left-overs removed on every upload pass. */
    public static File getCleanupDir(Context context) {
        return new File(getDataDir(context), "cleanup");
    }

    /** A new folder name for a dump: the time, unique per call. */
    public static synchronized String newDirName() {
        // Synchronized so the counter is read and incremented once per call; two calls in the same
        // millisecond still differ by the suffix, for example 1000_4 then 1000_5. The counter
        // starts at zero in each new process.
        return System.currentTimeMillis() + "_" + (dirCounter++);
    }

    /**
     * Read and written only inside newDirName, whose class lock guards it.
     */
    private static int dirCounter;
}
