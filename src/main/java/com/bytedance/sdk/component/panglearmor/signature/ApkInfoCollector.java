/*
 * Builds a JSONObject that summarizes an archive file: its signing certificates, selected entry
 * names and some byte totals. collectApkInfo first fills a certificate list from the signing block
 * via collectSigningCerts. It then walks every zip entry, sorting names into lists by prefix and
 * suffix tests, summing sizes through resolveSize, and reading certificates from entries only
 * while that list is still empty. The lists are written through putStringList, buildSuffixIndex
 * and buildCertificateJson, and buildCertificateJson hashes each certificate with digestToHex.
 * Failures are swallowed, so callers always get an object, possibly empty.
 */
package com.bytedance.sdk.component.panglearmor.signature;

import android.text.TextUtils;

import com.bytedance.component.sdk.annotation.DungeonFlag;
import com.bytedance.sdk.component.panglearmor.apk.signature.SigningBlock;
import com.bytedance.sdk.component.panglearmor.certificate.CertificateReader;
import com.bytedance.sdk.component.panglearmor.signingblock.SigningInfoReader;
import com.common.decrypt_string;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.cert.Certificate;
import java.security.cert.CertificateException;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

import org.json.JSONException;
import org.json.JSONObject;

public class ApkInfoCollector {

    /**
     * Hashes data with the MessageDigest algorithm named by the decrypt_string value and writes
     * each byte as two uppercase hex digits followed by a separator string. OR-ing with 0x100
     * keeps the leading zero: byte 0x0A gives 0x10A, "10a", substring "0a", then "0A"; byte -1
     * gives 0x1FF and "FF". Returns null for null input or an unavailable algorithm.
     */
    @DungeonFlag
    private static String digestToHex(byte[] data) {
        if (data != null) {
            try {
                byte[] digest = MessageDigest.getInstance(decrypt_string.decrypt(new int[]{21378, 209, 202, 195, 179})).digest(data);
                StringBuilder hex = new StringBuilder();
                for (byte b : digest) {
                    hex.append(Integer.toHexString((b & 0xff) | 0x100).substring(1, 3).toUpperCase());
                    hex.append(decrypt_string.decrypt(new int[]{25236, 174}));
                }
                // drops the trailing separator
                return hex.substring(0, hex.length() - 1);
            } catch (NoSuchAlgorithmException e) {
                return null;
            }
        }
        return null;
    }

    /**
     * Writes the list as JSON under key, and with withCount also writes its size under key plus a
     * suffix string, before the list. A null object, or a null or empty list, writes nothing,
     * which is why callers can test length() > 0 afterwards. A JSONException is dropped, so the
     * count may be present without the list.
     */
    public static void putStringList(JSONObject json, String key, List<String> list, boolean withCount) {
        if (!(json == null || list == null || list.isEmpty())) {
            try {
                if (withCount) {
                    json.put(key + decrypt_string.decrypt(new int[]{58735, 60, 6, 21, 10}), list.size());
                }
                json.put(key, JsonHelper.toJson(list));
            } catch (JSONException e) {
            }
        }
    }

    /**
     * Splits names by two suffix tests, checked in that order, and strips the matched suffix;
     * because endsWith held, lastIndexOf finds that trailing copy. Names matching neither suffix
     * are kept whole. Each non-empty group is written with its count. Returns null for null or
     * empty input, otherwise an object that may still be empty.
     */
    private static JSONObject buildSuffixIndex(List<String> list) {
        if (list == null || list.isEmpty()) {
            return null;
        }
        JSONObject json = new JSONObject();
        ArrayList secondSuffixed = new ArrayList();
        ArrayList firstSuffixed = new ArrayList();
        ArrayList others = new ArrayList();
        for (String str : list) {
            if (str.endsWith(decrypt_string.decrypt(new int[]{18350, 128, 222, 192, 201}))) {
                firstSuffixed.add(str.substring(0, str.lastIndexOf(decrypt_string.decrypt(new int[]{18350, 128, 222, 192, 201}))));
            } else if (str.endsWith(decrypt_string.decrypt(new int[]{62541, 99, 53, 32, 33}))) {
                secondSuffixed.add(str.substring(0, str.lastIndexOf(decrypt_string.decrypt(new int[]{62541, 99, 53, 32, 33}))));
            } else {
                others.add(str);
            }
        }
        putStringList(json, decrypt_string.decrypt(new int[]{62191, 151, 130, 131}), secondSuffixed, true);
        putStringList(json, decrypt_string.decrypt(new int[]{19346, 226, 252, 245}), firstSuffixed, true);
        putStringList(json, decrypt_string.decrypt(new int[]{38754, 13, 22, 10, 7, 16}), others, true);
        return json;
    }

