package com.qq.e.lib.cache.file.check;

import java.io.File;

/**
 * Whether a cached file can be used: a readable regular file with content.
 */
public final class FileValidator {

    private FileValidator() {
    }

    public static boolean isValid(File file) {
        return file != null && file.isFile() && file.canRead() && file.length() > 0;
    }
}
