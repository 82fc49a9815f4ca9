package com.vivo.mobilead.antifraud.zip.eocd;

import android.util.Pair;

import com.common.decrypt_string;

import java.io.IOException;
import java.io.RandomAccessFile;
import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;

/**
 * Finds the End of Central Directory record at the tail of a zip file by scanning backwards.
 * Record fields are read little-endian; only the ZIP64 locator check reads big-endian.
 */
final class ZipEocdFinder {

    /**
     * End of Central Directory (EOCD) 的魔数标识
     */
    private static final int EOCD_SIGNATURE = 0x06054b50;
    /**
     * EOCD 记录中 Central Directory 偏移量字段的偏移量
     */
    private static final int CD_OFFSET_FIELD_OFFSET = 16;
    /**
     * ZIP Entry Central Directory 记录的大小在 EOCD 记录内的偏移量
     */
    private static final int CD_SIZE_FIELD_OFFSET = 12;
    /**
     * EOCD 记录中用于存储 zip 注释长度的字段相对其自身的偏移量
     */
    private static final int COMMENT_LENGTH_OFFSET = 20;
    /**
     * EOCD 记录的最小长度，表示没有zip注释，仅包含必须字段
     */
    private static final int EOCD_MIN_SIZE = 22;
    /**
     * EOCD 可处理的 zip 注释的最大长度
     */
    private static final int MAX_COMMENT_LENGTH = 65535;
    /**
     * ZIP64 EOCD Locator 的魔数标识（按大端读取）
     */
    private static final int ZIP64_LOCATOR_SIGNATURE = 0x504b0607;
    /**
     * ZIP64 EOCD Locator 的长度
     */
    private static final int ZIP64_LOCATOR_SIZE = 20;

    /**
     * The field readers use absolute offsets and assume little-endian order. Any other order is
     * rejected with IllegalArgumentException rather than returning byte-swapped values.
     */
    private static void checkLittleEndian(ByteBuffer buffer) {
        if (buffer.order() != ByteOrder.LITTLE_ENDIAN) {
            throw new IllegalArgumentException(decrypt_string.decrypt(new int[]{27668, 86, 109, 96, 113, 86, 97, 114, 114, 113, 102, 52, 118, 109, 96, 113, 52, 123, 102, 112, 113, 102, 52, 121, 97, 103, 96, 52, 118, 113, 52, 120, 125, 96, 96, 120, 113, 52, 113, 122, 112, 125, 117, 122}));
        }
    }

    private static int readUnsignedShort(ByteBuffer buffer, int offset) {
        // The mask widens the signed short. For example, stored bytes FF FF give -1 from getShort
        // but 65535 here.
        return buffer.getShort(offset) & 0xffff;
    }

    private static long readUnsignedInt(ByteBuffer buffer, int offset) {
        // The mask widens to an unsigned long. For example, 0xFFFFFFFF gives 4294967295 instead of
        // -1.
        return buffer.getInt(offset) & 0xffffffffL;
    }

    /**
     * 搜索 zip 文件中的 EOCD 记录
     *
     * @param raf zip 文件对象
     * @return Pair 中包含两个值，第一个值是 ByteBuffer 类型的，存储的是整个 EOCD 记录的 ByteBuffer 对象.
     * 第二个值是Long类型的，存储的是 EOCD 记录在 zip 文件中的偏移量.
     * 如果没有找到，则返回null
     * @throws IOException IO异常
     */
    static Pair<ByteBuffer, Long> findEocdRecord(RandomAccessFile raf) throws IOException {
        long fileSize = raf.length();
        if (fileSize < EOCD_MIN_SIZE) {
            return null;
        }
        // 优先在没有zip注释的情况下查找
        Pair<ByteBuffer, Long> record = searchEocdRecord(raf, 0);
        if (record != null) {
            return record;
        }
        // 接着在最大长度的注释的情况下查找
        return searchEocdRecord(raf, MAX_COMMENT_LENGTH);
    }

