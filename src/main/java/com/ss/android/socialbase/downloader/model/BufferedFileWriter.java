/*
 * Writes bytes to a file through a buffered stream that shares its descriptor with a
 * RandomAccessFile, so seek and setLength act on the same file position and size that the buffered
 * output uses. flush hands buffered bytes to the descriptor, sync forces the descriptor's data to
 * storage, and flushAndSync does both in that order. Open failures become BaseException code 1039.
 */
package com.ss.android.socialbase.downloader.model;

import com.common.decrypt_string;
import com.ss.android.socialbase.downloader.exception.BaseException;
import com.ss.android.socialbase.downloader.io.IoUtils;

import java.io.BufferedOutputStream;
import java.io.Closeable;
import java.io.File;
import java.io.FileDescriptor;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.RandomAccessFile;

/**
 * 只是封装BufferedOutputStream和FileDescriptor
 */
public class BufferedFileWriter implements Closeable {

    private BufferedOutputStream output;
    private RandomAccessFile randomFile;
    private FileDescriptor fileDescriptor;

    public BufferedFileWriter(File file, int bufferSize) throws BaseException {
        try {
            randomFile = new RandomAccessFile(file, decrypt_string.decrypt(new int[]{29659, 169, 172}));
            fileDescriptor = randomFile.getFD();
            if (bufferSize > 0) {
                // Positive sizes clamp to 8192..131072, so 4096 becomes 8192 and 200000 becomes
                // 131072; zero or below keeps BufferedOutputStream's default.
                if (bufferSize < 8192)
                    bufferSize = 8192;
                else if (bufferSize > 131072) bufferSize = 131072;
                output = new BufferedOutputStream(new FileOutputStream(randomFile.getFD()), bufferSize);
            } else {
                output = new BufferedOutputStream(new FileOutputStream(randomFile.getFD()));
            }
        } catch (IOException e) {
            throw new BaseException(1039,
                    e);
        }
    }


    public void write(byte[] b, int off, int len) throws IOException {
        output.write(b, off, len);
    }

    public void flushAndSync() throws IOException {
        if (output != null) {
            output.flush();
        }
        if (fileDescriptor != null) {
            fileDescriptor.sync();
        }
    }

    public void flush() throws IOException {
        if (output != null) {
            output.flush();
        }
    }

    public void sync() throws IOException {
        if (fileDescriptor != null) {
            fileDescriptor.sync();
        }
    }

    @Override
    public void close() throws IOException {
        try {
            // The finally closes both handles even when the flush throws.
            flush();
        } finally {
            IoUtils.closeQuietly(output, randomFile);
        }
    }

    public void seek(long position) throws IOException {
        // Bytes still buffered land at the new position on their next flush, so flush before
        // seeking.
        randomFile.seek(position);
    }

    public void setLength(long newLength) throws IOException {
        randomFile.setLength(newLength);
    }

}
