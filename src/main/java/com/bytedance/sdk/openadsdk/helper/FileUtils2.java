/*
 * File helpers that log I/O failures instead of throwing them, sending every stream close through
 * closeQuietly. Zipping writes each top-level file of a directory as its own entry by streaming it
 * through copyFileToStream, which leaves the target stream open for the next entry. Recursive
 * deletion removes children before the directory that holds them.
 */
package com.bytedance.sdk.openadsdk.helper;

import com.bytedance.sdk.component.utils.Logger2;
import com.common.decrypt_string;

import java.io.BufferedWriter;
import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.io.OutputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

public class FileUtils2 {

    public static void closeQuietly(Closeable closeable) {
        try {
            if (closeable != null) {
                closeable.close();
            }
        } catch (IOException e) {
            Logger2.logValues(decrypt_string.decrypt(new int[]{22938, 220, 243, 246, 255, 207, 238, 243, 246, 233}), e);
        }
    }

    /**
     * 压缩文件夹
     */
    public static File zipDirectory(File rootDir, String fileName) {
        // The archive is placed in rootDir's parent, next to rootDir. Only direct children are
        // added, each under its bare name, and nested directories are not descended into.
        File zipFile = null;
        ZipOutputStream zos = null;

        try {
            zipFile = new File(rootDir.getParentFile(), fileName);
            if (rootDir.exists() && rootDir.isDirectory()) {
                zos = new ZipOutputStream(new FileOutputStream(zipFile));
                for (File file : rootDir.listFiles()) {
                    zos.putNextEntry(new ZipEntry(file.getName()));
                    copyFileToStream(zos, file);
                    zos.closeEntry();
                }

                zos.flush();
                return zipFile;
            }
        } catch (IOException e) {
            Logger2.logThrowable(decrypt_string.decrypt(new int[]{55064, 94, 113, 116, 125, 77, 108, 113, 116, 107}), e);
        } finally {
            closeQuietly(zos);
        }

        // Reached when rootDir is not an existing directory or when writing failed; the target
        // File is returned anyway, whether or not it exists on disk.
        return zipFile;
    }

    public static void writeStringToFile(String content, File file) {
        BufferedWriter writer = null;
        String tag = decrypt_string.decrypt(new int[]{45147, 29, 50, 55, 62, 14, 47, 50, 55, 40});
        try {
            // FileWriter replaces any existing content of the file and uses the platform default
            // charset.
            writer = new BufferedWriter(new FileWriter(file));
            writer.write(content);
        } catch (FileNotFoundException e) {
            Logger2.logThrowable(tag, e);
        } catch (IOException e) {
            Logger2.logThrowable(tag, e);
        } finally {
            closeQuietly(writer);
        }
    }

    public static void copyFileToStream(OutputStream os, File file) {
        String tag = decrypt_string.decrypt(new int[]{61037, 43, 4, 1, 8, 56, 25, 4, 1, 30});
        FileInputStream is = null;
        try {
            is = new FileInputStream(file);
            // Copies through a 1 MiB buffer allocated on each call. Only the input is closed here,
            // so os stays open and belongs to the caller; zipDirectory closes its stream only
            // after all entries are written.
            byte[] buff = new byte[1024 * 1024];
            int len;
            while ((len = is.read(buff)) != -1) {
                os.write(buff, 0, len);
            }
        } catch (FileNotFoundException e) {
            Logger2.logThrowable(tag, e);
        } catch (IOException e) {
            Logger2.logThrowable(tag, e);
        } finally {
            closeQuietly(is);
        }
    }

    /**
     * Children are deleted before the directory itself because File.delete cannot remove a
     * non-empty directory; failed deletions are not reported.
     */
    public static void deleteRecursively(File file) {
        if (file.isDirectory()) {
            deleteChildren(file);
            file.delete();
        } else {
            file.delete();
        }
    }

    private static void deleteChildren(File dir) {
        File[] files = dir.listFiles();
        // listFiles returns null on an I/O error, and then nothing below this directory is
        // removed.
        if (files != null) {
            for (File file : files) {
                deleteRecursively(file);
            }
        }
    }

}
