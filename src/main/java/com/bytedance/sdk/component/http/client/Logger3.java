package com.bytedance.sdk.component.http.client;

import com.bytedance.sdk.component.http.MediaType2;
import com.bytedance.sdk.component.http.client.internal.Charsets;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * A response body, read once: as text, as bytes or as a stream.
 */
public class Logger3 implements java.io.Closeable {

    private final MediaType2 contentType;
    private final long contentLength;
    private final InputStream stream;
    private byte[] bytes;

    public Logger3(MediaType2 contentType, long contentLength, InputStream stream) {
        this.contentType = contentType;
        this.contentLength = contentLength;
        this.stream = stream;
    }

    public Logger3(MediaType2 contentType, byte[] bytes) {
        this(contentType, bytes.length, new ByteArrayInputStream(bytes));
        this.bytes = bytes;
    }

    public MediaType2 contentType() {
        return contentType;
    }

    public long contentLength() {
        return contentLength;
    }

    public InputStream byteStream() {
        return stream;
    }

    public synchronized byte[] bytes() throws IOException {
        if (bytes == null) {
            java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            int n;
            try {
                while ((n = stream.read(buffer)) != -1) {
                    out.write(buffer, 0, n);
                }
            } finally {
                stream.close();
            }
            bytes = out.toByteArray();
        }
        return bytes;
    }

    /**
     * Decodes with the content type's charset, UTF-8 when it names none.
     */
    public String string() throws IOException {
        return new String(bytes(), contentType == null ? Charsets.DEFAULT : contentType.charsetOrDefault(Charsets.DEFAULT));
    }

    public void close() {
        try {
            stream.close();
        } catch (IOException ignored) {
        }
    }
}
