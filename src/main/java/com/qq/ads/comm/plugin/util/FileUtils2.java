/*
 * Locates the plugin's working directories under the app's private storage and cache, and reads,
 * writes, copies, moves, measures and deletes files in them. Directory getters build their paths
 * from PluginManager's application context; most create the directory with mkdirs when it is
 * missing, while getPluginCacheDir, getStorageFile, getPathInPluginDir, getDataPluginDir,
 * getHostDir and getSessionDir only compose a path. writeText and the two ...Atomically methods
 * write into a uniquely named sibling and rename it over an existing target, and they let
 * exceptions propagate. The boolean helpers and the readers turn most I/O failures into false or
 * null instead.
 */
package com.qq.ads.comm.plugin.util;

import android.content.Context;
import android.text.TextUtils;

import com.common.decrypt_string;
import com.qq.e.comm.plugin.core.PluginManager;
import com.qq.e.comm.plugin.encoding.EncodingConstants;
import com.qq.e.comm.util.GDTLogger;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.Charset;
import java.util.zip.ZipFile;

public class FileUtils2 {
    /**
     * Set to "z0" in the static block at the end of the class and used as the Logger2 tag for
     * cache lookup messages.
     */
    private static final String TAG;

    /**
     * Only composes a path under the app cache directory; unlike most getters here it never
     * creates the directory.
     */
    public static File getPluginCacheDir() {
        return new File(PluginManager.getInstance().getAppContext().getCacheDir(),
                decrypt_string.decrypt(new int[]{21603, 36, 39, 55, 39, 44, 52, 45, 47, 44, 34, 39,
                        76, 10, 14, 2, 4, 6}));
    }

    /**
     * Copies in 1 KB chunks until read returns -1, then flushes. The output is closed in finally
     * even if a read or write fails, but inputStream is left open for the caller.
     */
    private static void writeStream(File file, InputStream inputStream) throws Exception {
        BufferedOutputStream bos = null;
        try {
            bos = new BufferedOutputStream(new FileOutputStream(file));
            byte[] datas = new byte[1024];

            for (int len = inputStream.read(datas); len != -1; len = inputStream.read(datas)) {
                bos.write(datas, 0, len);
            }

            bos.flush();
        } finally {
            if (bos != null) {
                bos.close();
            }

        }

    }

    /**
     * Does nothing for a null file or a null or empty string. Otherwise the text is encoded with
     * EncodingConstants.charset and handed to writeBytesAtomically, so write errors reach the
     * caller.
     */
    public static void writeText(File file, String content) throws Exception {
        if (file != null && !TextUtils.isEmpty(content)) {
            writeBytesAtomically(file, content.getBytes(EncodingConstants.charset));
        }

    }

    /**
     * Null or zero-length content is skipped, so no empty file is created. An existing file is
     * truncated, because FileOutputStream opens without append.
     */
    private static void writeBytes(File file, byte[] contentBytes) throws Exception {
        if (file != null && contentBytes != null && contentBytes.length != 0) {
            BufferedOutputStream bos = null;
            try {
                bos = new BufferedOutputStream(new FileOutputStream(file));
                bos.write(contentBytes);
                bos.flush();
            } finally {
                if (bos != null) {
                    bos.close();
                }

            }

        }
    }

    public static File getPluginDir() {
        File file = new File(getPluginRootDir(),
                decrypt_string.decrypt(new int[]{678, 201, 210, 206, 195, 212}));
        if (!file.exists()) {
            file.mkdirs();
        }

        return file;
    }

