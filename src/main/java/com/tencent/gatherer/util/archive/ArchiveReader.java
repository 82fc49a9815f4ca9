package com.tencent.gatherer.util.archive;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.zip.GZIPInputStream;
import java.util.zip.InflaterInputStream;

/**
 * Unpacks a compressed file's bytes: gzip when the data starts with the gzip magic, zlib otherwise.
 */
public final class ArchiveReader {
    private final byte[] data;

    private ArchiveReader(byte[] data) {
        this.data = data;
    }

    public static ArchiveReader open(byte[] data) {
        return new ArchiveReader(data);
    }

    /** The unpacked bytes; a broken archive throws IllegalStateException. */
    public ByteArrayOutputStream decode() {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            InputStream raw = new ByteArrayInputStream(data);
            boolean gzip = data.length > 1 && (data[0] & 0xFF) == 0x1F && (data[1] & 0xFF) == 0x8B;
            InputStream in = gzip ? new GZIPInputStream(raw) : new InflaterInputStream(raw);
            byte[] buffer = new byte[8192];
            int read;
            try {
                while ((read = in.read(buffer)) != -1) {
                    out.write(buffer, 0, read);
                }
            } finally {
                in.close();
            }
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        return out;
    }
}
