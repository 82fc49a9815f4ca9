/*
 * Extracts certificates from one block of an APK signing block, found under a fixed numeric ID,
 * and returns each as a CertEntry holding the subject name and the raw encoded bytes. The block is
 * read as nested length-prefixed fields through SigningBlockUtils.slice: an outer sequence, one
 * entry per item, and inside each entry a field whose second member is the certificate.
 */
package com.bytedance.sdk.component.panglearmor.certificate;

import com.bytedance.component.sdk.annotation.DungeonFlag;
import com.bytedance.sdk.component.panglearmor.signature.CertEntry;
import com.bytedance.sdk.component.panglearmor.apk.signature.SigningBlock;
import com.bytedance.sdk.component.panglearmor.apk.verifier.internal.signing.SigningBlockUtils;
import com.bytedance.sdk.component.panglearmor.apk.verifier.model.ZipSectionInfo;
import com.common.decrypt_string;

import java.io.ByteArrayInputStream;
import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;
import java.util.ArrayList;
import java.util.List;

/**
 * 从签名块中解析证书链的读取器
 */
public class CertificateReader {

    public static List<CertEntry> loadCertificates(SigningBlock signingBlock, ZipSectionInfo header) throws Exception {
        // Any exception from the block lookup propagates, unlike the parsing below, which returns
        // null.
        return parseCertificates(SigningBlockUtils.findBlock(signingBlock, header, 1896449818).buffer);
    }

    /**
     * 解析证书链块：逐个解析长度前缀的证书；任一失败返回 null。
     */
    public static List<CertEntry> parseCertificates(ByteBuffer buffer) {
        ByteBuffer slice;
        try {
            slice = SigningBlockUtils.slice(buffer);
        } catch (Exception e) {
            return null;
        }

        // An empty sequence returns null rather than an empty list.
        if (!slice.hasRemaining()) {
            return null;
        }

        List<CertEntry> entries = new ArrayList<>();
        while (slice.hasRemaining()) {
            try {
                // Each slice call consumes one length-prefixed entry and advances slice until
                // nothing remains; a null from parseCertificate is added as an element rather than
                // treated as a failure.
                entries.add(parseCertificate(SigningBlockUtils.slice(slice)));
            } catch (Exception e) {
                return null;
            }
        }

        return entries;
    }

    /**
     * 解析单个证书条目，证书无法生成时返回 null。
     */
    @DungeonFlag
    private static CertEntry parseCertificate(ByteBuffer buffer) throws Exception {
        ByteBuffer fullCert = SigningBlockUtils.slice(buffer);
        // Reading every byte moves the position to the limit; flip then sets the position back to
        // 0 with the same limit, leaving the whole field readable again.
        fullCert.get(new byte[fullCert.remaining()]);
        ((Buffer) fullCert).flip();
        ((Buffer) fullCert).position(0);

        // 跳过第一个长度前缀字段
        SigningBlockUtils.slice(fullCert);

        // 读取证书原始数据
        ByteBuffer certSlice = SigningBlockUtils.slice(fullCert);
        // certData holds exactly the second length-prefixed field, and the same bytes are stored
        // in the CertEntry.
        byte[] certData = SigningBlockUtils.toBytes(certSlice);

        ByteArrayInputStream certStream = new ByteArrayInputStream(certData);
        CertificateFactory certFactory;
        try {
            // A factory that cannot be created, or a certificate that cannot be parsed, returns
            // null rather than throwing, and parseCertificates keeps that null as an element.
            certFactory = CertificateFactory.getInstance(decrypt_string.decrypt(new int[]{65102, 22, 96, 123, 126, 119}));
        } catch (Exception e) {
            return null;
        }
        X509Certificate cert;
        try {
            cert = (X509Certificate) certFactory.generateCertificate(certStream);
        } catch (Exception e) {
            return null;
        }

        return new CertEntry(
                String.valueOf(cert.getSubjectDN()),
                certData
        );
    }
}
