/*
 * Turns an APK signing block into subject-name and certificate-bytes pairs, one per signer.
 * loadCertificates fetches the block for a zip record from a ByteSource. parseCertificates walks
 * the length-prefixed signer sequence. parseCertificate pulls one certificate out of each signer's
 * signed data. Every step uses ApkSignatures readers that advance the buffer position, so the
 * order of reads decides which field is read.
 */
package com.belvomex.sdk;

import com.common.decrypt_string;
import com.belvomex.sdk.ces.out.DungeonFlag;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.nio.Buffer;
import java.nio.BufferUnderflowException;
import java.nio.ByteBuffer;
import java.security.NoSuchAlgorithmException;
import java.security.cert.Certificate;
import java.security.cert.CertificateException;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;
import java.util.ArrayList;
import java.util.List;

public class CertificateParser {

    @DungeonFlag
    private static NamedData parseCertificate(ByteBuffer data) throws ApkFormatException, NoSuchAlgorithmException, CertificateException {
        ByteBuffer message = ApkSignatures.readSizedBuffer(data);
        byte[] bytes = new byte[message.remaining()];
        // The get consumes the whole signed-data buffer. The flip and the position reset that
        // follow rewind it, so the readers below start again at the digests sequence instead of
        // finding nothing left.
        message.get(bytes);
        ((Buffer) message).flip();
        ((Buffer) message).position(0);

        // Skips the digests sequence.
        ApkSignatures.readSizedBuffer(message);
        ByteBuffer encodedCertificate = ApkSignatures.readSizedBuffer(message);
        // Only the first length-prefixed certificate in the sequence is decoded, and any further
        // certificates of this signer are ignored.
        byte[] certificateBytes = ApkSignatures.readSizedBytes(encodedCertificate);

        ByteArrayInputStream inputStream = new ByteArrayInputStream(certificateBytes);
        String certificateType = decrypt_string.decrypt(new int[]{9213, 165, 211, 200, 205, 196});

        Certificate certificate;
        try {
            certificate = CertificateFactory.getInstance(certificateType).generateCertificate(inputStream);
        } catch (Exception e) {
            // A parse failure or a non-X.509 certificate yields null rather than an exception.
            return null;
        }

        if (certificate instanceof X509Certificate) {
            try {
                X509Certificate x509Certificate = (X509Certificate) certificate;
                // String.valueOf turns a null subject into the text "null" rather than failing.
                return new NamedData(String.valueOf(x509Certificate.getSubjectDN()), certificateBytes);
            } catch (Exception e) {
                return null;
            }
        }

        return null;
    }

    public static List<NamedData> loadCertificates(
            ByteSource byteSource,
            ZipRecord record)
            throws IOException, ApkSignatures.SigningBlockException {
        // 1896449818 is the ID of the APK Signature Scheme v2 block
        ParseTuple signingBlock = ApkSignatures.readSigningBlock(byteSource, record, 1896449818);
        return parseCertificates(signingBlock.block);
    }

    /**
     * Returns null for a malformed length prefix, a buffer underflow or an empty signer sequence.
     * Otherwise it returns one entry per signer.
     */
    public static List<NamedData> parseCertificates(ByteBuffer signaturesBlock) {
        ByteBuffer signatureBuffer;

        try {
            signatureBuffer = ApkSignatures.readSizedBuffer(signaturesBlock);
        } catch (ApkFormatException e) {
            return null;
        }

        if (!signatureBuffer.hasRemaining()) {
            return null;
        }

        List<NamedData> certificatesList = new ArrayList<NamedData>();
        while (signatureBuffer.hasRemaining()) {
            // A format error or underflow in any signer discards the entire list and returns null.
            // An algorithm or certificate exception skips that signer and continues with the next
            // one.
            try {
                ByteBuffer signer = ApkSignatures.readSizedBuffer(signatureBuffer);
                NamedData certificate = parseCertificate(signer);
                // Null results from parseCertificate are still added, so the list can hold null
                // entries.
                certificatesList.add(certificate);
            } catch (ApkFormatException ex) {
                return null;
            } catch (BufferUnderflowException exx) {
                return null;
            } catch (NoSuchAlgorithmException e) {
            } catch (CertificateException e) {
            }
        }

        // The list is non-empty here, because an empty signer sequence already returned null
        // above.
        return certificatesList;
    }
}