    /**
     * 在 zip 文件的末尾搜索 EOCD 记录
     *
     * @param raf              zip 文件对象
     * @param maxCommentLength zip 注释的最大长度
     * @return Pair 中包含两个值，第一个值是 ByteBuffer 类型的，存储的是整个 EOCD 记录的 ByteBuffer 对象.
     * 第二个值是Long类型的，存储的是 EOCD 记录在 zip 文件中的偏移量.
     * 如果没有找到，则返回null
     * @throws IOException IO异常
     */
    private static Pair<ByteBuffer, Long> searchEocdRecord(
            RandomAccessFile raf, int maxCommentLength) throws IOException {
        // The comment length field is 16 bits, so lengths above 65535 cannot be represented.
        if ((maxCommentLength < 0) || (maxCommentLength > MAX_COMMENT_LENGTH)) {
            throw new IllegalArgumentException(decrypt_string.decrypt(new int[]{180, 217, 213, 204, 247, 219, 217, 217, 209, 218, 192, 231, 221, 206, 209, 142, 148}) + maxCommentLength);
        }

        long fileSize = raf.length();
        if (fileSize < EOCD_MIN_SIZE) {
            return null;
        }
        // 至少需要 EOCD 的长度 + zip 注释的长度
        ByteBuffer buffer = ByteBuffer.allocate(
                EOCD_MIN_SIZE + (int) Math.min(maxCommentLength, fileSize - EOCD_MIN_SIZE));
        buffer.order(ByteOrder.LITTLE_ENDIAN);

        long bufferStartFileOffset = fileSize - buffer.capacity();
        // 将指针移到buffer所在的位置
        raf.seek(bufferStartFileOffset);
        // The buffer always ends at the last byte of the file.
        raf.readFully(buffer.array(), buffer.arrayOffset(), buffer.capacity());

        int eocdStartPos = scanForEocdOffset(buffer);
        if (eocdStartPos == -1) {
            // 如果没有找到，则返回null
            return null;
        } else {
            // 将指针移到 EOCD 记录所在的位置
            ((Buffer) buffer).position(eocdStartPos);
            ByteBuffer eocdBuf = buffer.slice();
            // slice() starts out big-endian, so the order must be set again for the readers below.
            eocdBuf.order(ByteOrder.LITTLE_ENDIAN);
            return Pair.create(eocdBuf, bufferStartFileOffset + eocdStartPos);
        }
    }

    private static int scanForEocdOffset(ByteBuffer buffer) {
        checkLittleEndian(buffer);
        int capacity = buffer.capacity();
        if (capacity < EOCD_MIN_SIZE) {
            return -1;
        }

        // 优先查找不带注释的 zip 的 eocd
        int expectedCommentLength = 0;
        int eocdStartPos = capacity - (EOCD_MIN_SIZE + expectedCommentLength);
        // 再查找带注释的EOCD
        int maxCommentLength = Math.min(eocdStartPos, MAX_COMMENT_LENGTH);
        // Candidates are tried from the end backwards. The comment length is capped at
        // eocdStartPos so actualEocdStartPos never goes below 0.
        for (int actualEocdStartPos = eocdStartPos; expectedCommentLength
                <= maxCommentLength; actualEocdStartPos--, expectedCommentLength++) {
            int eocdSig = buffer.getInt(actualEocdStartPos);
            // A match also requires the stored comment length to equal the bytes following the
            // record. This rejects signature bytes that happen to occur inside a comment.
            if ((eocdSig == EOCD_SIGNATURE)
                    && (readUnsignedShort(buffer, actualEocdStartPos + COMMENT_LENGTH_OFFSET)
                    == expectedCommentLength)) {
                // 找到 EOCD 记录
                return actualEocdStartPos;
            }
        }
        return -1;
    }

    /**
     * 是否为Zip64，若 EOCD 记录之前有 ZIP64 EOCD定位器，则 Zip 文件为 Zip64 文件
     *
     * @param raf        zip 文件对象
     * @param eocdOffset EOCD 记录在 zip 文件中的偏移量
     * @return 如果有 Zip64 定位器，则返回true，否则返回false
     * @throws IOException IO异常
     */
    final static boolean hasZip64Locator(RandomAccessFile raf, long eocdOffset)
            throws IOException {
        // Zip64 EOCD Locator 的偏移量
        long locatorOffset = eocdOffset - ZIP64_LOCATOR_SIZE;
        // The locator occupies the 20 bytes immediately before the EOCD. A record starting earlier
        // than byte 20 cannot have one.
        if (locatorOffset < 0) {
            return false;
        }

        raf.seek(locatorOffset);
        // readInt is big-endian, so this compares the file bytes 50 4B 06 07 in order.
        int zip64LocatorSig = raf.readInt();
        return zip64LocatorSig == ZIP64_LOCATOR_SIGNATURE;
    }

    /**
     * 读取 ZIP Entry Central Directory 记录在 zip 文件中的偏移量
     *
     * @param eocd EOCD 记录的 ByteBuffer 对象
     * @return ZIP Entry Central Directory 记录相对 ZIP 文件头的偏移量
     */
    public static long readCentralDirOffset(ByteBuffer eocd) {
        checkLittleEndian(eocd);
        // Offsets are relative to the current position, which for the slice from findEocdRecord is
        // 0. A caller that advances the position shifts every field read.
        int eocdStartPos = eocd.position();
        return readUnsignedInt(eocd, eocdStartPos + CD_OFFSET_FIELD_OFFSET);
    }

    /**
     * 读取 ZIP Entry Central Directory 记录的 size 大小
     *
     * @param eocd EOCD 记录的 ByteBuffer 对象
     * @return ZIP Entry Central Directory 记录的 size 大小
     */
    public static long readCentralDirSize(ByteBuffer eocd) {
        checkLittleEndian(eocd);
        int eocdStartPos = eocd.position();
        return readUnsignedInt(eocd, eocdStartPos + CD_SIZE_FIELD_OFFSET);
    }
}
