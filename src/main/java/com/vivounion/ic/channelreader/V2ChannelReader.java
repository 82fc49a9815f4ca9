package com.vivounion.ic.channelreader;

import com.vivounion.ic.channelunit.item.ChannalInfo;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;

/**
 * Reads the channel of a v2-signed APK from an ID-value pair of its APK Signing Block.
 */
public class V2ChannelReader {
    /**
     * The pair id the channel is kept under.
     */
    static final int CHANNEL_BLOCK_ID = 0x76697630;
    private static final long APK_SIG_BLOCK_MAGIC_LO = 0x20676953204b5041L;
    private static final long APK_SIG_BLOCK_MAGIC_HI = 0x3234206b636f6c42L;

    public static ChannalInfo readChannl(File apk, String packageName) {
        try {
            ByteBuffer pairs = findSigningBlock(apk);
            if (pairs == null) {
                return new ChannalInfo(null, new IOException("no APK signing block"));
            }
            while (pairs.remaining() >= 12) {
                long length = pairs.getLong();
                int id = pairs.getInt();
                int valueLength = (int) (length - 4);
                if (valueLength < 0 || valueLength > pairs.remaining()) {
                    break;
                }
                byte[] value = new byte[valueLength];
                pairs.get(value);
                if (id == CHANNEL_BLOCK_ID) {
                    return new ChannalInfo(new String(value, ChannelReaderUtil.UTF8).trim(), null);
                }
            }
            return new ChannalInfo(null, null);
        } catch (IOException e) {
            return new ChannalInfo(null, e);
        }
    }

    /**
     * The ID-value pairs of the APK Signing Block, or null when the APK has none.
     */
    static ByteBuffer findSigningBlock(File apk) throws IOException {
        RandomAccessFile file = new RandomAccessFile(apk, "r");
        try {
            long eocd = ChannelReaderUtil.findEndOfCentralDirectory(file);
            if (eocd < 0) {
                return null;
            }
            file.seek(eocd + 16);
            long centralDirOffset = Integer.reverseBytes(file.readInt()) & 0xffffffffL;
            if (centralDirOffset < 32) {
                return null;
            }
            file.seek(centralDirOffset - 24);
            ByteBuffer footer = ByteBuffer.allocate(24).order(ByteOrder.LITTLE_ENDIAN);
            file.readFully(footer.array());
            long blockSize = footer.getLong(0);
            if (footer.getLong(8) != APK_SIG_BLOCK_MAGIC_LO || footer.getLong(16) != APK_SIG_BLOCK_MAGIC_HI) {
                return null;
            }
            long pairsSize = blockSize - 24;
            if (pairsSize <= 0 || pairsSize > Integer.MAX_VALUE || centralDirOffset - blockSize - 8 < 0) {
                return null;
            }
            ByteBuffer pairs = ByteBuffer.allocate((int) pairsSize).order(ByteOrder.LITTLE_ENDIAN);
            file.seek(centralDirOffset - blockSize);
            file.readFully(pairs.array());
            return pairs;
        } finally {
            file.close();
        }
    }
}
