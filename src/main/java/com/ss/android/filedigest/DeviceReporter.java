/*
 * Makes a local file usable as an ActivityTracker source by passing length, read, seek and close
 * straight to a RandomAccessFile. The file is opened once in the constructor and stays open until
 * close is called.
 */
package com.ss.android.filedigest;

import com.common.decrypt_string;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.RandomAccessFile;

public class DeviceReporter implements ActivityTracker {

    private final RandomAccessFile accessFile;

    public DeviceReporter(File file) throws FileNotFoundException {
        // Opening happens here, so a file that cannot be opened fails construction with
        // FileNotFoundException.
        accessFile = new RandomAccessFile(file, decrypt_string.decrypt(new int[]{4704, 18}));
    }

    @Override
    public long length() throws IOException {
        return accessFile.length();
    }

    @Override
    public int read(byte[] buf, int off, int len) throws IOException {
        return accessFile.read(buf, off, len);
    }

    @Override
    public void seek(long offset, long length) throws IOException {
        // Only the offset moves the file pointer; the length argument is not used by this source.
        accessFile.seek(offset);
    }

    @Override
    public void close() throws IOException {
        accessFile.close();
    }
}
