/*
 * Adapts plain java.io streams, files and sockets to the library's Sink and Source2 interfaces,
 * and wraps those in buffered versions. Sinks copy bytes out of a Buffer2 segment by segment,
 * popping each drained segment and recycling it into SegmentPool; sources read from the
 * InputStream straight into the buffer's writable tail segment. Each stream-backed adapter checks
 * its Timeout before each written segment and on each read call. Socket variants use an
 * AsyncTimeout whose exit hook closes the socket, and they hand the adapter to that timeout's sink
 * or source wrapper. Null arguments are rejected with IllegalArgumentException before any stream
 * is touched.
 */
package com.bytedance.sdk.component.io;

import com.common.decrypt_string;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InterruptedIOException;
import java.io.OutputStream;
import java.net.Socket;
import java.net.SocketTimeoutException;
import java.util.logging.Level;
import java.util.logging.Logger;

public final class StreamIo {

    /**
     * Shared with the socket timeout, which logs close failures here at WARNING level.
     */
    static final Logger LOGGER = Logger.getLogger(StreamIo.class.getName());

    private StreamIo() {
    }

    /** 返回真的buffer的source */
    public static BufferedSource bufferSource(Source2 source2) {
        // Every call creates a new RealBufferedSource around source2.
        return new RealBufferedSource(source2);
    }

    /** 返回真的buffer的sink */
    public static BufferedSink2 bufferSink(Sink sink) {
        return new RealBufferedSink(sink);
    }

    /** 返回真的sink */
    public static Sink sink(OutputStream out) {
        // A fresh Timeout is created for each call, so every stream or file sink has its own
        // timeout object.
        return sinkWithTimeout(out, new Timeout());
    }

    /** 返回写入out的sink，写入时出现的异常会被抛出 */
    private static Sink sinkWithTimeout(final OutputStream out, final Timeout timeout) {
        // Arguments are checked before the anonymous Sink captures them, so a null stream fails
        // when the sink is created rather than on the first write.
        if (out == null) throw new IllegalArgumentException(decrypt_string.decrypt(new int[]{18877, 210, 200, 201, 157, 128, 128, 157, 211, 200, 209, 209}));
        if (timeout == null) throw new IllegalArgumentException(decrypt_string.decrypt(new int[]{60509, 41, 52, 48, 56, 50, 40, 41, 125, 96, 96, 125, 51, 40, 49, 49}));
        return new Sink() {
            @Override public void write(Buffer2 source, long byteCount) throws IOException {
                try {
                    // Validates byteCount against source.size via Util2 before anything is copied.
                    Util2.checkOffsetAndCount(source.size, 0, byteCount);
                    while (byteCount > 0) {
                        // The timeout is tested once per segment, so a long write can stop between
                        // segments but not inside a single out.write call.
                        timeout.throwIfReached();

                        Segment head = source.head;
                        // Copies at most the readable bytes of the head segment; for example,
                        // byteCount 10000 with a full head of 8192 bytes writes 8192 now and the
                        // remaining 1808 from the next segment on the following pass.
                        int toCopy = (int) Math.min(byteCount, head.limit - head.pos);
                        out.write(head.data, head.pos, toCopy);

                        // Position, remaining count and buffer size all advance by the same
                        // amount, so source.size stays equal to the bytes still held.
                        head.pos += toCopy;
                        byteCount -= toCopy;
                        source.size -= toCopy;

                        // A drained head is unlinked and handed back to SegmentPool for reuse, so
                        // nothing may touch it afterwards.
                        if (head.pos == head.limit) {
                            source.head = head.pop();
                            SegmentPool.recycle(head);
                        }
                    }
                } catch (Exception e) {
                    // 写入失败时抛出异常
                    throw e;
                }
            }

            @Override public void flush() throws IOException {
                out.flush();
            }

            @Override public void close() throws IOException {
                out.close();
            }

            @Override public Timeout timeout() {
                return timeout;
            }

            @Override public String toString() {
                return decrypt_string.decrypt(new int[]{2766, 189, 167, 160, 165, 230}) + out + decrypt_string.decrypt(new int[]{42948, 237});
            }
        };
    }