    /**
     * Builds two parallel lists in the same order, a hex digest of the encoded bytes and the
     * subject text, skipping null entries. A null digest from digestToHex is added as is. Never
     * returns null; an empty input list gives an empty object.
     */
    private static JSONObject buildCertificateJson(List<CertEntry> list) {
        ArrayList digests = new ArrayList();
        ArrayList subjects = new ArrayList();
        JSONObject json = new JSONObject();
        for (CertEntry certEntry : list) {
            if (certEntry != null) {
                digests.add(digestToHex(certEntry.getEncoded()));
                subjects.add(String.valueOf(certEntry.getSubject()));
            }
        }
        putStringList(json, decrypt_string.decrypt(new int[]{38815, 236, 246, 248, 241}), digests, false);
        putStringList(json, decrypt_string.decrypt(new int[]{17271, 4, 2, 21, 29, 18, 20, 3}), subjects, false);
        return json;
    }

    /**
     * ZipEntry.getSize reports -1 when the size is unknown; only then is the stream read to its
     * end and the bytes counted. For example, a 20000-byte stream is read as 8192 + 8192 + 3616
     * and returns 20000. The stream is not closed here.
     */
    public static long resolveSize(long size, InputStream inputStream) throws IOException {
        if (size != -1) {
            return size;
        }
        byte[] buffer = new byte[8192];
        long total = 0;
        while (true) {
            int read = inputStream.read(buffer);
            if (read == -1) {
                return total;
            }
            total += (long) read;
        }
    }

    /**
     * Parses the signing block over the whole file length and appends the certificates that
     * CertificateReader loads using the block and SigningInfoReader's result. The list grows only
     * if parsing and loading both succeed. Any Throwable is ignored, and the file is closed on
     * both paths.
     */
    private static void collectSigningCerts(File file, List<CertEntry> list) {
        try {
            RandomAccessFile randomAccessFile = new RandomAccessFile(file, decrypt_string.decrypt(new int[]{53368, 10}));
            try {
                SigningBlock signingBlock = SigningBlockParser.parse(randomAccessFile, 0, randomAccessFile.length());
                list.addAll(CertificateReader.loadCertificates(signingBlock, SigningInfoReader.read(signingBlock)));
                try {
                    randomAccessFile.close();
                } catch (Throwable ignored) {
                }
            } catch (Throwable e) {
                try {
                    randomAccessFile.close();
                } catch (Throwable ignored) {
                }
            }
        } catch (Throwable e) {
        }
    }

