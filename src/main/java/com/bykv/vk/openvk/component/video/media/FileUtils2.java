/*
 * Maps a directory and a file name to a complete cache file or its temporary file, reports how
 * many bytes are cached, and writes byte ranges into a file opened for random access. Both path
 * helpers make sure the directory exists first: they delete any regular file at the directory path
 * and create the missing folders.
 */
package com.bykv.vk.openvk.component.video.media;

import com.common.decrypt_string;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;

public class FileUtils2 {

    /**
     * The complete file is checked first, so when both files exist the temporary one is ignored; 0
     * means neither file exists.
     */
    public static long getCachedLength(String dirFile, String fileName) {
        File file = getFile(dirFile, fileName);
        if (file.exists()) {
            return file.length();
        }

        File tempFile = getTempFile(dirFile, fileName);
        if (tempFile.exists()) {
            return tempFile.length();
        }

        return 0L;
    }

    public static File getTempFile(String dirFile, String fileName) {
        File dir = new File(dirFile);
        // A plain file at the directory path is deleted so that mkdirs can create the directory
        // there. The returned File is only a path and is not created.
        if (dir.isFile()) {
            dir.delete();
        }

        if (!dir.exists()) {
            dir.mkdirs();
        }

        // The temporary name is the file name plus a fixed suffix, in the same directory as the
        // complete file.
        return new File(dir, fileName + decrypt_string.decrypt(new int[]{10879, 81, 11, 26, 18, 15}));
    }

    public static File getFile(String dirFile, String fileName) {
        File dir = new File(dirFile);
        if (dir.isFile()) {
            dir.delete();
        }

        if (!dir.exists()) {
            dir.mkdirs();
        }

        return new File(dir, fileName);
    }

    /**
     * Writes length bytes from the start of buffer at the given file position. Write failures are
     * printed and then reported to the caller as an IOException.
     */
    public static void writeAt(RandomAccessFile file, byte[] buffer, int offset, int length, String url) throws IOException {
        try {
            // The position is an int, so this method cannot write at file offsets above
            // Integer.MAX_VALUE.
            file.seek(offset);
            file.write(buffer, 0, length);
        } catch (Throwable throwable) {
            throwable.printStackTrace();
            // Any other Throwable, including an Error, is wrapped so that callers only need to
            // handle IOException.
            if (throwable instanceof IOException) {
                throw (IOException) throwable;
            }
            throw new IOException(throwable);
        }
    }
}
