package com.bytedance.sdk.component.panglearmor.signingblock;

import com.bytedance.sdk.component.panglearmor.apk.signature.SigningBlock;
import com.bytedance.sdk.component.panglearmor.apk.verifier.model.ApkParseException;
import com.bytedance.sdk.component.panglearmor.apk.verifier.model.ZipSectionInfo;

import java.io.IOException;

/**
 * Reads an APK's ZIP sections (see SigningBlockReader.readHeader).
 */
public final class SigningInfoReader {

    private SigningInfoReader() {
    }

    public static ZipSectionInfo read(SigningBlock apk) throws IOException, ApkParseException {
        return SigningBlockReader.readHeader(apk);
    }
}
