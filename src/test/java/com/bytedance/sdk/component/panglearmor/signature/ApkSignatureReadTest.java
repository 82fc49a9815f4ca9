package com.bytedance.sdk.component.panglearmor.signature;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import com.bytedance.sdk.component.panglearmor.apk.signature.SigningBlock;
import com.bytedance.sdk.component.panglearmor.certificate.CertificateReader;
import com.bytedance.sdk.component.panglearmor.signingblock.SigningInfoReader;
import com.common.decrypt_string;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.RandomAccessFile;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.file.Files;
import java.security.KeyStore;
import java.security.cert.X509Certificate;
import java.util.Enumeration;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

/**
 * The APK signature readers on an APK with a v2 signing block: the block is found before the
 * central directory and its one signer is parsed down to the certificate, which the certificate
 * factory (a hidden type name) does not build. ApkInfoCollector opens the file with a hidden
 * access mode, so on the same APK it reports the sizes and takes its failure path for the
 * certificates.
 */
@RunWith(RobolectricTestRunner.class)
public class ApkSignatureReadTest {

    private static final int V2_BLOCK_ID = 0x7109871a;

    @Test
    public void signerCertificateIsReadFromTheSigningBlock() throws Exception {
        X509Certificate certificate = anyCertificate();
        File apk = File.createTempFile("signed", ".apk");
        apk.deleteOnExit();
        Files.write(apk.toPath(), signedApk(certificate.getEncoded()));

        RandomAccessFile file = new RandomAccessFile(apk, "r");
        try {
            SigningBlock block = new SigningBlock(file, 0, file.length());
            List<CertEntry> entries = CertificateReader.loadCertificates(block, SigningInfoReader.read(block));
            assertNotNull(entries);
            // One signer is found and its certificate bytes read; the certificate factory's type is a
            // hidden string, so the entry for it is null.
            assertEquals(1, entries.size());
            assertNull(entries.get(0));
        } finally {
            file.close();
        }

        JSONObject info = ApkInfoCollector.collectApkInfo(apk);
        assertEquals(apk.length(), info.getLong(decrypt_string.decrypt(new int[]{50699, 106, 123, 96, 88, 98, 113, 110})));
        assertFalse(info.has(decrypt_string.decrypt(new int[]{10862, 29, 7, 9, 0, 39, 0, 8, 1})));
    }

    private static X509Certificate anyCertificate() throws Exception {
        KeyStore store = KeyStore.getInstance(KeyStore.getDefaultType());
        File cacerts = new File(System.getProperty("java.home"), "lib/security/cacerts");
        FileInputStream in = new FileInputStream(cacerts);
        try {
            store.load(in, null);
        } finally {
            in.close();
        }
        Enumeration<String> aliases = store.aliases();
        while (aliases.hasMoreElements()) {
            java.security.cert.Certificate c = store.getCertificate(aliases.nextElement());
            if (c instanceof X509Certificate) {
                return (X509Certificate) c;
            }
        }
        throw new AssertionError("no certificate in " + cacerts);
    }

    /** A one-entry APK with a v2 signing block holding one signer with the certificate. */
    private static byte[] signedApk(byte[] certificate) throws Exception {
        ByteArrayOutputStream zipBytes = new ByteArrayOutputStream();
        ZipOutputStream zip = new ZipOutputStream(zipBytes);
        zip.putNextEntry(new ZipEntry("classes.dex"));
        zip.write(new byte[]{'d', 'e', 'x', '\n'});
        zip.closeEntry();
        zip.close();
        byte[] plain = zipBytes.toByteArray();

        ByteBuffer eocd = ByteBuffer.wrap(plain, plain.length - 22, 22).slice().order(ByteOrder.LITTLE_ENDIAN);
        int cdOffset = eocd.getInt(16);

        byte[] signedData = concat(lengthPrefixed(new byte[0]), lengthPrefixed(lengthPrefixed(certificate)));
        byte[] signer = lengthPrefixed(signedData);
        byte[] v2Value = lengthPrefixed(lengthPrefixed(signer));
        ByteBuffer pair = ByteBuffer.allocate(8 + 4 + v2Value.length).order(ByteOrder.LITTLE_ENDIAN);
        pair.putLong(4 + v2Value.length).putInt(V2_BLOCK_ID).put(v2Value);
        long blockSize = pair.capacity() + 8 + 16;
        ByteBuffer block = ByteBuffer.allocate((int) (8 + blockSize)).order(ByteOrder.LITTLE_ENDIAN);
        block.putLong(blockSize).put(pair.array()).putLong(blockSize).put("APK Sig Block 42".getBytes("US-ASCII"));

        ByteArrayOutputStream apk = new ByteArrayOutputStream();
        apk.write(plain, 0, cdOffset);
        apk.write(block.array());
        apk.write(plain, cdOffset, plain.length - cdOffset);
        byte[] result = apk.toByteArray();
        ByteBuffer.wrap(result).order(ByteOrder.LITTLE_ENDIAN).putInt(result.length - 22 + 16, cdOffset + block.capacity());
        return result;
    }

    private static byte[] lengthPrefixed(byte[] data) {
        return ByteBuffer.allocate(4 + data.length).order(ByteOrder.LITTLE_ENDIAN).putInt(data.length).put(data).array();
    }

    private static byte[] concat(byte[] a, byte[] b) {
        byte[] result = new byte[a.length + b.length];
        System.arraycopy(a, 0, result, 0, a.length);
        System.arraycopy(b, 0, result, a.length, b.length);
        return result;
    }
}