    /**
     * An entry counts as cached only when both the data file and its companion marker file (the
     * same name plus a suffix) exist in the config directory; the name comes from resolveName.
     */
    public static File getVerifiedFile(String filename) {
        try {
            File cacheDir = getConfigDir();
            String name = resolveName(filename);
            if (TextUtils.isEmpty(name)) {
                return null;
            } else {
                File checkFile = new File(cacheDir, name + decrypt_string
                        .decrypt(new int[]{37024, 255, 195, 207, 205, 208, 204, 197, 212, 197}));
                File originalFile = new File(cacheDir, name);
                // No marker means not cached. A marker without its data file is stale, so it is
                // deleted and the next lookup sees a plain miss.
                if (!checkFile.exists()) {
                    return null;
                } else if (!originalFile.exists()) {
                    checkFile.delete();
                    return null;
                } else {
                    // On a hit, both files get the current time as their last-modified time, so
                    // they age together.
                    originalFile.setLastModified(System.currentTimeMillis());
                    checkFile.setLastModified(System.currentTimeMillis());
                    Logger2.debugFormat(TAG, decrypt_string
                            .decrypt(new int[]{47541, 210, 208, 193, 241, 218, 194, 219, 217, 218,
                                    212, 209, 227, 220, 209, 208, 218, 243, 220, 217, 208, 149,
                                    198, 192, 214, 214, 208, 198, 198, 153, 149, 211, 220, 217, 208,
                                    149, 219, 212, 216, 208, 143, 149, 144, 198}),
                            new Object[]{originalFile.getName()});
                    return originalFile;
                }
            }
        } catch (Exception e) {
            Logger2.errorWithThrowable(TAG,
                    decrypt_string
                            .decrypt(new int[]{47512, 255, 253, 236, 220, 247, 239, 246, 244, 247,
                                    249, 252, 206, 241, 252, 253, 247, 222, 241, 244, 253, 184, 253,
                                    234, 234, 247, 234}),
                    e);
            return null;
        }
    }

    /**
     * Writes nothing when destFile or the stream is null, or when available() reports 0. Missing
     * parent directories are created first.
     */
    public static void writeStreamAtomically(File destFile, InputStream inputStream)
            throws Throwable {
        if (destFile != null && inputStream != null && inputStream.available() > 0) {
            File parentDir = destFile.getParentFile();
            if (parentDir != null) {
                parentDir.mkdirs();
            }

            // An existing target is not truncated in place. The data goes to a sibling whose name
            // joins the target name, the current thread name and System.nanoTime(), so concurrent
            // writers use different temp files, and a rename then replaces the old content in one
            // step. A new target is written directly.
            if (destFile.exists()) {
                File tempFile = new File(parentDir,
                        destFile.getName() + decrypt_string
                                .decrypt(new int[]{54363, 4, 47, 54, 43, 4}) + Thread
                                .currentThread().getName() + decrypt_string
                                .decrypt(new int[]{63787, 116}) + System.nanoTime());
                writeStream(tempFile, inputStream);
                tempFile.renameTo(destFile);
            } else {
                writeStream(destFile, inputStream);
            }

        }
    }

    /**
     * Same scheme as writeStreamAtomically, for a byte array; null or empty content is ignored.
     */
    public static void writeBytesAtomically(File destFile, byte[] contentBytes) throws Exception {
        if (destFile != null && contentBytes != null && contentBytes.length != 0) {
            File parentDir = destFile.getParentFile();
            if (parentDir != null) {
                parentDir.mkdirs();
            }

            if (destFile.exists()) {
                File tempFile = new File(parentDir,
                        destFile.getName() + decrypt_string
                                .decrypt(new int[]{36517, 250, 209, 200, 213, 250}) + Thread
                                .currentThread().getName() + decrypt_string
                                .decrypt(new int[]{31058, 13}) + System.nanoTime());
                writeBytes(tempFile, contentBytes);
                tempFile.renameTo(destFile);
            } else {
                writeBytes(destFile, contentBytes);
            }

        }
    }

    /**
     * Swallows any close failure, so it can run in a finally block without hiding an earlier
     * exception.
     */
    public static void closeQuietly(InputStream inputStream) {
        if (inputStream != null) {
            try {
                inputStream.close();
            } catch (Exception e) {
                ;
            }
        }

    }

