/*
 * Computes a hex digest of a file or an ActivityTracker source, and checks a source against a
 * stored digest. The digest covers either every byte or evenly spaced sampled segments. The
 * private digest opens nothing itself: it takes a source, feeds the chosen byte ranges into a
 * MessageDigest through feed, and closes the source in its finally block. Sampled results get a
 * header from makeHeader that records the segment count and size. verify reads those values back
 * with parseHeader, digests the new source the same way, and returns an integer status code.
 */
package com.ss.android.filedigest;

import com.common.decrypt_string;

import java.io.File;
import java.io.IOException;
import java.security.MessageDigest;
import java.util.Objects;

public class ReportSender {

    /**
     * Fields parsed from a digest header. flag, segments, size and digest are filled only when
     * version is at most 1.
     */
    private static class DigestInfo {

        private int version;

        private int flag;

        private int segments;

        private long size;

        private String digest;
    }

    private static final char[] HEX_DIGITS = {
            '0', '1', '2', '3', '4', '5', '6', '7',
            '8', '9', 'a', 'b', 'c', 'd', 'e', 'f'
    };



    public static String digest(File file) {
        // With the defaults of 9 segments of 8192 bytes, the 73728 sampled bytes exceed 80% of any
        // file under 92160 bytes, so such files are hashed whole.
        return digest(file, 9, 8192L);
    }

    public static String digest(File file, int segments, long segSize) {
        // This default is returned when the file is null or missing, or when hashing throws.
        String text = decrypt_string.decrypt(new int[]{21878});
        try {
            if (file != null && file.exists()) {
                text = digestFile(file, segments, segSize);
            }
        } catch (Throwable th) {
            th.printStackTrace();
        }
        return text;
    }

    public static int verify(String standDigest, File file) {
        return verify(standDigest, file, null);
    }

    /**
     * Returns 0 on a match and 1 on a mismatch. The other codes are 2 for an empty stored digest,
     * 3 for an unsupported version and 4 for an unparsable header. 5 means a missing or empty
     * source, 6 means no digest could be computed, and 99 covers any other failure. When a tracker
     * is given, file is not consulted.
     */
    public static int verify(String standDigest, File file, ActivityTracker deviceReporter) {
        if (standDigest == null || standDigest.length() == 0) {
            return 2;
        }
        try {
            if (deviceReporter != null) {
                // an empty source cannot be verified
                if (deviceReporter.length() <= 0) {
                    try {
                        // The tracker is closed here because the digest call that would normally
                        // close it is never reached.
                        deviceReporter.close();
                    } catch (Throwable th) {
                    }
                    return 5;
                }
            } else if (file == null || !file.exists()) {
                return 5;
            }
        } catch (Throwable th) {
            return 99;
        }
        try {
            DigestInfo stdInfo;
            // -1 makes digest hash the whole source, which is what a stored digest without a
            // header describes.
            int segments = -1;
            long segSize = -1;
            try {
                stdInfo = parseHeader(standDigest);
            } catch (Throwable th) {
                return 4;
            }
            if (stdInfo != null) {
                // Versions above 1 return 3, so every stored header that passes this check has
                // version at most 1.
                if (stdInfo.version > 1) {
                    return 3;
                }
                segments = stdInfo.segments;
                segSize = stdInfo.size;
            }
            try {
                String checkDigest = null;
                try {
                    if (deviceReporter != null) {
                        checkDigest = digest(deviceReporter, segments, segSize);
                    } else {
                        checkDigest = digestFile(file, segments, segSize);
                    }
                } catch (Throwable th2) {
                    th2.printStackTrace();
                }
                if (checkDigest == null || checkDigest.length() == 0) {
                    return 6;
                }
                // Version 1 with flag 1, and headerless digests, are compared as whole strings.
                // Other headers are compared by segment count, segment size and digest text, with
                // each side parsed separately.
                if (stdInfo != null && (stdInfo.version != 1 || stdInfo.flag != 1)) {
                    if (stdInfo.digest != null) {
                        DigestInfo checkInfo = null;
                        try {
                            checkInfo = parseHeader(checkDigest);
                        } catch (Throwable th3) {
                        }
                        // checkInfo is null when the recomputed digest has no header, for example
                        // after falling back to a whole-source hash; that counts as a mismatch.
                        if (checkInfo != null && stdInfo.segments == checkInfo.segments && stdInfo.size == checkInfo.size && stdInfo.digest.equals(checkInfo.digest)) {
                            return 0;
                        }
                    }
                    return 1;
                } else if (checkDigest.equals(standDigest)) {
                    return 0;
                } else {
                    return 1;
                }
            } catch (Throwable th4) {
                return 99;
            }
        } catch (Throwable th5) {
            return 99;
        }
    }