    /** 通过socket获得sink */
    public static Sink socketSink(Socket socket) throws IOException {
        // Both checks run before the timeout is built, so a socket without an output stream never
        // gets a watchdog.
        if (socket == null) throw new IllegalArgumentException(decrypt_string.decrypt(new int[]{43423, 236, 240, 252, 244, 250, 235, 191, 162, 162, 191, 241, 234, 243, 243}));
        if (socket.getOutputStream() == null) throw new IOException(decrypt_string.decrypt(new int[]{60924, 143, 147, 159, 151, 153, 136, 219, 143, 220, 147, 137, 136, 140, 137, 136, 220, 143, 136, 142, 153, 157, 145, 220, 193, 193, 220, 146, 137, 144, 144}));
        AsyncTimeout timeout = newSocketTimeout(socket);
        Sink sink = sinkWithTimeout(socket.getOutputStream(), timeout);
        // The caller receives the timeout's wrapper around the stream sink, not the stream sink
        // itself.
        return timeout.sink(sink);
    }

    /** 返回source */
    public static Source2 source(InputStream in) {
        return sourceWithTimeout(in, new Timeout());
    }

    /** 返回source，出现超时时间抛出IOException异常 */
    private static Source2 sourceWithTimeout(final InputStream in, final Timeout timeout) {
        if (in == null) throw new IllegalArgumentException(decrypt_string.decrypt(new int[]{5492, 29, 26, 84, 73, 73, 84, 26, 1, 24, 24}));
        if (timeout == null) throw new IllegalArgumentException(decrypt_string.decrypt(new int[]{64948, 192, 221, 217, 209, 219, 193, 192, 148, 137, 137, 148, 218, 193, 216, 216}));
        return new Source2() {
            @Override public long read(Buffer2 buffer, long byteCount) throws IOException {
                // Negative counts are rejected, and a zero count returns 0 without checking the
                // timeout or touching the stream.
                if (byteCount < 0) throw new IllegalArgumentException(decrypt_string.decrypt(new int[]{15730, 16, 11, 6, 23, 49, 29, 7, 28, 6, 82, 78, 82, 66, 72, 82}) + byteCount);
                if (byteCount == 0) return 0;
                try {
                    timeout.throwIfReached();// 检查是否已超时
                    // Reads go into the buffer's tail segment that has room for at least one byte.
                    Segment tail = buffer.writableSegment(1);
                    // Caps the request to the space left before offset 8192 in that segment's
                    // array; for example, with tail.limit 8000 and byteCount 1000, at most 192
                    // bytes are read in this call.
                    int maxToCopy = (int) Math.min(byteCount, 8192 - tail.limit);
                    int bytesRead = in.read(tail.data, tail.limit, maxToCopy);
                    // End of stream returns -1 and leaves the buffer unchanged.
                    if (bytesRead == -1) return -1;
                    // tail.limit and buffer.size both grow by the bytes actually read, which may
                    // be fewer than maxToCopy.
                    tail.limit += bytesRead;
                    buffer.size += bytesRead;
                    return bytesRead;
                } catch (AssertionError e) {
                    // An AssertionError that isSocketAssertion accepts becomes an IOException; any
                    // other one propagates unchanged.
                    if (isSocketAssertion(e)) throw new IOException(e);
                    throw e;
                } catch (Throwable e) {
                    // IOExceptions pass through as they are, and any other throwable, including
                    // runtime exceptions, is wrapped in an IOException that keeps its message and
                    // cause.
                    if (e instanceof IOException) throw (IOException) e;
                    throw new IOException(e.getMessage(), e);
                }

            }

            @Override public void close() throws IOException {
                in.close();
            }

            @Override public Timeout timeout() {
                return timeout;
            }

            @Override public String toString() {
                return decrypt_string.decrypt(new int[]{44324, 87, 75, 81, 86, 71, 65, 12}) + in + decrypt_string.decrypt(new int[]{28362, 227});
            }
        };
    }

    public static Source2 fileSource(File file) throws FileNotFoundException {
        if (file == null) throw new IllegalArgumentException(decrypt_string.decrypt(new int[]{9173, 179, 188, 185, 176, 245, 232, 232, 245, 187, 160, 185, 185}));
        // The FileInputStream is opened here, so a missing file throws FileNotFoundException at
        // once; close() on the returned source closes that stream.
        return source(new FileInputStream(file));
    }

