package com.belvomex.sdk;

import android.content.Context;

import java.io.File;
import java.io.RandomAccessFile;
import java.security.MessageDigest;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Reads the signing certificates of the app's own APK: from the v2 signature block when there is
 * one, else from the v1 (JAR) signature files.
 */
public final class AppSignatureCheck {
    private AppSignatureCheck() {
    }

    /** Path of the installed APK, or null without a context. */
    public static String getApkPath() {
        Context context = StatsReporter.getAppContext();
        if (context == null) {
            return null;
        }
        return context.getApplicationInfo().sourceDir;
    }

    /** Signer certificates of the given APK; null when none can be read. */
    public static List<NamedData> readCertificates(File apk) {
        RandomAccessFile file = null;
        try {
            file = new RandomAccessFile(apk, "r");
            ByteSource source = ByteSourceFactory.open(file, 0, file.length());
            ZipRecord zip = ApkSignatures.findZipRecord(source);
            List<NamedData> certificates = CertificateParser.loadCertificates(source, zip);
            if (certificates != null && !certificates.isEmpty()) {
                return certificates;
            }
        } catch (Throwable ignored) {
            // no v2 block: the v1 signature files are read below
        } finally {
            if (file != null) {
                try {
                    file.close();
                } catch (Throwable ignored) {
                }
            }
        }
        return CertificateReader.readCertificates(apk);
    }

    /**
     * One entry a signer: its subject and the SHA-256 of its encoded certificate, in hex.
     */
    public static JSONArray buildReport() throws JSONException {
        JSONArray report = new JSONArray();
        String apkPath = getApkPath();
        if (apkPath == null) {
            return report;
        }
        List<NamedData> certificates = readCertificates(new File(apkPath));
        if (certificates == null) {
            return report;
        }
        for (NamedData certificate : certificates) {
            if (certificate == null) {
                continue;
            }
            JSONObject entry = new JSONObject();
            entry.put("subject", certificate.name);
            entry.put("sha256", sha256Hex(certificate.data));
            report.put(entry);
        }
        return report;
    }

    private static String sha256Hex(byte[] data) {
        try {
            byte[] digest = MessageDigest.getInstance("SHA-256").digest(data);
            StringBuilder sb = new StringBuilder(digest.length * 2);
            for (byte b : digest) {
                sb.append(Character.forDigit((b >> 4) & 0xf, 16)).append(Character.forDigit(b & 0xf, 16));
            }
            return sb.toString();
        } catch (Throwable th) {
            return null;
        }
    }
}
