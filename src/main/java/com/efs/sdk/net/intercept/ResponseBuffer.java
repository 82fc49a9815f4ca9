/*
 * Pairs a NetListener and a tag with a buffer and store handle that callers attach later through
 * the public fields; checkBuffer lets code insist that a buffer was attached before it uses one.
 */
package com.efs.sdk.net.intercept;

import com.common.decrypt_string;
import com.efs.sdk.base.core.util.http.RemoteStore;

import java.io.ByteArrayOutputStream;

public final class ResponseBuffer {
    private final String tag;
    public final NetListener source;
    public ByteArrayOutputStream buffer;
    public RemoteStore handler;

    public ResponseBuffer(NetListener source, String tag) {
        this.source = source;
        this.tag = tag;
    }

    public final boolean hasBuffer() {
        return this.buffer != null;
    }

    /**
     * Throws IllegalStateException while buffer is null and otherwise returns without effect.
     */
    public final void checkBuffer() {
        if (!this.hasBuffer()) {
            throw new IllegalStateException(decrypt_string.decrypt(new int[]{54958,224,193,142,204,193,202,215,142,200,193,219,192,202,149,142,198,207,221,142,205,220,
                            203,207,218,203,236,193,202,215,253,199,192,197,142,204,203,203,192,142,205,207,194,194,203,202,145}));
        }
    }
}
