/*
 * Wraps a Source so that the bytes read through it are checked against a fixed expected size. Each
 * successful read adds to a running count. Reading past the size, or reaching end of stream before
 * it, throws an IOException, after any excess bytes are trimmed from the sink. With truncate set,
 * each request is clamped to the bytes left, and reaching the size is reported as end of stream
 * instead.
 */
package com.branolia.shadow.okio.internal;

import com.branolia.shadow.okio.Buffer;
import com.branolia.shadow.okio.ForwardingSource;
import com.branolia.shadow.okio.Source;
import com.common.decrypt_string;

import java.io.IOException;

import kotlin.Metadata;
import kotlin.jvm.internal.Intrinsics;

@Metadata(
        mv = {1, 9, 0},
        k = 1,
        xi = 48,
        d1 = {""},
        d2 = {"Lcom/branolia/shadow/okio/internal/FixedLengthSource;", "Lcom/branolia/shadow/okio/ForwardingSource;", "delegate", "Lcom/branolia/shadow/okio/Source;", "size", "", "truncate", "", "(Lokio/Source;JZ)V", "bytesReceived", "read", "sink", "Lcom/branolia/shadow/okio/Buffer;", "byteCount", "truncateToSize", "", "newSize", ""}
)
public final class FixedLengthSource extends ForwardingSource {
    // Bytes delivered so far across all read calls; only reads that don't return -1 add to it.
    private long bytesReceived;
    private final long size;
    private final boolean truncate;

    public FixedLengthSource(Source source, long size, boolean truncate) {
        super(source);
        Intrinsics.checkNotNullParameter(source, decrypt_string.decrypt(new int[]{}));
        this.size = size;
        this.truncate = truncate;
    }

    // Keeps only the first newSize bytes of the buffer.
    private final void truncateToSize(Buffer buffer, long newSize) throws IOException {
        // Moves every byte out of the buffer, copies the first newSize back, then discards the
        // rest.
        Buffer remainderBuffer = new Buffer();
        remainderBuffer.writeAll((Source) buffer);
        buffer.write(remainderBuffer, newSize);
        remainderBuffer.clear();
    }

    @Override
    public long read(Buffer sink, long byteCount) throws IOException {
        Intrinsics.checkNotNullParameter(sink, decrypt_string.decrypt(new int[]{}));
        long received = this.bytesReceived;
        long expectedSize = this.size;
        // The size is already exceeded, so a zero-byte request is made and the check below still
        // throws.
        if (received > expectedSize) {
            byteCount = 0;
        } else if (this.truncate) {
            long bytesRemainingInWindow = expectedSize - received;
            if (bytesRemainingInWindow == 0) {
                return -1;
            }
            // Example: size 100, 90 received and a request of 8192 asks the delegate for only 10.
            byteCount = Math.min(byteCount, bytesRemainingInWindow);
        }
        long read = super.read(sink, byteCount);
        if (read != -1) {
            this.bytesReceived += read;
        }
        long totalReceived = this.bytesReceived;
        long totalExpected = this.size;
        if ((totalReceived < totalExpected && read == -1) || totalReceived > totalExpected) {
            if (read > 0 && totalReceived > totalExpected) {
                // Cuts the overshoot from the sink's tail: size 100, 90 received and 20 read gives
                // 110, so the last 10 bytes are dropped before throwing.
                truncateToSize(sink, sink.size() - (this.bytesReceived - this.size));
            }
            StringBuilder sb = new StringBuilder(decrypt_string.decrypt(new int[]{}));
            sb.append(this.size);
            sb.append(decrypt_string.decrypt(new int[]{}));
            sb.append(this.bytesReceived);
            throw new IOException(sb.toString());
        }
        return read;
    }
}
