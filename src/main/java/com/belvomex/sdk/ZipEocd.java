package com.belvomex.sdk;

import com.common.decrypt_string;

import java.io.IOException;
import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;

public abstract class ZipEocd {

    /*
     * End Of Central Directory record (EOCD)
     * 
     *  Offset     Bytes     Description
     *    0          4       End of central directory signature = 0x06054b50
     *    4          2       Number of this disk
     *    6          2       Disk where central directory starts
     *    8          2       Number of central directory records on this disk
     *    10         2       Total number of central directory records
     *    12         4       Size of central directory (bytes)
     *    16         4       Offset of start of central directory, relative to start of archive
     *    20         2       Comment length (n)
     *    22         n       Comment
     */

    /**
     * @return 该EOCD记录的ZIP归档中的条目数量。
     */
    public static int getEntryCount(ByteBuffer eocd) {
        // Field offsets are relative to the buffer's current position, so the buffer must be
        // positioned at the EOCD start, as the slice from findEocd is.
        checkLittleEndian(eocd);
        return readUnsignedShort(eocd, eocd.position() + 10);
    }

    /**
     * @return EOCD记录的ZIP归档中的中央目录的偏移量。
     */
    public static long getCentralDirectoryOffset(ByteBuffer eocd) {
        checkLittleEndian(eocd);
        return readUnsignedInt(eocd, eocd.position() + 16);
    }

    /**
     * @return EOCD记录的ZIP归档中的中央目录的大小（字节）。
     */
    public static long getCentralDirectorySize(ByteBuffer eocd) {
        checkLittleEndian(eocd);
        return readUnsignedInt(eocd, eocd.position() + 12);
    }

    /**
     * 在缓冲区末尾查找EOCD并返回其start位置。EOCD从缓冲区的末尾开始延伸一定的（已知）字节数。
     * 
     * @param buf 带有小端字节顺序的缓冲区。在调用此方法期间不会修改缓冲区，并且不保留对缓冲区或其内容的引用。
     * @return EOCD的start在缓冲区中的位置（从0开始的偏移量），没有找到返回-1。
     */
    private static int findEocdOffset(ByteBuffer buf) {
        checkLittleEndian(buf);

        // End Of Central Directory (EOCD) record is located at the end of .ZIP archive.
        // Its minimum size is 22 bytes (fixed-size part) and maximum size is 65557 bytes
        // (fixed-size part + 16-bit archive comment).

        // 固定大小部分的长度
        final int eocdSize = 22;
        // EOCD注释匹配的最大长度
        final int maxCommentSize = (1 << 16) - 1;
        final int bufCapacity = buf.capacity();
        // Fewer than 22 bytes cannot hold the fixed part of the record.
        if (bufCapacity < eocdSize) {
            // Too small to possibly contain EOCD
            return -1;
        }

        // Caps the scan so it never reads before index 0; e.g. a capacity of 100 allows at most 78
        // comment bytes.
        int maxCommentLength = Math.min(bufCapacity - eocdSize, maxCommentSize);
        int eocdStartIndex = bufCapacity - eocdSize;
        // Walks backward one byte per step, so a candidate start is always capacity - 22 -
        // expectedCommentLength.
        for (int expectedCommentLength = 0; expectedCommentLength <= maxCommentLength;
                expectedCommentLength++, eocdStartIndex--) {
            // The signature alone is not enough. The comment-length field must also equal the
            // bytes after the fixed part, because the signature bytes could sit inside a comment.
            if (buf.getInt(eocdStartIndex) == 0x06054b50) {
                int actualCommentSize = readUnsignedShort(buf, eocdStartIndex + 20);
                if (actualCommentSize == expectedCommentLength) {
                    return eocdStartIndex;
                }
            }
        }
        return -1;
    }

    public static int readUnsignedShort(ByteBuffer buffer, int index) {
        // Masks off sign extension, so a stored 0xFFFF reads as 65535, not -1.
        return buffer.getShort(index) & 65535;
    }

    static long readUnsignedInt(ByteBuffer buffer, int index) {
        // Same for 32 bits: 0xFFFFFFFF reads as 4294967295 instead of -1.
        return buffer.getInt(index) & 4294967295L;
    }