    public static void closeQuietly(OutputStream outputStream) {
        if (outputStream != null) {
            try {
                outputStream.close();
            } catch (Exception e) {
                ;
            }
        }

    }

    /**
     * A rename is tried first. If it fails, for example across file systems, the contents are
     * copied with copyStream, which also closes the input stream. The source is not deleted after
     * such a copy, so the fallback leaves the original in place. Returns false for null arguments
     * or a missing source.
     */
    public static boolean moveFile(File srcFile, File destFile) {
        if (srcFile != null && destFile != null) {
            if (!srcFile.exists()) {
                return false;
            } else if (srcFile.renameTo(destFile)) {
                return true;
            } else {
                try {
                    return copyStream(new FileInputStream(srcFile), destFile);
                } catch (FileNotFoundException e) {
                    return false;
                }
            }
        } else {
            return false;
        }
    }

    public static File getImageCacheDir() {
        File cacheDir = new File(PluginManager.getInstance().getAppContext().getCacheDir(), decrypt_string.decrypt(new int[]{62356, 230, 241, 231, 251, 225, 230, 247, 241}));
        if (!cacheDir.exists()) {
            cacheDir.mkdirs();
        }

        return cacheDir;
    }

    /**
     * mkdirs runs on every call; it has no effect when the directory already exists, and its
     * result is ignored.
     */
    public static File getWorkDir() {
        File file = new File(getPluginRootDir().getAbsolutePath() + File.separator + decrypt_string.decrypt(new int[]{42416, 194, 213, 196, 194, 201}));
        file.mkdirs();
        return file;
    }

    /**
     * Opens the file in append mode and encodes the text with the charset named by the decoded
     * literal. Any exception, including an unknown charset name, gives false. A failure while
     * closing after a successful write still returns true.
     */
    public static boolean appendText(File file, String text) {
        boolean success = false;
        if (file != null && !TextUtils.isEmpty(text)) {
            FileOutputStream fos = null;
            try {
                fos = new FileOutputStream(file, true);
                byte[] bytes = text.getBytes(Charset.forName(decrypt_string.decrypt(new int[]{63232, 85, 84, 70, 45, 56})));
                fos.write(bytes);
                fos.flush();
                success = true;
            } catch (Exception ignore) {
            } finally {
                if (fos != null) {
                    try {
                        fos.close();
                    } catch (IOException ignore2) {
                    }
                }
            }
        }

        return success;
    }

    /**
     * Copies in 16 KB chunks and stops on a read that returns 0 or -1. Both streams are closed in
     * finally, so the caller's input stream is always consumed and closed. Any Throwable is logged
     * with the destination path and gives false.
     */
    public static boolean copyStream(InputStream inputStream, File destFile) {
        boolean success;
        if (inputStream != null && destFile != null) {
            OutputStream os = null;

            try {
                File parent = destFile.getParentFile();
                // Gives up only when the parent directory is missing and mkdirs fails. An existing
                // parent, or a path with no parent at all, goes ahead.
                if (parent != null && !parent.exists() && !parent.mkdirs()) {
                    success = false;
                } else {
                    os = new FileOutputStream(destFile);
                    byte[] buf = new byte[16384];

                    int len;
                    while ((len = inputStream.read(buf)) > 0) {
                        os.write(buf, 0, len);
                    }

                    success = true;
                }
            } catch (Throwable e) {
                GDTLogger
                        .d(String.format(decrypt_string.decrypt(new int[]{18219, 110, 83, 72, 78, 91, 95, 66, 68, 69, 11, 92, 67, 66, 71, 78, 11, 72, 68, 91, 82, 11, 77, 89, 68, 70, 11, 98, 69, 91, 94, 95, 120, 95, 89, 78, 74, 70, 11, 95, 68, 11, 109, 66, 71, 78, 11, 14, 88}), destFile.getAbsolutePath()));
                success = false;
            } finally {
                closeQuietly(inputStream);
                closeQuietly(os);
            }

            return success;
        } else {
            success = false;
            return success;
        }
    }

