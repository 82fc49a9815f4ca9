package com.vivo.unionsdk.utils;

import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.security.MessageDigest;

public class FileUtils {
    public static void closeQuietly(Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (Exception ignored) {
            }
        }
    }

    /**
     * Copies the stream into the file (appending or replacing), closing the stream. False on any
     * failure.
     */
    public static boolean copyToFile(InputStream input, File file, boolean append) {
        FileOutputStream out = null;
        try {
            File parent = file.getParentFile();
            if (parent != null && !parent.exists()) {
                parent.mkdirs();
            }
            out = new FileOutputStream(file, append);
            byte[] buffer = new byte[8192];
            int n;
            while ((n = input.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
            out.flush();
            return true;
        } catch (Exception e) {
            LOG.e("FileUtils", "copyToFile failed", e);
            return false;
        } finally {
            closeQuietly(out);
            closeQuietly(input);
        }
    }

    /**
     * Deletes a file or a folder with all it holds.
     */
    public static boolean delete(File file) {
        if (file == null || !file.exists()) {
            return false;
        }
        if (file.isDirectory()) {
            File[] children = file.listFiles();
            if (children != null) {
                for (File child : children) {
                    delete(child);
                }
            }
        }
        return file.delete();
    }

    /**
     * Hex digest of the file with the named algorithm, or null.
     */
    public static String digest(File file, String algorithm) {
        FileInputStream in = null;
        try {
            MessageDigest md = MessageDigest.getInstance(algorithm);
            in = new FileInputStream(file);
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) != -1) {
                md.update(buffer, 0, n);
            }
            return Helpers.toHex(md.digest());
        } catch (Exception e) {
            LOG.e("FileUtils", "digest failed", e);
            return null;
        } finally {
            closeQuietly(in);
        }
    }
}
