package com.bytedance.sdk.component.io;

import java.io.IOException;
import java.io.InterruptedIOException;

/**
 * A timeout for sources and sinks over something that can be shut from outside (a socket): when
 * an operation is interrupted, exit() runs (closing it) and the failure is reported as this
 * timeout's exception.
 */
public class AsyncTimeout extends Timeout {

    /** Runs when an operation timed out. */
    protected void exit() {
    }

    /** The exception a timed-out operation throws. */
    protected IOException newTimeoutException(IOException cause) {
        InterruptedIOException e = new InterruptedIOException("timeout");
        if (cause != null) {
            e.initCause(cause);
        }
        return e;
    }

    private IOException timedOut(InterruptedIOException cause) {
        exit();
        return newTimeoutException(cause);
    }

    public final Sink sink(final Sink sink) {
        return new Sink() {
            @Override
            public void write(Buffer2 source, long byteCount) throws IOException {
                try {
                    sink.write(source, byteCount);
                } catch (InterruptedIOException e) {
                    throw timedOut(e);
                }
            }

            @Override
            public void flush() throws IOException {
                try {
                    sink.flush();
                } catch (InterruptedIOException e) {
                    throw timedOut(e);
                }
            }

            @Override
            public Timeout timeout() {
                return AsyncTimeout.this;
            }

            @Override
            public void close() throws IOException {
                sink.close();
            }
        };
    }

    public final Source2 source(final Source2 source) {
        return new Source2() {
            @Override
            public long read(Buffer2 sink, long byteCount) throws IOException {
                try {
                    return source.read(sink, byteCount);
                } catch (InterruptedIOException e) {
                    throw timedOut(e);
                }
            }

            @Override
            public Timeout timeout() {
                return AsyncTimeout.this;
            }

            @Override
            public void close() throws IOException {
                source.close();
            }
        };
    }
}