    private static String digestFile(File file, int segments, long segSize) throws Exception {
        return digest(new DeviceReporter(file), segments, segSize);
    }

    private static String digest(ActivityTracker reporter, int segments, long segSize) throws Exception {
        MessageDigest digester = MessageDigest.getInstance(decrypt_string.decrypt(new int[]{48296, 229, 236, 157}));
        if (digester == null) {
            return decrypt_string.decrypt(new int[]{8684});
        }
        try {
            long fileSize = reporter.length();
            // fall back to hashing the whole file when sampled segments would cover most of it
            if (segments <= 0 || segSize <= 0 || segments * segSize > (fileSize << 3) / 10) {
                segments = 1;
                segSize = fileSize;
            }
            byte[] buf = new byte[8192];
            // The first segment always starts at offset 0.
            feed(reporter, digester, buf, 0, segSize);
            if (segments > 2) {
                long offset = 0;
                // The unsampled bytes are split evenly into segments - 1 gaps. For a 100000-byte
                // file with 9 segments of 8192 bytes, the gap is (100000 - 73728) / 8 = 3284.
                long fragSize = (fileSize - segments * segSize) / (segments - 1);
                // Hashes the interior segments 1 to segments - 2. In that example they start at
                // 11476, 22952 and so on, up to 80332.
                for (int i = 1; i < segments - 1; i++) {
                    offset += segSize + fragSize;
                    feed(reporter, digester, buf, offset, segSize);
                }
            }
            if (segments > 1) {
                // The last segment ends exactly at end of file, so the tail is always covered. In
                // the example it starts at 100000 - 8192 = 91808.
                feed(reporter, digester, buf, fileSize - segSize, segSize);
            }
            String digestCode = toHex(digester.digest());
            // A whole-source digest is bare hex with no header, which is why parseHeader returns
            // null for it in verify.
            if (segments == 1 && segSize == fileSize) {
                return digestCode;
            }
            return makeHeader(segments, segSize) + decrypt_string.decrypt(new int[]{5808, 139}) + digestCode;
        } finally {
            // Errors from close are swallowed so they cannot replace the digest result or the
            // exception already thrown.
            try {
                reporter.close();
            } catch (Throwable th) {
            }
        }
    }

    /**
     * Seeks to offset, then reads exactly length bytes in chunks of at most buf.length, adding
     * each chunk to the digest. Any read returning 0 or less before the count is reached throws an
     * IOException that reports the bytes read, the running total and the expected length.
     */
    private static void feed(ActivityTracker reporter, MessageDigest digester, byte[] buf, long offset, long length) throws IOException {
        reporter.seek(offset, length);
        long total = 0;
        while (total < length) {
            // min keeps the value no larger than buf.length, so the int cast cannot overflow.
            int expected = (int) Math.min(length - total, buf.length);
            int hadRead = reporter.read(buf, 0, expected);
            if (hadRead <= 0) {
                throw new IOException(decrypt_string.decrypt(new int[]{58007, 226, 231, 243, 246, 227, 242, 196, 246, 250, 231, 251, 242, 183, 226, 249, 242, 239, 231, 242, 244, 227, 242, 243, 183, 229, 242, 246, 243, 212, 248, 226, 249, 227, 183, 171, 170, 183, 167, 187, 183, 229, 242, 246, 243, 212, 248, 226, 249, 227, 183, 170, 183}) + hadRead + decrypt_string.decrypt(new int[]{10470, 202, 198, 148, 131, 135, 130, 178, 137, 146, 135, 138, 165, 137, 147, 136, 146, 198, 219, 198}) + total + decrypt_string.decrypt(new int[]{23883, 103, 107, 56, 42, 38, 59, 39, 46, 24, 34, 49, 46, 107, 118, 107}) + length);
            }
            digester.update(buf, 0, hadRead);
            total += hadRead;
        }
    }

