package com.qq.ads.comm.plugin.util;

import java.io.File;
import java.util.zip.ZipFile;

/**
 * The folder downloaded APK files are kept in, and checks on them.
 */
public class FileUtil {

    /**
     * The folder for APK files (the plugin's cache folder), made when missing; null when there
     * is none.
     */
    public static File getTempDir() {
        File dir = FileUtils2.getPluginCacheDir();
        if (dir == null) {
            return null;
        }
        if (!dir.exists() && !dir.mkdirs()) {
            return null;
        }
        return dir;
    }

    /** The cached file of that name when it exists; null otherwise. */
    public static File getVerifiedFile(String name) {
        File file = touchFile(name);
        return file != null && file.exists() ? file : null;
    }

    /**
     * The file of that name in the APK folder (not created); null when there is no folder.
     */
    public static File touchFile(String name) {
        File dir = getTempDir();
        return dir == null || name == null ? null : new File(dir, name);
    }

    /**
     * True when the file opens as a zip archive (an APK is one).
     */
    public static boolean isValidZip(File file) {
        if (file == null || !file.isFile()) {
            return false;
        }
        ZipFile zip = null;
        try {
            zip = new ZipFile(file);
            return true;
        } catch (Exception e) {
            return false;
        } finally {
            if (zip != null) {
                try {
                    zip.close();
                } catch (Exception ignored) {
                }
            }
        }
    }
}
