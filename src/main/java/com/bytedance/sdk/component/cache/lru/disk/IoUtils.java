/*
 * Holds two charsets resolved at class load and a recursive delete used to empty a directory.
 */
package com.bytedance.sdk.component.cache.lru.disk;

import com.common.decrypt_string;

import java.io.File;
import java.io.IOException;
import java.nio.charset.Charset;

/** Junk drawer of utility methods. */
final class IoUtils {
    static final Charset DEFAULT_CHARSET = Charset.forName(decrypt_string.decrypt(new int[]{64685,248,254,128,236,254,238,228,228}));
    static final Charset FALLBACK_CHARSET =
        Charset.forName(decrypt_string.decrypt(new int[]{50361,236,237,255,148,129}));

    /** Deletes the contents of {@code dir}. Throws an IOException if any file could not be deleted. */
    static void deleteContents(File dir) throws IOException {
        File[] files = dir.listFiles();
        if (files == null) {
            // listFiles returns null when dir is not a directory or cannot be read, and that case
            // is reported as an IOException.
            throw new IOException(decrypt_string.decrypt(new int[]{48726,56,57,34,118,55,118,36,51,55,50,55,52,58,51,118,50,63,36,51,53,34,57,36,47,108,118}) + dir);
        }
        for (File file : files) {
            // Subdirectories are emptied first because File.delete fails on a non-empty directory;
            // the first failure stops the loop, and files already deleted stay gone.
            if (file.isDirectory()) deleteContents(file);
            if (!file.delete()) {
                throw new IOException(decrypt_string.decrypt(new int[]{32725,179,180,188,185,176,177,245,161,186,245,177,176,185,176,161,176,245,179,188,185,176,239,245}) + file);
            }
        }
    }
}
