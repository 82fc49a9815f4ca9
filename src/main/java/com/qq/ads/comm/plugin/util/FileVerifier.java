package com.qq.ads.comm.plugin.util;

import java.io.File;

/**
 * Checks a downloaded file against the MD5 it should have.
 */
public class FileVerifier {
    private static final FileVerifier INSTANCE = new FileVerifier();

    public static FileVerifier getInstance() {
        return INSTANCE;
    }

    /** True when the file exists and its MD5 equals md5 (case ignored). */
    public boolean verify(String md5, File file) {
        if (md5 == null || file == null || !file.exists()) {
            return false;
        }
        String actual = Md5Util.fileMd5(file);
        return actual != null && actual.equalsIgnoreCase(md5);
    }
}
