/*
 * Wraps the given Sink in a new GzipSink that writes its output to that sink.
 */
package com.branolia.shadow.okio;

import com.common.decrypt_string;

import kotlin.Metadata;
import kotlin.jvm.internal.Intrinsics;

@Metadata(
        mv = {1, 9, 0},
        k = 2,
        xi = 48,
        d1 = {""},
        d2 = {"gzip", "Lcom/branolia/shadow/okio/GzipSink;", "Lcom/branolia/shadow/okio/Sink;", ""}
)
public final class _GzipSinkExtensions {
    public static final GzipSink gzip(Sink sink) {
        // Rejects a null sink by throwing before any GzipSink is created.
        Intrinsics.checkNotNullParameter(sink, decrypt_string.decrypt(new int[]{}));
        return new GzipSink(sink);
    }
}