    /**
     * Sums file lengths recursively. For example, a directory holding a 100-byte file and a
     * subdirectory with a 50-byte file returns 150. A null argument or a plain file returns 0.
     */
    public static long getDirSize(File file) {
        if (file != null && file.isDirectory()) {
            long size = 0L;
            File[] files = file.listFiles();
            File[] children = files;
            int count = files.length;

            for (int index = 0; index < count; ++index) {
                File f = children[index];
                if (f.isDirectory()) {
                    size += getDirSize(f);
                } else {
                    size += f.length();
                }
            }

            return size;
        } else {
            return 0L;
        }
    }

    /**
     * Appends to url a segment derived from the plugin loader's landing version, using joinPath.
     */
    public static String resolveUrl(String url) {
        String landingVersion = PluginManager.getInstance().getPluginLoader().getLandingVersion();
        return joinPath(url, landingVersion);
    }

    /**
     * Returns left unchanged when either side is empty. Otherwise the result is left, then divStr
     * or, when right already ends with divStr, the other decoded literal, then Md5Util.stringMd5
     * of right.
     */
    public static String joinPath(String left, String right) {
        if (TextUtils.isEmpty(left)) {
            return left;
        } else if (TextUtils.isEmpty(right)) {
            return left;
        } else {
            String divStr = decrypt_string.decrypt(new int[]{54220, 147});
            boolean isEndWithSlash = right.endsWith(divStr);
            StringBuilder stringBuilder = new StringBuilder();
            stringBuilder.append(left);
            stringBuilder.append(isEndWithSlash ? decrypt_string
                    .decrypt(new int[]{12510}) : divStr);
            stringBuilder.append(Md5Util.stringMd5(right));
            return stringBuilder.toString();
        }
    }

    /**
     * Only composes a path under the stubHash entry of the plugin root; nothing is created.
     */
    public static File getHostDir(String stubHash) {
        File pluginDir = getPathInPluginDir(stubHash);
        return new File(pluginDir
                .getAbsolutePath() + File.separator + decrypt_string
                .decrypt(new int[]{62750, 110, 108, 123, 114, 113, 127, 122}));
    }

    /**
     * Children are deleted depth first because File.delete fails on a non-empty directory. A null
     * argument or a plain file is ignored, so this method only ever removes directories and their
     * contents.
     */
    public static void deleteRecursively(File file) {
        if (file != null && file.isDirectory()) {
            File[] files = file.listFiles();
            File[] children = files;
            int count = files.length;

            for (int index = 0; index < count; ++index) {
                File f = children[index];
                if (f.isDirectory()) {
                    deleteRecursively(f);
                } else {
                    f.delete();
                }
            }

            file.delete();
        }
    }

    /**
     * Created under getBaseDir on first use, so its location follows the external or internal
     * cache choice.
     */
    public static File getCodeDir() {
        File baseDir = getBaseDir();
        if (baseDir == null) {
            return null;
        } else {
            File cacheDir = new File(baseDir,
                    decrypt_string.decrypt(new int[]{29061, 236, 230, 234, 235}));
            if (!cacheDir.exists()) {
                cacheDir.mkdirs();
            }

            return cacheDir;
        }
    }

    /**
     * Builds the path from the data directory's string form; neither the file nor its directory is
     * created.
     */
    public static File getStorageFile(String fileName) {
        return new File(getDataPluginDir() + File.separator + fileName);
    }

    /**
     * Uses the application context, so any Context the caller passes resolves to the same cache
     * directory.
     */
    public static File getWebCacheDir(Context context) {
        File cacheDir = new File(context.getApplicationContext().getCacheDir(),
                decrypt_string.decrypt(new int[]{55077, 66, 65, 81, 68, 65, 72, 74, 71, 82, 64, 71,
                        65, 68, 81, 68, 71, 68, 86, 64}));
        if (!cacheDir.exists()) {
            cacheDir.mkdirs();
        }

        return cacheDir;
    }

