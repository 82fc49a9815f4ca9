package com.bykv.vk.openvk.component.video.cache.disk;

import java.io.File;

/**
 * A place cached media files live: maps a key to its file and its temporary file. Keys in use
 * can be retained so a cleanup leaves their files alone; this base keeps no such count.
 */
public abstract class BaseSource {

    public void retain(String key) {
    }

    public void release(String key) {
    }

    public abstract File getFile(String key);

    public abstract File getTempFile(String key);

    /**
     * The file for key when it exists on disk, else null.
     */
    public File getFileIfExists(String key) {
        File file = getFile(key);
        return file != null && file.exists() ? file : null;
    }
}
