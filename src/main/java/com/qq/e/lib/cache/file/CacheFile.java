package com.qq.e.lib.cache.file;

import java.io.File;

/**
 * A file in the cache together with the key it is cached under.
 */
public class CacheFile {

    private final File file;

    private final String key;

    private CacheFile(File file, String key) {
        this.file = file;
        this.key = key;
    }

    public static CacheFile from(File file, String key) {
        return new CacheFile(file, key);
    }

    public File getFile() {
        return file;
    }

    public String getKey() {
        return key;
    }
}