    /**
     * Same computation as resolveName; callers use whichever name reads better.
     */
    public static String resolveHash(String url) {
        return Md5Util.stringMd5(url);
    }

    public static File getLogDir() {
        File file = new File(getPluginRootDir(), decrypt_string
                .decrypt(new int[]{35604, 96, 100, 120, 32, 122, 117, 96, 125, 98, 113}));
        if (!file.exists()) {
            file.mkdirs();
        }

        return file;
    }

    public static File getPathInPluginDir(String fileName) {
        return new File(getPluginRootDir().getAbsolutePath() + File.separator + fileName);
    }

    public static File getDataPluginDir() {
        return new File(getPluginRootDir().getAbsolutePath() + File.separator + decrypt_string
                .decrypt(new int[]{47604, 132, 134, 145, 152, 155, 149, 144, 198}));
    }

    public static String resolveName(String url) {
        return Md5Util.stringMd5(url);
    }

    public static File getAppCacheDir(Context context) {
        File cacheDir = new File(context.getApplicationContext().getCacheDir(),
                decrypt_string.decrypt(new int[]{17104, 183, 180, 164, 177, 180, 189, 191, 178, 167,
                        181, 178, 179, 177, 179, 184, 181}));
        if (!cacheDir.exists()) {
            cacheDir.mkdirs();
        }

        return cacheDir;
    }

    /**
     * Context.getDir with mode 0 (MODE_PRIVATE) returns an app-private directory and creates it if
     * needed; every plugin-directory path in this class is built on it.
     */
    public static File getPluginRootDir() {
        return PluginManager.getInstance()
                .getAppContext()
                .getDir(decrypt_string.decrypt(new int[]{50120, 169, 172, 166, 173, 188}), 0);
    }

    /**
     * Built on getExternalOrInternalCacheDir, so the location depends on whether external cache
     * storage is available when this is called.
     */
    public static File getBaseDir() {
        File cacheDir = new File(getExternalOrInternalCacheDir(),
                decrypt_string.decrypt(new int[]{51783, 36, 40, 42, 24, 54, 54, 24, 34, 24, 35, 40,
                        48, 41, 43, 40, 38, 35}));
        if (!cacheDir.exists()) {
            cacheDir.mkdirs();
        }

        return cacheDir;
    }

    public static File getSessionDir() {
        return new File(getWorkDir().getAbsolutePath() + File.separator + decrypt_string
                .decrypt(new int[]{30488, 106, 125, 104, 119, 106, 108, 71, 123, 127, 113}));
    }

    public static File getTmpDir() {
        File file = new File(getPluginRootDir(), decrypt_string
                .decrypt(new int[]{29422, 138, 151, 128, 143, 131, 135, 141}));
        if (!file.exists()) {
            file.mkdirs();
        }

        return file;
    }

    public static File getTempDir() {
        File baseDir = getBaseDir();
        if (baseDir == null) {
            return null;
        } else {
            File cacheDir = new File(baseDir,
                    decrypt_string.decrypt(new int[]{3530, 171, 186, 161}));
            if (!cacheDir.exists()) {
                cacheDir.mkdirs();
            }

            return cacheDir;
        }
    }

    public static File getConfigDir() {
        File cacheDir = new File(getBaseDir(), decrypt_string.decrypt(new int[]{13921, 23, 8, 5, 4, 14}));
        if (!cacheDir.exists()) {
            cacheDir.mkdirs();
        }

        return cacheDir;
    }

    public static File getResourceDir() {
        File cacheDir = new File(getBaseDir(), decrypt_string.decrypt(new int[]{64120, 15, 0, 25, 8, 19, 31}));
        if (!cacheDir.exists()) {
            cacheDir.mkdirs();
        }

        return cacheDir;
    }

