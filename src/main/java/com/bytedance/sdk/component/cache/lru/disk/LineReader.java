package com.bytedance.sdk.component.cache.lru.disk;

import com.common.decrypt_string;

import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.EOFException;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.nio.charset.Charset;

/**
 * Reads lines ended by LF or CRLF, with the terminator removed. All buffer access locks on in.
 */
class LineReader implements Closeable {
    private static final byte CR = '\r';
    private static final byte LF = '\n';

    /*
     * The source stream and the charset used to decode its lines.
     */
    private final InputStream in;
    private final Charset charset;

    /*
     * 缓存 Buffered data is stored in {@code buf}. As long as no exception occurs, 0 <= pos <=
     * end && end <= buf.length; end == -1 marks the buffer as unfilled.
     */
    private byte[] buf;

    private int pos;
    private int end;

    /**
     * Constructs a new {@code LineReader} with the default capacity and the specified charset.
     *
     * @param in                  the {@code InputStream} to read data from.
     * @param charset             the charset used to decode data. Only {@link IoUtils#DEFAULT_CHARSET}
     *                            is supported.
     * @throws NullPointerException     if {@code in} or {@code charset} is null.
     * @throws IllegalArgumentException if the charset is not supported.
     */
    public LineReader(InputStream in, Charset charset) {
        this(in, 8192, charset);
    }

    /**
     * Constructs a new {@code LineReader} with the specified capacity and charset.
     *
     * @param in                  the {@code InputStream} to read data from.
     * @param capacity            the capacity of the buffer.
     * @param charset             the charset used to decode data. Only {@link IoUtils#DEFAULT_CHARSET}
     *                            is supported.
     * @throws NullPointerException     if {@code in} or {@code charset} is null.
     * @throws IllegalArgumentException if {@code capacity} is negative or the charset is not supported.
     */
    public LineReader(InputStream in, int capacity, Charset charset) {
        if (in == null || charset == null) {
            throw new NullPointerException();
        }
        // Only a negative capacity is rejected.
        if (capacity < 0) {
            throw new IllegalArgumentException(decrypt_string.decrypt(new int[]{930,193,195,210,195,193,203,214,219,130,158,159,130,146}));
        }
        if (charset.equals(IoUtils.DEFAULT_CHARSET)) {
            this.in = in;
            this.charset = charset;
            buf = new byte[capacity];
        } else {
            throw new IllegalArgumentException(decrypt_string.decrypt(new int[]{32917,192,251,230,224,229,229,250,231,225,240,241,181,240,251,246,250,241,252,251,242}));
        }
    }

    /**
     * Closes this {@code LineReader}. This implementation closes the underlying {@code
     * InputStream} and releases the resources used for the buffer. Although multiple invocations have
     * no effect, a closed {@code LineReader} cannot perform any more read operations.
     *
     * @throws IOException if an error occurs while closing the reader.
     */
    @Override
    public void close() throws IOException {
        // A null buf marks the reader closed. A second close does nothing.
        synchronized (in) {
            if (buf != null) {
                buf = null;
                in.close();
            }
        }
    }

    /**
     * Reads the next line of text from the stream.
     *
     * @return the next line of text.
     * @throws EOFException if the end of the stream has been reached.
     * @throws IOException if the {@code LineReader} is closed or some other I/O error occurs.
     */
    public String readLine() throws IOException {
        synchronized (in) {
            if (buf == null) {
                throw new IOException(decrypt_string.decrypt(new int[]{7672,180,145,150,157,170,157,153,156,157,138,216,145,139,216,155,148,151,139,157,156}));
            }
            // This also covers the initial state, where pos and end are both 0.
            if (pos >= end) {
                // refill the buffer
                fill();
            }
            // Try to efficiently read the line within the buffer
            for (int i = pos; i != end; ++i) {
                if (buf[i] == LF) {
                    // A CR is dropped only when it sits just before the LF in the same buffer. For
                    // example, "ab\r\n" gives "ab".
                    int lineEnd = (i != pos && buf[i - 1] == CR) ? (i - 1) : i;
                    String res = new String(buf, pos, lineEnd - pos, charset.name());
                    pos = i + 1;
                    return res;
                }
            }

            // We failed to find LF in the buffer, so fill the buffer and try again. Accumulate
            // bytes into a ByteArrayOutputStream
            ByteArrayOutputStream out = new ByteArrayOutputStream(end - pos + 80) {
                @Override
                public String toString() {
                    // Strips a CR that ended one refill while its LF began the next. For example,
                    // a buffer ending "ab\r" followed by one starting "\n" gives "ab".
                    int length = (count > 0 && buf[count - 1] == CR) ? count - 1 : count;
                    try {
                        return new String(buf, 0, length, charset.name());
                    } catch (UnsupportedEncodingException e) {
                        throw new AssertionError(e); // Since we control the charset this will never happen.
                    }
                }
            };

            while (true) {
                out.write(buf, pos, end - pos);
                // Mark unfilled
                end = -1;
                fill();
                // Try to find LF in the buffer
                for (int i = pos; i != end; ++i) {
                    if (buf[i] == LF) {
                        if (i != pos) {
                            out.write(buf, pos, i - pos);
                        }
                        pos = i + 1;
                        return out.toString();
                    }
                }
            }
        }
    }

    /**
     * True only after a refill in the accumulation loop hit end of stream. An EOFException from
     * the first refill leaves end unchanged.
     */
    public boolean isExhausted() {
        return end == -1;
    }

    /**
     * Reads new input data into the buffer. Call only with {@code in} synchronized.
     */
    private void fill() throws IOException {
        int result = in.read(buf, 0, buf.length);
        // End of stream is signalled by throwing, and pos and end keep their previous values.
        if (result == -1) {
            throw new EOFException();
        }
        pos = 0;
        end = result;
    }

}
