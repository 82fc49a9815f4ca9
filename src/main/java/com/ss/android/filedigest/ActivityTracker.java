package com.ss.android.filedigest;

import java.io.IOException;

/** A random-access byte source a digest is computed over (a file, as DeviceReporter reads it). */
public interface ActivityTracker {
    long length() throws IOException;

    int read(byte[] buf, int off, int len) throws IOException;

    void seek(long offset, long length) throws IOException;

    void close() throws IOException;
}