    /**
     * Each entry is tested against the branches in order, and only the first match counts, so
     * moving a branch changes which list a name lands in. All result keys are written after the
     * loop.
     */
    @DungeonFlag
    public static JSONObject collectApkInfo(File file) {
        JSONObject result = new JSONObject();
        ArrayList secondIndexedNames = new ArrayList();
        ArrayList firstIndexedNames = new ArrayList();
        ArrayList firstGroupNames = new ArrayList();
        ArrayList secondGroupNames = new ArrayList();
        ArrayList listedNames = new ArrayList();
        ArrayList certEntries = new ArrayList();
        ArrayList thirdGroupNames = new ArrayList();
        JSONObject sizesByName = new JSONObject();
        // Must run before the loop, since the certificate-entry branch only reads archive
        // certificates while certEntries is still empty.
        collectSigningCerts(file, certEntries);
        long matchedSize = 0;
        ZipFile openedZip = null;
        try {
            ZipFile zip = new ZipFile(file);
            try {
                Enumeration<? extends ZipEntry> entries = zip.entries();
                while (entries.hasMoreElements()) {
                    ZipEntry entry = entries.nextElement();
                    if (entry != null) {
                        String name = entry.getName();
                        // directories and entries with an empty name are skipped
                        if (!TextUtils.isEmpty(name) && !entry.isDirectory()) {
                            // Segment indexes 1, 2 and 4 below refer to this split.
                            String[] segments = name.split(decrypt_string.decrypt(new int[]{1441, 142}));
                            long size = entry.getSize();
                            if (name.startsWith(decrypt_string.decrypt(new int[]{30444, 158, 137, 159, 195, 136, 158, 141, 155, 141, 142, 128, 137, 195})) && name.length() > 13) {
                                firstIndexedNames.add(segments[2]);
                            } else if (name.startsWith(decrypt_string.decrypt(new int[]{41862, 244, 227, 245, 169})) && segments.length == 2) {
                                secondIndexedNames.add(segments[1]);
                            } else if (name.startsWith(decrypt_string.decrypt(new int[]{40998, 69, 74, 71, 85, 85, 67, 85})) && name.endsWith(decrypt_string.decrypt(new int[]{14547, 253, 183, 182, 171}))) {
                                // Totals every matching entry, reading the entry's data only when
                                // its recorded size is unknown.
                                matchedSize += resolveSize(size, zip.getInputStream(entry));
                            } else if (name.startsWith(decrypt_string.decrypt(new int[]{35295, 190, 172, 172, 186, 171, 172, 240})) && segments.length >= 2) {
                                listedNames.add(segments[1]);
                                // At most 10 distinct keys are kept. Once 10 exist, later entries
                                // are not added, even to existing keys, because this check gates
                                // both updates. An empty fifth segment is never stored.
                                if (name.startsWith(decrypt_string.decrypt(new int[]{23055, 110, 124, 124, 106, 123, 124, 32, 110, 124, 124, 106, 123, 124, 32, 125, 106, 124, 96, 122, 125, 108, 106, 124, 32, 97, 110, 123, 102, 121, 106, 32})) && segments.length >= 6 && sizesByName.length() < 10) {
                                    if (!TextUtils.isEmpty(segments[4]) && !sizesByName.has(segments[4])) {
                                        sizesByName.put(segments[4], resolveSize(size, zip.getInputStream(entry)));
                                    } else if (sizesByName.has(segments[4])) {
                                        sizesByName.put(segments[4], sizesByName.getLong(segments[4]) + resolveSize(size, zip.getInputStream(entry)));
                                    }
                                }
                            } else if (name.startsWith(decrypt_string.decrypt(new int[]{14710, 26, 31, 20, 89, 23, 4, 27, 19, 23, 20, 31, 89})) && name.length() > 12) {
                                firstGroupNames.add(segments[2]);
                            } else if (name.startsWith(decrypt_string.decrypt(new int[]{55741, 209, 212, 223, 146, 220, 207, 208, 216, 220, 223, 212, 144, 203, 138, 220, 146})) && name.length() > 16) {
                                secondGroupNames.add(segments[2]);
                            } else if (name.startsWith(decrypt_string.decrypt(new int[]{21544, 68, 65, 74, 7, 73, 90, 69, 30, 28, 5, 94, 16, 73, 7})) && name.length() > 14) {
                                thirdGroupNames.add(segments[2]);
                            } else if ((name.startsWith(decrypt_string.decrypt(new int[]{41789, 112, 120, 105, 124, 16, 116, 115, 123, 18})) && name.endsWith(decrypt_string.decrypt(new int[]{22023, 41, 85, 84, 70}))) || name.endsWith(decrypt_string.decrypt(new int[]{45096, 6, 108, 123, 105})) || name.endsWith(decrypt_string.decrypt(new int[]{51357, 179, 216, 222}))) {
                                // falls back to the archive's certificate files when the signing block gave none
                                if (certEntries.isEmpty()) {
                                    try {
                                        // Only X509 certificates are kept. After one entry yields
                                        // certificates, later certificate entries are skipped
                                        // because the list is no longer empty. A parse failure
                                        // skips just that entry.
                                        CertificateFactory certificateFactory = CertificateFactory.getInstance(decrypt_string.decrypt(new int[]{56446, 38, 80, 75, 78, 71}));
                                        if (certificateFactory != null) {
                                            for (Certificate certificate : certificateFactory.generateCertificates(zip.getInputStream(entry))) {
                                                if (certificate instanceof X509Certificate) {
                                                    certEntries.add(new CertEntry(String.valueOf(((X509Certificate) certificate).getSubjectDN()), ((X509Certificate) certificate).getEncoded()));
                                                }
                                            }
                                        }
                                    } catch (CertificateException e) {
                                    }
                                }
                            }
                        }
                    }
                }
                // Uses the file's length on disk, not the sum of entry sizes.
                result.put(decrypt_string.decrypt(new int[]{50699, 106, 123, 96, 88, 98, 113, 110}), file.length());
                result.put(decrypt_string.decrypt(new int[]{7776, 4, 5, 24, 51, 9, 26, 5}), matchedSize);
                // Written only when at least one key was recorded.
                if (sizesByName.length() > 0) {
                    result.put(decrypt_string.decrypt(new int[]{17936, 115, 127, 115, 127, 99}), sizesByName);
                }
                putStringList(result, decrypt_string.decrypt(new int[]{16564, 213, 199, 199, 209, 192, 199}), listedNames, false);
                // The group object is attached only if at least one of its three lists was
                // written.
                JSONObject groupJson = new JSONObject();
                putStringList(groupJson, decrypt_string.decrypt(new int[]{59251, 22, 18, 17, 26}), firstGroupNames, false);
                putStringList(groupJson, decrypt_string.decrypt(new int[]{3424, 22, 87, 1}), secondGroupNames, false);
                putStringList(groupJson, decrypt_string.decrypt(new int[]{58038, 192, 142, 215}), thirdGroupNames, false);
                if (groupJson.length() > 0) {
                    result.put(decrypt_string.decrypt(new int[]{43444, 216, 221, 214}), groupJson);
                }
                // buildSuffixIndex returns null for an empty list, hence the null check before
                // length().
                JSONObject firstIndex = buildSuffixIndex(firstIndexedNames);
                if (firstIndex != null && firstIndex.length() > 0) {
                    result.put(decrypt_string.decrypt(new int[]{42761, 109, 123, 104, 126, 104, 107, 101, 108}), firstIndex);
                }
                JSONObject secondIndex = buildSuffixIndex(secondIndexedNames);
                if (secondIndex != null && secondIndex.length() > 0) {
                    result.put(decrypt_string.decrypt(new int[]{10139, 233, 254, 232}), secondIndex);
                }
                // buildCertificateJson never returns null, so only emptiness needs checking.
                JSONObject certificateJson = buildCertificateJson(certEntries);
                if (certificateJson.length() > 0) {
                    result.put(decrypt_string.decrypt(new int[]{10862, 29, 7, 9, 0, 39, 0, 8, 1}), certificateJson);
                }
                try {
                    zip.close();
                } catch (IOException e) {
                }
                return result;
            } catch (Throwable e) {
                openedZip = zip;
                if (openedZip != null) {
                    try {
                        openedZip.close();
                    } catch (IOException closeError) {
                    }
                }
                return result;
            }
        } catch (Throwable e) {
        }
        return result;
    }
}
