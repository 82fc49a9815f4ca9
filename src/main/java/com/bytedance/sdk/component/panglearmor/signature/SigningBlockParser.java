package com.bytedance.sdk.component.panglearmor.signature;

import com.bytedance.sdk.component.panglearmor.apk.signature.SigningBlock;

import java.io.RandomAccessFile;

/**
 * Opens an APK file region as a SigningBlock.
 */
final class SigningBlockParser {

    private SigningBlockParser() {
    }

    static SigningBlock parse(RandomAccessFile file, long offset, long size) {
        return new SigningBlock(file, offset, size);
    }
}