    public static Sink fileSink(File file) throws FileNotFoundException {
        if (file == null) throw new IllegalArgumentException(decrypt_string.decrypt(new int[]{8026, 60, 51, 54, 63, 122, 103, 103, 122, 52, 47, 54, 54}));
        // Uses FileOutputStream's default mode, which truncates an existing file.
        return sink(new FileOutputStream(file));
    }

    public static Sink appendingFileSink(File file) throws FileNotFoundException {
        if (file == null) throw new IllegalArgumentException(decrypt_string.decrypt(new int[]{27033, 255, 240, 245, 252, 185, 164, 164, 185, 247, 236, 245, 245}));
        // Opens the file in append mode, so writes go after the existing contents instead of
        // replacing them.
        return sink(new FileOutputStream(file, true));
    }

    /** Returns a sink that writes nowhere. */
    public static Sink blackHoleSink() {
        return new Sink() {
            @Override public void write(Buffer2 source, long byteCount) throws IOException {
                // Discards byteCount bytes from source by skipping them; flush and close do
                // nothing, and the timeout is Timeout.NONE.
                source.skip(byteCount);
            }

            @Override public void flush() throws IOException {
            }

            @Override public Timeout timeout() {
                return Timeout.NONE;
            }

            @Override public void close() throws IOException {
            }
        };
    }

    /** Returns a source that reads from {@code socket}. */
    public static Source2 socketSource(Socket socket) throws IOException {
        if (socket == null) throw new IllegalArgumentException(decrypt_string.decrypt(new int[]{58138, 105, 117, 121, 113, 127, 110, 58, 39, 39, 58, 116, 111, 118, 118}));
        if (socket.getInputStream() == null) throw new IOException(decrypt_string.decrypt(new int[]{3192, 11, 23, 27, 19, 29, 12, 95, 11, 88, 17, 22, 8, 13, 12, 88, 11, 12, 10, 29, 25, 21, 88, 69, 69, 88, 22, 13, 20, 20}));
        AsyncTimeout timeout = newSocketTimeout(socket);
        Source2 source = sourceWithTimeout(socket.getInputStream(), timeout);
        // The caller receives timeout.source's wrapper around the stream source, mirroring
        // socketSink.
        return timeout.source(source);
    }

    private static AsyncTimeout newSocketTimeout(final Socket socket) {
        return new AsyncTimeout() {
            // Builds a SocketTimeoutException and attaches the cause only when one is given.
            @Override protected IOException newTimeoutException(IOException cause) {
                InterruptedIOException ioe = new SocketTimeoutException(decrypt_string.decrypt(new int[]{65361, 37, 56, 60, 52, 62, 36, 37}));
                if (cause != null) {
                    ioe.initCause(cause);
                }
                return ioe;
            }

            // Closes the socket; a failed close is logged with the socket appended and is not
            // rethrown, except an AssertionError that isSocketAssertion rejects, which is
            // rethrown.
            @Override protected void exit() {
                String logMessage = decrypt_string.decrypt(new int[]{35700, 50, 21, 29, 24, 17, 16, 84, 0, 27, 84, 23, 24, 27, 7, 17, 84, 0, 29, 25, 17, 16, 84, 27, 1, 0, 84, 7, 27, 23, 31, 17, 0, 84});
                try {
                    socket.close();
                } catch (Exception e) {
                    LOGGER.log(Level.WARNING, logMessage + socket, e);
                } catch (AssertionError e) {
                    if (isSocketAssertion(e)) {
                        LOGGER.log(Level.WARNING, logMessage + socket, e);
                    } else {
                        throw e;
                    }
                }
            }
        };
    }

    /**
     * True only when the error has both a cause and a message, and that message contains a fixed
     * marker text.
     */
    static boolean isSocketAssertion(AssertionError e) {
        return e.getCause() != null && e.getMessage() != null && e.getMessage().contains(decrypt_string.decrypt(new int[]{62014, 89, 91, 74, 77, 81, 93, 85, 80, 95, 83, 91, 30, 88, 95, 87, 82, 91, 90}));
    }
}