    /**
     * Produces two lowercase hex characters per byte, high nibble first; for example, byte 0xAB
     * becomes "ab".
     */
    private static String toHex(byte[] bytes) {
        Objects.requireNonNull(bytes, decrypt_string.decrypt(new int[]{26788, 198, 221, 208, 193, 215, 132, 205, 215, 132, 202, 209, 200, 200}));

        final int fromIndex = 0;
        final int end = fromIndex + bytes.length;

        final char[] chars = new char[bytes.length << 1];
        for (int i = fromIndex, j = 0; i < end; i++) {
            // Masking turns a negative byte into 0 to 255 before indexing, so byte -1 becomes 255
            // and then "ff".
            final int h = bytes[i] & 0xFF;
            chars[j++] = HEX_DIGITS[h >> 4];
            chars[j++] = HEX_DIGITS[h & 0x0F];
        }

        return new String(chars, 0, chars.length);
    }

    /**
     * Builds a fixed prefix, the encoded segment count, a separator and the encoded segment size;
     * parseHeader splits this layout back apart.
     */
    private static String makeHeader(int segNum, long segSize) {
        return decrypt_string.decrypt(new int[]{46432, 20, 20, 13, 4, 85, 90, 81, 90, 81, 90}) + encodeSize(segNum) + decrypt_string.decrypt(new int[]{38593, 166}) + encodeSize(segSize);
    }

    /**
     * Returns null without the expected prefix. Otherwise it splits into header and digest text,
     * then splits the header into fields: field 1 is the version, field 2 the flag, and field 3
     * holds the count and size. Malformed input throws through index or number errors.
     */
    private static DigestInfo parseHeader(String report) throws Exception {
        if (!report.startsWith(decrypt_string.decrypt(new int[]{30639, 219, 219, 194, 203, 154, 149}))) {
            return null;
        }
        String[] parts = report.split(decrypt_string.decrypt(new int[]{38387, 200}));
        String[] headers = parts[0].split(decrypt_string.decrypt(new int[]{33309, 39}));
        DigestInfo info = new DigestInfo();
        info.version = Integer.parseInt(headers[1]);
        if (info.version <= 1) {
            info.flag = Integer.parseInt(headers[2]);
            String[] segs = headers[3].split(decrypt_string.decrypt(new int[]{4318, 185}));
            info.segments = (int) decodeSize(segs[0]);
            info.size = decodeSize(segs[1]);
            info.digest = parts[1];
        }
        return info;
    }

    /**
     * Shifts the value left 4 bits, adds 0x1F and writes it as hex; for example, 9 becomes 175,
     * which is "af", and 8192 becomes "2001f".
     */
    private static String encodeSize(long size) {
        return Long.toHexString((size << 4) + 0x1FL);
    }

    private static long decodeSize(String hexSize) throws RuntimeException {
        try {
            // Reverses encodeSize, so "af" gives 175 - 31 = 144, and 144 >> 4 = 9. Any parse
            // failure is rethrown as a RuntimeException that includes the input.
            return (Long.parseLong(hexSize, 16) - 0x1FL) >> 4;
        } catch (Throwable th) {
            throw new RuntimeException(decrypt_string.decrypt(new int[]{57296, 164, 164, 189, 180, 229, 240, 180, 181, 179, 162, 169, 160, 164, 158, 165, 189, 240, 181, 162, 162, 191, 162, 252, 240, 190, 165, 189, 240, 237, 240}) + hexSize);
        }
    }
}
