/*
 * Scans every entry of an APK file as a zip stream and keeps the entries whose names match a fixed
 * prefix and one of three fixed suffixes. Each kept entry is drained into memory by
 * readStreamBytes and parsed with a single CertificateFactory. The subject name and encoding of
 * each X509 certificate are collected in zip order. Failures have graded effects: a missing
 * factory gives null, a bad entry is skipped, and an I/O error ends the scan early.
 */
package com.belvomex.sdk;

import com.common.decrypt_string;
import com.belvomex.sdk.ces.out.DungeonFlag;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.security.cert.Certificate;
import java.security.cert.CertificateException;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

/**
 * Extracts X.509 certificates from signature files stored as entries inside an APK zip.
 */
public class CertificateReader {

    @DungeonFlag
    public static List<NamedData> readCertificates(final File apkFile) {
        String type = decrypt_string.decrypt(new int[]{34755, 155, 237, 246, 243, 250});

        CertificateFactory certificateFactory = null;
        try {
            // The factory is created once and reused for every matching entry.
            certificateFactory = CertificateFactory.getInstance(type);
        } catch (CertificateException e) {
        }

        if (certificateFactory == null) {
            // Null here is distinct from an empty list, which means the file was scanned but
            // nothing matched.
            return null;
        }

        List<NamedData> certsList = new ArrayList<NamedData>();
        FileInputStream fis = null;
        ZipInputStream zipIs = null;
        // An IOException at any point, including opening the file, stops the scan but still
        // returns the certificates gathered so far.
        try {
            fis = new FileInputStream(apkFile);
            zipIs = new ZipInputStream(fis);

            ZipEntry zipEntry;
            while ((zipEntry = zipIs.getNextEntry()) != null) {
                String zipEntryName = zipEntry.getName();
                // Entries are kept only if they match a fixed name prefix and one of three fixed
                // suffixes.
                if (!zipEntryName.startsWith(decrypt_string.decrypt(new int[]{34354, 127, 119, 102, 115, 31, 123, 124, 116, 29}))) {
                    continue;
                }
                if (zipEntryName.endsWith(decrypt_string.decrypt(new int[]{19168, 206, 178, 179, 161})) ||
                        zipEntryName.endsWith(decrypt_string.decrypt(new int[]{56130, 108, 6, 17, 3})) ||
                        zipEntryName.endsWith(decrypt_string.decrypt(new int[]{30383, 129, 234, 236}))) {

                    // A CertificateException drops only this entry, and the loop goes on to the
                    // next one.
                    try {
                        // The whole entry is read into memory. The read stops at the end of the
                        // current entry, so the next getNextEntry continues correctly.
                        byte[] readBytes = readStreamBytes(zipIs);
                        Collection<? extends Certificate> certificates = certificateFactory.generateCertificates(new ByteArrayInputStream(readBytes));
                        for (Certificate certificate : certificates) {
                            if (certificate instanceof X509Certificate) {
                                // getEncoded re-encodes the parsed certificate, so these bytes are
                                // not a slice of the entry's raw contents.
                                certsList.add(new NamedData(String.valueOf(((X509Certificate) certificate).getSubjectDN()), certificate.getEncoded()));
                            }
                        }
                    } catch (CertificateException ignored) {
                    }
                } else {
                    // Moves past the unmatched entry's data without reading it.
                    zipIs.closeEntry();
                }
            }
        } catch (IOException ignored) {
        } finally {
            if (zipIs != null) {
                try {
                    zipIs.close();
                } catch (IOException ignored) {
                }
            }
            // Also covers the case where the stream was opened but the zip stream was never
            // created.
            if (fis != null) {
                try {
                    fis.close();
                } catch (IOException ignored) {
                }
            }
        }

        return certsList;
    }

    private static byte[] readStreamBytes(InputStream input) throws IOException {
        ByteArrayOutputStream output = new ByteArrayOutputStream();
        byte[] buffer = new byte[1024];
        int n = 0;
        // Reads 1024-byte chunks until read returns -1. A read of 0 bytes writes nothing and loops
        // again.
        while (-1 != (n = input.read(buffer))) {
            output.write(buffer, 0, n);
        }
        return output.toByteArray();
    }
}
