package com.bytedance.sdk.component.utils;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * File helpers: recursive delete, touch (refresh modified time), list.
 */
public class FileUtils {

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

    public static boolean deleteFile(File file) {
        return delete(file);
    }

    public static void touch(File file) {
        if (file != null && file.exists()) {
            file.setLastModified(System.currentTimeMillis());
        }
    }

    public static List<File> listFiles(File dir) {
        List<File> out = new ArrayList<>();
        if (dir != null) {
            File[] files = dir.listFiles();
            if (files != null) {
                out.addAll(Arrays.asList(files));
            }
        }
        return out;
    }
}