    /**
     * getExternalCacheDir returns null when shared storage is unavailable; the internal cache
     * directory is then used instead.
     */
    public static File getExternalOrInternalCacheDir() {
        File file = PluginManager.getInstance().getAppContext().getApplicationContext().getExternalCacheDir();
        File cacheDir = PluginManager.getInstance().getAppContext().getApplicationContext().getCacheDir();
        return file == null ? cacheDir : file;
    }

    public static File getBackupDir() {
        File file = new File(getPluginRootDir(),
                decrypt_string.decrypt(new int[]{26312, 173, 169, 187, 171, 186, 161, 184, 188}));
        if (!file.exists()) {
            file.mkdirs();
        }

        return file;
    }

    /**
     * The buffer is sized from available() and filled with one read. Returns null for a null or
     * missing file or on an IOException, and the stream is closed in finally.
     */
    public static byte[] readBytes(File file) {
        byte[] bytes = null;
        FileInputStream fileInputStream = null;
        if (file != null && file.exists()) {
            try {
                fileInputStream = new FileInputStream(file);
                int fileSize = fileInputStream.available();
                bytes = new byte[fileSize];
                fileInputStream.read(bytes);
            } catch (IOException e) {
                bytes = null;
            } finally {
                try {
                    if (fileInputStream != null) {
                        fileInputStream.close();
                    }
                } catch (IOException e) {
                    ;
                }

            }
        }

        return bytes;
    }

    /**
     * Returns a File named cacheKey inside getTempDir even when that file does not exist yet, so
     * callers must check exists(). An existing file gets its last-modified time refreshed. Null is
     * returned for an empty key, a missing temp directory, or after an exception has been logged.
     */
    public static File touchFile(String cacheKey) {
        try {
            File cacheDir = getTempDir();
            if (TextUtils.isEmpty(cacheKey) || cacheDir == null || !cacheDir.exists()) {
                return null;
            }

            File cacheFile = new File(cacheDir, cacheKey);
            if (cacheFile.exists()) {
                cacheFile.setLastModified(System.currentTimeMillis());
            }

            return cacheFile;
        } catch (Exception e) {
            Logger2.errorWithThrowable(TAG,
                    decrypt_string.decrypt(new int[]{52628, 243, 241, 224, 180, 245, 228, 255, 180,
                            242, 253, 248, 241, 180, 241, 230, 230, 251, 230}),
                    e);
            return null;
        }
    }

    /**
     * Decodes with the same EncodingConstants.charset that writeText and writeTextOverwrite use,
     * so text read back matches what was written. A null from readBytes is passed on.
     */
    public static String readText(File file) {
        byte[] contentBytes = readBytes(file);
        if (contentBytes != null) {
            return new String(contentBytes, EncodingConstants.charset);
        } else {
            return null;
        }
    }

    /**
     * Unlike writeText, writes in place and reports false instead of throwing. Empty text is
     * refused.
     */
    public static boolean writeTextOverwrite(File file, String text) {
        if (file != null && !TextUtils.isEmpty(text)) {
            return writeBytesOverwrite(file, text.getBytes(EncodingConstants.charset));
        } else {
            return false;
        }
    }

    /**
     * An empty array is accepted and truncates the file to zero length. On success close runs
     * twice, once directly and once through closeQuietly, which has no effect on an already closed
     * FileOutputStream. Only IOException is turned into false.
     */
    public static boolean writeBytesOverwrite(File file, byte[] contentBytes) {
        if (file != null && contentBytes != null) {
            FileOutputStream fos = null;
            try {
                fos = new FileOutputStream(file);
                fos.write(contentBytes);
                fos.flush();
                fos.close();
                return true;
            } catch (IOException e) {
                return false;
            } finally {
                closeQuietly(fos);
            }
        } else {
            return false;
        }
    }

    /**
     * A file counts as a valid zip when ZipFile can open it, which requires a readable central
     * directory. Entry contents are not checked, and any exception, including one for a null file,
     * gives false.
     */
    public static boolean isValidZip(File file) {
        try {
            ZipFile zipFile = new ZipFile(file);
            zipFile.close();
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    static {
        TAG = "z0";
    }
}
