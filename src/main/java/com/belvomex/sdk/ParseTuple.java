package com.belvomex.sdk;

import java.nio.ByteBuffer;

/**
 * One block found in the APK Signing Block: its value and where the signing block starts in the
 * file.
 */
public class ParseTuple {
    public final ByteBuffer block;
    public final long signingBlockOffset;

    public ParseTuple(ByteBuffer block, long signingBlockOffset) {
        this.block = block;
        this.signingBlockOffset = signingBlockOffset;
    }
}
