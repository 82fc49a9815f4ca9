package com.bytedance.sdk.component.panglearmor.apk.verifier.internal.zip;

import android.util.Pair;

import com.bytedance.sdk.component.panglearmor.apk.signature.SigningBlock;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;

/**
 * Reads a ZIP file's end-of-central-directory (EOCD) record.
 */
public final class ZipUtils {

    private static final int EOCD_SIGNATURE = 0x06054b50;
    private static final int EOCD_MIN_SIZE = 22;
    private static final int MAX_COMMENT_SIZE = 0xffff;

    private ZipUtils() {
    }

    /**
     * Returns the EOCD record (with its comment) and its offset in the file, or null when the file
     * has none. The record is searched from the end, comment lengths up to 65535 bytes.
     */
    public static Pair<ByteBuffer, Long> findEndOfCentralDirectory(SigningBlock zip) throws IOException {
        long fileSize = zip.size();
        if (fileSize < EOCD_MIN_SIZE) {
            return null;
        }
        int maxComment = (int) Math.min(MAX_COMMENT_SIZE, fileSize - EOCD_MIN_SIZE);
        long tailStart = fileSize - EOCD_MIN_SIZE - maxComment;
        ByteBuffer tail = zip.getByteBuffer(tailStart, (int) (fileSize - tailStart));
        tail.order(ByteOrder.LITTLE_ENDIAN);
        for (int commentLength = 0; commentLength <= maxComment; commentLength++) {
            int position = tail.capacity() - EOCD_MIN_SIZE - commentLength;
            if (tail.getInt(position) == EOCD_SIGNATURE && (tail.getShort(position + 20) & 0xffff) == commentLength) {
                ByteBuffer eocd = ByteBuffer.allocate(EOCD_MIN_SIZE + commentLength).order(ByteOrder.LITTLE_ENDIAN);
                for (int i = 0; i < eocd.capacity(); i++) {
                    eocd.put(i, tail.get(position + i));
                }
                return Pair.create(eocd, tailStart + position);
            }
        }
        return null;
    }

    public static long getCentralDirectoryOffset(ByteBuffer eocd) {
        return eocd.getInt(eocd.position() + 16) & 0xffffffffL;
    }

    public static long getCentralDirectorySize(ByteBuffer eocd) {
        return eocd.getInt(eocd.position() + 12) & 0xffffffffL;
    }

    public static int getCentralDirectoryRecordCount(ByteBuffer eocd) {
        return eocd.getShort(eocd.position() + 10) & 0xffff;
    }
}
