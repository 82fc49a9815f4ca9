package com.bykv.vk.openvk.component.video.api.cache;

import java.io.File;

/**
 * The files of one cache directory and how many files it may keep.
 */
public class CacheDirectory {
    private final File[] files;
    private final int limit;

    public CacheDirectory(File[] files, int limit) {
        this.files = files;
        this.limit = limit;
    }

    public File[] getFiles() {
        return files;
    }

    public int getLimit() {
        return limit;
    }
}
