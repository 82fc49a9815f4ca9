package com.belvomex.sdk;

import java.io.IOException;
import java.nio.Buffer;
import java.nio.BufferUnderflowException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;

/**
 * Reads the APK Signing Block (the block between the last file entry and the central directory)
 * and the length-prefixed values the signature schemes store in it.
 */
public final class ApkSignatures {
    private static final long MAGIC_LO = 0x20676953204b5041L;
    private static final long MAGIC_HI = 0x3234206b636f6c42L;
    private static final int FOOTER_SIZE = 24;

    private ApkSignatures() {
    }

    public static class SigningBlockException extends Exception {
        public SigningBlockException(String message) {
            super(message);
        }
    }

    /**
     * Finds the ZIP sections of the archive: central directory offset and size, record count, and
     * the EOCD record with its offset.
     */
    public static ZipRecord findZipRecord(ByteSource zip) throws IOException, ApkFormatException {
        Tuple<ByteBuffer, Long> eocdAndOffset = ZipEocd.findEocd(zip);
        if (eocdAndOffset == null) {
            throw new ApkFormatException("ZIP End of Central Directory record not found");
        }
        ByteBuffer eocd = eocdAndOffset.getFirst();
        long eocdOffset = eocdAndOffset.getSecond();
        long cdOffset = ZipEocd.getCentralDirectoryOffset(eocd);
        long cdSize = ZipEocd.getCentralDirectorySize(eocd);
        if (cdOffset > eocdOffset || cdOffset + cdSize != eocdOffset) {
            throw new ApkFormatException("ZIP Central Directory is not immediately followed by End of Central Directory");
        }
        int recordCount = ZipEocd.getEntryCount(eocd);
        return new ZipRecord(cdOffset, cdSize, recordCount, eocdOffset, eocd);
    }

    /**
     * Returns the value stored under blockId in the APK Signing Block.
     */
    public static ParseTuple readSigningBlock(ByteSource apk, ZipRecord zip, int blockId)
            throws IOException, SigningBlockException {
        long cdOffset = zip.getOffset();
        if (cdOffset < FOOTER_SIZE) {
            throw new SigningBlockException("APK too small for APK Signing Block");
        }
        ByteBuffer footer = apk.map(cdOffset - FOOTER_SIZE, FOOTER_SIZE);
        footer.order(ByteOrder.LITTLE_ENDIAN);
        if (footer.getLong(8) != MAGIC_LO || footer.getLong(16) != MAGIC_HI) {
            throw new SigningBlockException("No APK Signing Block before ZIP Central Directory");
        }
        long sizeInFooter = footer.getLong(0);
        if (sizeInFooter < FOOTER_SIZE || sizeInFooter > Integer.MAX_VALUE - 8) {
            throw new SigningBlockException("APK Signing Block size out of range: " + sizeInFooter);
        }
        int totalSize = (int) (sizeInFooter + 8);
        long blockOffset = cdOffset - totalSize;
        if (blockOffset < 0) {
            throw new SigningBlockException("APK Signing Block offset out of range: " + blockOffset);
        }
        ByteBuffer signingBlock = apk.map(blockOffset, totalSize);
        signingBlock.order(ByteOrder.LITTLE_ENDIAN);
        if (signingBlock.getLong(0) != sizeInFooter) {
            throw new SigningBlockException("APK Signing Block sizes in header and footer do not match");
        }
        ((Buffer) signingBlock).position(8);
        ((Buffer) signingBlock).limit(totalSize - FOOTER_SIZE);
        ByteBuffer pairs = signingBlock.slice();
        pairs.order(ByteOrder.LITTLE_ENDIAN);
        while (pairs.hasRemaining()) {
            if (pairs.remaining() < 8) {
                throw new SigningBlockException("Insufficient data to read size of APK Signing Block entry");
            }
            long pairLength = pairs.getLong();
            if (pairLength < 4 || pairLength > pairs.remaining()) {
                throw new SigningBlockException("APK Signing Block entry size out of range: " + pairLength);
            }
            int next = pairs.position() + (int) pairLength;
            int id = pairs.getInt();
            if (id == blockId) {
                ((Buffer) pairs).limit(next);
                ByteBuffer value = pairs.slice();
                value.order(ByteOrder.LITTLE_ENDIAN);
                return new ParseTuple(value, blockOffset);
            }
            ((Buffer) pairs).position(next);
        }
        throw new SigningBlockException("No block with ID " + blockId + " in APK Signing Block");
    }

    /**
     * Reads a value prefixed with its 32-bit little-endian length and moves past it.
     */
    public static ByteBuffer readSizedBuffer(ByteBuffer source) throws ApkFormatException {
        if (source.remaining() < 4) {
            throw new ApkFormatException("Remaining buffer too short to contain length of length-prefixed field");
        }
        int length = source.getInt();
        if (length < 0) {
            throw new IllegalArgumentException("Negative length");
        }
        if (length > source.remaining()) {
            throw new ApkFormatException("Length-prefixed field longer than remaining buffer: " + length);
        }
        int limit = source.limit();
        int start = source.position();
        int end = start + length;
        ByteBuffer result;
        try {
            ((Buffer) source).limit(end);
            result = source.slice();
        } finally {
            ((Buffer) source).limit(limit);
        }
        ((Buffer) source).position(end);
        result.order(source.order());
        return result;
    }

    /**
     * Reads a byte array prefixed with its 32-bit little-endian length.
     */
    public static byte[] readSizedBytes(ByteBuffer buf) throws ApkFormatException {
        if (buf.remaining() < 4) {
            throw new ApkFormatException("Remaining buffer too short to contain length of length-prefixed field");
        }
        int length = buf.getInt();
        if (length < 0) {
            throw new ApkFormatException("Negative length");
        }
        if (length > buf.remaining()) {
            throw new BufferUnderflowException();
        }
        byte[] result = new byte[length];
        buf.get(result);
        return result;
    }
}
