package com.vivo.mobilead.cache3;

import com.common.decrypt_string;

import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.EOFException;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.nio.charset.Charset;

/**
 * Every public operation locks on in, so a reader can be shared between threads.
 */
class LineReader implements Closeable {

    /**
     * Buffered data is stored in {@code buffer}. As long as no exception occurs, 0 <= pos <= limit and
     * the data in the range [pos, limit) is buffered for reading. While an unterminated line is
     * being read, limit is set to -1. If the underlying {@code InputStream} throws an
     * {@code IOException}, limit may remain as either pos or -1.
     */
    private byte[] buffer;
    private int pos;
    private int limit;

    private final InputStream in;
    private final Charset charset;

    /**
     * Constructs a new {@code LineReader} with the specified capacity and charset.
     *
     * @param in       the {@code InputStream} to read data from.
     * @param capacity the capacity of the buffer.
     * @param charset  the charset used to decode data; only {@link IoUtils#CHARSET} is accepted.
     * @throws NullPointerException     if {@code in} or {@code charset} is null.
     * @throws IllegalArgumentException if {@code capacity} is negative or the charset is not supported.
     */
    public LineReader(InputStream in, int capacity, Charset charset) {
        if (in == null || charset == null) {
            // Throwing null raises a NullPointerException.
            throw null;
        }
        if (capacity < 0) {
            throw new IllegalArgumentException(decrypt_string.decrypt(new int[]{45279, 188, 190, 175, 190, 188, 182, 171, 166, 255, 227, 226, 255, 239}));
        }
        // Only one fixed charset is accepted. That is why an UnsupportedEncodingException from
        // charset.name() is treated as an AssertionError.
        if (!charset.equals(IoUtils.CHARSET)) {
            throw new IllegalArgumentException(decrypt_string.decrypt(new int[]{55330, 119, 76, 81, 87, 82, 82, 77, 80, 86, 71, 70, 2, 71, 76, 65, 77, 70, 75, 76, 69}));
        }

        this.in = in;
        this.charset = charset;
        buffer = new byte[capacity];
    }

    /**
     * Constructs a new {@code LineReader} with the specified charset and the default capacity.
     *
     * @param in       the {@code InputStream} to read data from.
     * @param charset  the charset used to decode data; only {@link IoUtils#CHARSET} is accepted.
     * @throws NullPointerException     if {@code in} or {@code charset} is null.
     * @throws IllegalArgumentException if the specified charset is not supported.
     */
    public LineReader(InputStream in, Charset charset) {
        this(in, 8192, charset);
    }

    /**
     * Closes the reader.
     *
     * @throws IOException for a read error
     */
    @Override public void close() throws IOException {
        // A null buffer marks the reader closed, so a second close does not close in again.
        synchronized (in) {
            if (buffer != null) {
                buffer = null;
                in.close();
            }
        }
    }

    /**
     * Reads the next line. A line ends with {@code "\n"} or {@code "\r\n"},
     * this end of line marker is not included in the result.
     *
     * @return the next line from the input.
     * @throws IOException for a read error, a closed reader or the end of the input.
     */
    public String readLine() throws IOException {
        synchronized (in) {
            if (buffer == null) {
                throw new IOException(decrypt_string.decrypt(new int[]{53421, 225, 196, 195, 200, 255, 200, 204, 201, 200, 223, 141, 196, 222, 141, 206, 193, 194, 222, 200, 201}));
            }
            // Read more data if the buffer is empty
            if (pos >= limit) {
                fillBuffer();
            }

            // Try to find LF in the buffer
            for (int i = pos; i != limit; ++i) {
                if (buffer[i] == '\n') {
                    // Drops a CR just before the LF. With buffer "ab\r\n" and pos 0, i is 3,
                    // lineEnd is 2, the result is "ab" and pos becomes 4. The i != pos test keeps
                    // the lookup from reaching before pos.
                    int lineEnd = (i != pos && buffer[i - 1] == '\r') ? i - 1 : i;
                    String res = new String(buffer, pos, lineEnd - pos, charset.name());
                    pos = i + 1;
                    return res;
                }
            }

            // Let's anticipate up to 80 characters on top of those already read.
            ByteArrayOutputStream out =
                    new ByteArrayOutputStream(limit - pos + 80) {
                        // Drops a trailing CR left in out when "\r\n" is split across two fills.
                        // For example, with "ab\r" buffered and "\n" in the next fill, the result
                        // is "ab".
                        @Override public String toString() {
                            int length = (count > 0 && buf[count - 1] == '\r') ? count - 1 : count;
                            try {
                                return new String(buf, 0, length, charset.name());
                            } catch (UnsupportedEncodingException e) {
                                throw new AssertionError(e);
                            }
                        }
                    };

            while (true) {
                out.write(buffer, pos, limit - pos);
                // Mark unterminated line in case fillBuffer throws EOFException or IOException.
                limit = -1;
                fillBuffer();

                // Try to find LF in the buffer
                for (int i = pos; i != limit; ++i) {
                    if (buffer[i] == '\n') {
                        if (i != pos) {
                            out.write(buffer, pos, i - pos);
                        }
                        pos = i + 1;
                        return out.toString();
                    }
                }
            }
        }
    }

    /**
     * True only after the input failed or ended in the middle of an unterminated line. Reaching
     * the end between lines leaves it false.
     */
    public boolean isEof(){
        return limit == -1;
    }

    /**
     * Reads new input data into the buffer.
     */
    private void fillBuffer() throws IOException {
        // A read of 0 bytes sets pos and limit to 0, so readLine reads again.
        int result = in.read(buffer, 0, buffer.length);
        if (result == -1) {
            throw new EOFException();
        }
        pos = 0;
        limit = result;
    }
}
