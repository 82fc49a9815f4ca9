/*
 * Shared helpers for the cache package: a charset constant that LineReader's constructor requires
 * (it rejects any other charset), a recursive directory wipe that fails loudly, and a close that
 * swallows only checked failures.
 */
package com.vivo.mobilead.cache3;

import com.common.decrypt_string;

import java.io.Closeable;
import java.io.File;
import java.io.IOException;
import java.nio.charset.Charset;

final class IoUtils {
    /**
     * Resolved once when the class loads; Charset.forName throws if the name is unsupported, which
     * makes class initialization fail.
     */
    static final Charset CHARSET = Charset
            .forName(decrypt_string.decrypt(new int[]{ 24406, 3, 5, 123, 23, 5, 21, 31, 31 }));

    static {
        Charset.forName(decrypt_string.decrypt(new int[]{ 12244, 129, 128, 146, 249, 236 }));
    }

    /**
     * Deletes the contents of {@code dir}. Throws an IOException if any file
     * could not be deleted, or if {@code dir} is not a readable directory.
     */
    static void clearDirectory(File dir) throws IOException {
        // listFiles returns null when dir is not a directory or cannot be read, which is why that
        // case throws below.
        File[] files = dir.listFiles();
        if (files == null) {
            throw new IOException(decrypt_string.decrypt(new int[]{ 27364, 138, 139, 144, 196, 133, 196, 150, 129, 133, 128, 133, 134, 136, 129, 196, 128, 141, 150, 129, 135, 144, 139, 150, 157, 222, 196 }) + dir);
        }
        for (File file : files) {
            if (file.isDirectory()) {
                // Subdirectories are emptied first because File.delete removes only empty
                // directories; the first failure stops the walk, leaving later entries in place.
                clearDirectory(file);
            }
            if (!file.delete()) {
                throw new IOException(decrypt_string.decrypt(new int[]{ 41122, 196, 195, 203, 206, 199, 198, 130, 214, 205, 130, 198, 199, 206, 199, 214, 199, 130, 196, 203, 206, 199, 152, 130 }) + file);
            }
        }
    }

    static void closeQuietly(Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (RuntimeException rethrown) {
                // Runtime exceptions still reach the caller; only checked exceptions from close
                // are ignored.
                throw rethrown;
            } catch (Exception ignored) {
            }
        }
    }
}
