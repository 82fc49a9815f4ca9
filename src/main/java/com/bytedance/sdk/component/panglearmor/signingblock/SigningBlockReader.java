/*
 * Locates the ZIP end-of-central-directory record and, from its figures, the signing block that
 * sits immediately before the central directory. readHeader checks the central directory's offset
 * and size against the record's position and packs them into a ZipSectionInfo. findSigningBlock
 * takes that result, checks the footer just before the central directory, and returns the block's
 * start offset and a slice of it. Every inconsistency throws with a decoded message, so callers
 * get either a block that passed these checks or an exception.
 */
package com.bytedance.sdk.component.panglearmor.signingblock;

import android.util.Pair;

import com.bytedance.sdk.component.panglearmor.apk.signature.SigningBlock;
import com.bytedance.sdk.component.panglearmor.apk.verifier.internal.zip.ZipUtils;
import com.bytedance.sdk.component.panglearmor.apk.verifier.model.ApkParseException;
import com.bytedance.sdk.component.panglearmor.apk.verifier.model.ZipSectionInfo;
import com.common.decrypt_string;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;

/**
 * Android APK签名块分析工具
 */
public class SigningBlockReader {

    /**
     * 签名块结构封装类：起始偏移与数据
     */
    public static class SigningBlockInfo {
        /**
         * Absolute position in the archive where the block's leading size field begins.
         */
        private final long offset;
        /**
         * Covers the whole block, from the leading size field to the end of the footer.
         */
        private final SigningBlock buffer;

        public SigningBlockInfo(long offset, SigningBlock buffer) {
            this.offset = offset;
            this.buffer = buffer;
        }

        public long getOffset() {
            return offset;
        }

        public SigningBlock getBuffer() {
            return buffer;
        }
    }

    /**
     * 读取 ZIP 中央目录信息
     */
    public static ZipSectionInfo readHeader(SigningBlock buffer) throws IOException, ApkParseException {
        // The pair's first element is the record's bytes and the second is its offset in the
        // archive; null means no record was found.
        Pair<ByteBuffer, Long> result = ZipUtils.findEndOfCentralDirectory(buffer);
        if (result == null) {
            throw new ApkParseException(decrypt_string.decrypt(new int[]{26797, 247, 228, 253, 141, 232, 195, 201, 141, 194, 203, 141, 238, 200, 195, 217, 223, 204, 193, 141, 233, 196, 223, 200, 206, 217, 194, 223, 212, 141, 223, 200, 206, 194, 223, 201, 141, 195, 194, 217, 141, 203, 194, 216, 195, 201}));
        }

        ByteBuffer eocd = result.first;
        long eocdOffset = result.second;

        // ZIP fields are little-endian, so the byte order must be set before the record is read.
        eocd.order(ByteOrder.LITTLE_ENDIAN);

        // Despite its name, headerLength holds the central directory's offset, and headerOffset
        // below holds its size.
        long headerLength = ZipUtils.getCentralDirectoryOffset(eocd);
        // The central directory must start at or before the record; for example an offset of 1500
        // with the record at 1200 throws.
        if (headerLength > eocdOffset) {
            throw new ApkParseException(decrypt_string.decrypt(new int[]{62098, 200, 219, 194, 178, 209, 247, 252, 230, 224, 243, 254, 178, 214, 251, 224, 247, 241, 230, 253, 224, 235, 178, 225, 230, 243, 224, 230, 178, 253, 244, 244, 225, 247, 230, 178, 253, 231, 230, 178, 253, 244, 178, 224, 243, 252, 245, 247, 168, 178}) + headerLength + decrypt_string.decrypt(new int[]{13877, 27, 21, 111, 124, 101, 21, 112, 91, 81, 21, 90, 83, 21, 118, 80, 91, 65, 71, 84, 89, 21, 113, 92, 71, 80, 86, 65, 90, 71, 76, 21, 90, 83, 83, 70, 80, 65, 15, 21}) + eocdOffset);
        }

        long headerOffset = ZipUtils.getCentralDirectorySize(eocd);
        // It must also end by the record: offset 1000 plus size 200 fits a record at 1200, while
        // size 300 reaches 1300 and throws.
        if (headerLength + headerOffset > eocdOffset) {
            throw new ApkParseException(decrypt_string.decrypt(new int[]{54612, 14, 29, 4, 116, 23, 49, 58, 32, 38, 53, 56, 116, 16, 61, 38, 49, 55, 32, 59, 38, 45, 116, 59, 34, 49, 38, 56, 53, 36, 39, 116, 35, 61, 32, 60, 116, 17, 58, 48, 116, 59, 50, 116, 23, 49, 58, 32, 38, 53, 56, 116, 16, 61, 38, 49, 55, 32, 59, 38, 45, 122, 116, 23, 16, 116, 49, 58, 48, 110, 116}) + (headerLength + headerOffset) + decrypt_string.decrypt(new int[]{50382, 226, 238, 139, 161, 141, 138, 238, 189, 186, 175, 188, 186, 244, 238}) + eocdOffset);
        }

        int magicValue = ZipUtils.getCentralDirectoryRecordCount(eocd);

        // The arguments go in as offset, size, record count, record offset and record bytes.
        return new ZipSectionInfo(headerLength, headerOffset, magicValue, eocdOffset, eocd);
    }

