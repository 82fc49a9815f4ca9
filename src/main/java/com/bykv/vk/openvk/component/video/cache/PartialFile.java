package com.bykv.vk.openvk.component.video.cache;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;

/**
 * A cache file being read or written at an offset; every I/O failure becomes a
 * PartialFileException.
 */
class PartialFile {
    private final RandomAccessFile file;

    PartialFile(File file, String mode) throws PartialFileException {
        try {
            this.file = new RandomAccessFile(file, mode);
        } catch (IOException e) {
            throw new PartialFileException(e);
        }
    }

    void seek(long offset) throws PartialFileException {
        try {
            file.seek(offset);
        } catch (IOException e) {
            throw new PartialFileException(e);
        }
    }

    int read(byte[] buffer) throws PartialFileException {
        try {
            return file.read(buffer);
        } catch (IOException e) {
            throw new PartialFileException(e);
        }
    }

    void write(byte[] buffer, int offset, int length) throws PartialFileException {
        try {
            file.write(buffer, offset, length);
        } catch (IOException e) {
            throw new PartialFileException(e);
        }
    }

    void setLength(long length) throws PartialFileException {
        try {
            file.setLength(length);
        } catch (IOException e) {
            throw new PartialFileException(e);
        }
    }

    void close() {
        try {
            file.close();
        } catch (IOException ignored) {
        }
    }

    static class PartialFileException extends Exception {
        PartialFileException(Throwable cause) {
            super(cause);
        }
    }
}