    static void checkLittleEndian(ByteBuffer buffer) {
        // Every absolute read here assumes little-endian, so a buffer in any other order is
        // rejected rather than misread.
        if (buffer.order() != ByteOrder.LITTLE_ENDIAN) {
            throw new IllegalArgumentException(
                    decrypt_string.decrypt(new int[]{21956, 134, 189, 176, 161, 134, 177, 162, 162, 161, 182, 228, 166, 189, 176, 161, 228, 171, 182, 160, 161, 182, 228, 169, 177, 183, 176, 228, 166, 161, 228, 168, 173, 176, 176, 168, 161, 228, 161, 170, 160, 173, 165, 170}));
        }
    }

    /**
     * 在给定的ZIP归档末尾查找EOCD。先按没有注释查找，找不到时再在最大注释长度范围内查找。
     *
     * @param zip ZIP文件的内容。
     * @return EOCD的内容和缓冲区位置（从文件开头、0开始的偏移量），如果未找到EOCD，则返回null。
     * @throws IOException 如果读取Zip内容时发生I/O错误。
     */
    public static Tuple<ByteBuffer, Long> findEocd(ByteSource zip) throws IOException {
        long fileSize = zip.size();
        if (fileSize < 22L) {
            return null;
        }

        // EOCD注释匹配的最大长度
        final int maxCommentSize = (1 << 16) - 1;

        // First try a record with no comment, which maps only the last 22 bytes. Only if that
        // fails, map up to 65,535 + 22 bytes.
        int i = 0;
        Tuple<ByteBuffer, Long> p = findEocdInRange(zip, i);
        if (p != null) {
            return p;
        }

        i = maxCommentSize;
        return findEocdInRange(zip, i);
    }

    private static Tuple<ByteBuffer, Long> findEocdInRange(ByteSource zip, int expectedCommentMaxLength) throws IOException {
        // The comment length is a 16-bit field, so anything outside 0..65535 is rejected.
        if ((expectedCommentMaxLength < 0) || (expectedCommentMaxLength > 65535)) {
            throw new IllegalArgumentException(
                    decrypt_string.decrypt(new int[]{54906, 23, 27, 2, 57, 21, 23, 23, 31, 20, 14, 41, 19, 0, 31, 64, 90})
                            + expectedCommentMaxLength);
        }

        long fileSize = zip.size();
        if (fileSize < 22L) {
            return null;
        }

        int expectedCommentMinLength = 0;
        // End Of Central Directory (EOCD) record is located at the end of .ZIP archive.
        // Its minimum size is 22 bytes (fixed-size part) and maximum size is 65557 bytes
        // (fixed-size part + 16-bit integer comment). We need to read the maximum possible
        // number of bytes from end of the file in order to locate EOCD record.
        // We're checking the condition fileSize >= 22 because archive can contain just
        // the EOCD record and no comment.
        int maxEocdRecordSize = 22;
        // Never maps more than the file holds; e.g. a 1,000-byte file with the 65,535 cap maps all
        // 1,000 bytes from offset 0.
        int bytesToRead = (int) Math.min(
                fileSize,
                expectedCommentMinLength + expectedCommentMaxLength
                        + maxEocdRecordSize);

        final long contentStartPos = fileSize - bytesToRead;
        ByteBuffer footer = zip.map(contentStartPos, bytesToRead);
        // Set here because findEocdOffset rejects any other byte order.
        footer.order(ByteOrder.LITTLE_ENDIAN);

        int eocdOffsetInFooter = findEocdOffset(footer);
        if (eocdOffsetInFooter == -1) {
            // No EOCD record found in the buffer
            return null;
        }

        ((Buffer) footer).position(eocdOffsetInFooter);
        ByteBuffer eocdBuf = footer.slice();
        // A slice does not inherit the parent's byte order, so it has to be set again.
        eocdBuf.order(ByteOrder.LITTLE_ENDIAN);
        // File offset of the record: where the footer starts plus the record's offset within the
        // footer.
        return Tuple.of(eocdBuf, Long.valueOf(contentStartPos + eocdOffsetInFooter));
    }

}
