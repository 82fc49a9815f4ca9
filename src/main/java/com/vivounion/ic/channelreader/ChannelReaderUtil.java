package com.vivounion.ic.channelreader;

import com.vivounion.ic.channelunit.item.ChannalInfo;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.nio.charset.Charset;
import java.util.Enumeration;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

/**
 * Reads the channel an APK was packed with. The channel is kept where the APK's signing scheme
 * leaves room for it: with v2 signing in the APK Signing Block (V2ChannelReader), with v1 signing
 * in a META-INF entry (V1ChannelReader). The generic reading takes the zip comment.
 */
public class ChannelReaderUtil {
    static final Charset UTF8 = Charset.forName("UTF-8");
    private static final int EOCD_SIGNATURE = 0x06054b50;
    private static final int EOCD_MIN_SIZE = 22;

    /**
     * 2 for an APK with a v2 signing block, 1 for a v1-signed one, 0 otherwise.
     */
    public static int getMode(File apk, String packageName) {
        try {
            if (V2ChannelReader.findSigningBlock(apk) != null) {
                return 2;
            }
        } catch (IOException ignored) {
        }
        ZipFile zip = null;
        try {
            zip = new ZipFile(apk);
            Enumeration<? extends ZipEntry> entries = zip.entries();
            while (entries.hasMoreElements()) {
                String name = entries.nextElement().getName();
                if (name.startsWith("META-INF/") && name.endsWith(".SF")) {
                    return 1;
                }
            }
        } catch (IOException ignored) {
        } finally {
            close(zip);
        }
        return 0;
    }

    /**
     * The channel in the zip comment.
     */
    public static ChannalInfo readChannel(File apk, String packageName) {
        RandomAccessFile file = null;
        try {
            file = new RandomAccessFile(apk, "r");
            long eocd = findEndOfCentralDirectory(file);
            if (eocd < 0) {
                return new ChannalInfo(null, new IOException("no end of central directory"));
            }
            file.seek(eocd + 20);
            int commentLength = Short.reverseBytes(file.readShort()) & 0xffff;
            if (commentLength == 0) {
                return new ChannalInfo(null, null);
            }
            byte[] comment = new byte[commentLength];
            file.readFully(comment);
            return new ChannalInfo(new String(comment, UTF8).trim(), null);
        } catch (IOException e) {
            return new ChannalInfo(null, e);
        } finally {
            close(file);
        }
    }

    static long findEndOfCentralDirectory(RandomAccessFile file) throws IOException {
        long length = file.length();
        if (length < EOCD_MIN_SIZE) {
            return -1;
        }
        long maxBack = Math.min(length - EOCD_MIN_SIZE, 0xffff);
        for (long back = 0; back <= maxBack; back++) {
            long pos = length - EOCD_MIN_SIZE - back;
            file.seek(pos);
            if (Integer.reverseBytes(file.readInt()) == EOCD_SIGNATURE) {
                return pos;
            }
        }
        return -1;
    }

    static void close(java.io.Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (IOException ignored) {
            }
        }
    }
}
