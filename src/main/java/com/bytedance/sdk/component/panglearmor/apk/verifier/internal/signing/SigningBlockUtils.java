package com.bytedance.sdk.component.panglearmor.apk.verifier.internal.signing;

import com.bytedance.sdk.component.panglearmor.apk.signature.SigningBlock;
import com.bytedance.sdk.component.panglearmor.apk.verifier.model.ApkParseException;
import com.bytedance.sdk.component.panglearmor.apk.verifier.model.ZipSectionInfo;
import com.bytedance.sdk.component.panglearmor.signingblock.SigningBlockReader;

import java.nio.BufferUnderflowException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;

/**
 * Reads the ID-value pairs of an APK signing block and the length-prefixed fields inside them.
 */
public final class SigningBlockUtils {

    private SigningBlockUtils() {
    }

    /**
     * One pair's value.
     */
    public static final class Block {
        public final int id;
        public final ByteBuffer buffer;

        Block(int id, ByteBuffer buffer) {
            this.id = id;
            this.buffer = buffer;
        }
    }

    /**
     * Finds the pair with the ID in the APK's signing block; throws when the APK has no signing
     * block or the block holds no such pair.
     */
    public static Block findBlock(SigningBlock apk, ZipSectionInfo header, int id) throws Exception {
        SigningBlockReader.SigningBlockInfo info = SigningBlockReader.findSigningBlock(apk, header);
        SigningBlock block = info.getBuffer();
        ByteBuffer all = block.getByteBuffer(0, (int) block.size());
        all.order(ByteOrder.LITTLE_ENDIAN);
        // Pairs sit between the leading 8-byte size and the 24-byte trailer.
        int position = 8;
        int end = all.capacity() - 24;
        while (position < end) {
            if (end - position < 8) {
                throw new ApkParseException("Insufficient data to read size of pair");
            }
            long length = all.getLong(position);
            if (length < 4 || length > end - position - 8) {
                throw new ApkParseException("Bad pair length " + length);
            }
            int pairId = all.getInt(position + 8);
            if (pairId == id) {
                ByteBuffer value = sliceFrom(all, position + 12, (int) length - 4);
                return new Block(pairId, value);
            }
            position += 8 + (int) length;
        }
        throw new ApkParseException("No block with ID " + id + " in APK Signing Block");
    }

    /**
     * Reads a uint32 length and returns the next that many bytes as a little-endian buffer,
     * moving the source past them.
     */
    public static ByteBuffer slice(ByteBuffer source) throws ApkParseException {
        if (source.remaining() < 4) {
            throw new ApkParseException("Remaining buffer too short to contain length of length-prefixed field");
        }
        int length = source.order(ByteOrder.LITTLE_ENDIAN).getInt();
        if (length < 0 || length > source.remaining()) {
            throw new ApkParseException("Length-prefixed field longer than remaining buffer: " + length);
        }
        ByteBuffer result = sliceFrom(source, source.position(), length);
        source.position(source.position() + length);
        return result;
    }

    /**
     * Reads a uint32 length and returns the next that many bytes as an array.
     */
    public static byte[] toBytes(ByteBuffer source) throws ApkParseException {
        ByteBuffer field = slice(source);
        byte[] bytes = new byte[field.remaining()];
        try {
            field.get(bytes);
        } catch (BufferUnderflowException e) {
            throw new ApkParseException("Truncated field");
        }
        return bytes;
    }

    private static ByteBuffer sliceFrom(ByteBuffer source, int start, int length) {
        ByteBuffer copy = source.duplicate();
        copy.limit(start + length);
        copy.position(start);
        return copy.slice().order(ByteOrder.LITTLE_ENDIAN);
    }
}