    /**
     * 在APK中查找签名块
     */
    public static SigningBlockInfo findSigningBlock(SigningBlock buffer, ZipSectionInfo header) throws IOException, Exception {
        // The signing block ends where the central directory begins, and signingBlockStartOffset
        // is in fact the central directory's end.
        long signingBlockEndOffset = header.getCentralDirectoryOffset();
        long signingBlockStartOffset = signingBlockEndOffset + header.getCentralDirectorySize();
        long apkSigBlock40StartOffset = header.getEndOfCentralDirectoryOffset();

        // The central directory must end exactly where the end record starts, with no gap; offset
        // 1000 and size 200 need the record at 1200.
        if (signingBlockStartOffset != apkSigBlock40StartOffset) {
            throw new Exception(decrypt_string.decrypt(new int[]{40855, 205, 222, 199, 183, 212, 242, 249, 227, 229, 246, 251, 183, 211, 254, 229, 242, 244, 227, 248, 229, 238, 183, 254, 228, 183, 249, 248, 227, 183, 254, 250, 250, 242, 243, 254, 246, 227, 242, 251, 238, 183, 241, 248, 251, 251, 248, 224, 242, 243, 183, 245, 238, 183, 210, 249, 243, 183, 248, 241, 183, 212, 242, 249, 227, 229, 246, 251, 183, 211, 254, 229, 242, 244, 227, 248, 229, 238, 185, 183, 212, 211, 183, 242, 249, 243, 173, 183}) + signingBlockStartOffset + decrypt_string.decrypt(new int[]{60572, 176, 188, 217, 243, 223, 216, 188, 239, 232, 253, 238, 232, 166, 188}) + apkSigBlock40StartOffset);
        }
        // At least 32 bytes must come before the central directory: the 8-byte leading size field
        // plus the 24-byte footer.
        if (signingBlockEndOffset < 32) {
            throw new Exception(decrypt_string.decrypt(new int[]{19823, 46, 63, 36, 79, 27, 0, 0, 79, 28, 2, 14, 3, 3, 79, 9, 0, 29, 79, 46, 63, 36, 79, 60, 6, 8, 1, 6, 1, 8, 79, 45, 3, 0, 12, 4, 65, 79, 53, 38, 63, 79, 44, 10, 1, 27, 29, 14, 3, 79, 43, 6, 29, 10, 12, 27, 0, 29, 22, 79, 0, 9, 9, 28, 10, 27, 85, 79}) + signingBlockEndOffset);
        }

        // 签名块末尾24字节：块大小(8) + 魔数(16)
        ByteBuffer bufferBlock40 = buffer.getByteBuffer(signingBlockEndOffset - 24, 24);

        bufferBlock40.order(ByteOrder.LITTLE_ENDIAN);

        // Both 8-byte values after the size field must equal fixed constants, read little-endian.
        if (bufferBlock40.getLong(8) != 2334950737559900225L || bufferBlock40.getLong(16) != 3617552046287187010L) {
            throw new Exception(decrypt_string.decrypt(new int[]{22160, 222, 255, 176, 209, 192, 219, 176, 195, 249, 247, 254, 249, 254, 247, 176, 210, 252, 255, 243, 251, 176, 242, 245, 246, 255, 226, 245, 176, 202, 217, 192, 176, 211, 245, 254, 228, 226, 241, 252, 176, 212, 249, 226, 245, 243, 228, 255, 226, 233}));
        }

        long blockSize = bufferBlock40.getLong(0);

        // The size must be at least the footer buffer's capacity and at most Integer.MAX_VALUE
        // minus 8, so that adding the leading 8-byte field still fits an int.
        if (blockSize < bufferBlock40.capacity() || blockSize > Integer.MAX_VALUE - 8) {
            throw new Exception(decrypt_string.decrypt(new int[]{61074, 211, 194, 217, 178, 193, 251, 245, 252, 251, 252, 245, 178, 208, 254, 253, 241, 249, 178, 225, 251, 232, 247, 178, 253, 231, 230, 178, 253, 244, 178, 224, 243, 252, 245, 247, 168, 178}) + blockSize);
        }

        // The size field counts everything after itself, so the whole block is 8 bytes longer; the
        // bound above keeps the int cast lossless.
        long totalSize = (int) (8L + blockSize);
        // For example, a central directory at 5000 and a size of 1000 give a total of 1008 and a
        // start of 3992.
        long startOffset = signingBlockEndOffset - totalSize;
        // A negative start means the stated size reaches past the beginning of the archive.
        if (startOffset < 0) {
            throw new Exception(decrypt_string.decrypt(new int[]{54405, 196, 213, 206, 165, 214, 236, 226, 235, 236, 235, 226, 165, 199, 233, 234, 230, 238, 165, 234, 227, 227, 246, 224, 241, 165, 234, 240, 241, 165, 234, 227, 165, 247, 228, 235, 226, 224, 191, 165}) + startOffset);
        }

        // 块头部记录的大小必须与末尾记录的一致
        ByteBuffer headerSizeBuffer = buffer.getByteBuffer(startOffset, 8);
        headerSizeBuffer.order(ByteOrder.LITTLE_ENDIAN);
        long headerBlockSize = headerSizeBuffer.getLong(0);
        // In the example, the 8 bytes at 3992 must also read 1000.
        if (headerBlockSize != blockSize) {
            throw new Exception(decrypt_string.decrypt(new int[]{50500, 5, 20, 15, 100, 23, 45, 35, 42, 45, 42, 35, 100, 6, 40, 43, 39, 47, 100, 55, 45, 62, 33, 55, 100, 45, 42, 100, 44, 33, 37, 32, 33, 54, 100, 37, 42, 32, 100, 34, 43, 43, 48, 33, 54, 100, 32, 43, 100, 42, 43, 48, 100, 41, 37, 48, 39, 44, 126, 100}) + headerBlockSize + decrypt_string.decrypt(new int[]{36116, 52, 98, 103, 52}) + blockSize);
        }

        // The slice runs from startOffset for totalSize bytes and ends where the central directory
        // begins.
        return new SigningBlockInfo(startOffset, buffer.slice(startOffset, totalSize));
    }
}
