package com.tencent.gatherer.util.parse;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.Charset;
import java.util.regex.Pattern;

/**
 * Reads a compiled resource table (resources.arsc) and finds the first version-like string in its
 * global string pool.
 */
public final class TableParser {
    private static final Pattern VERSION = Pattern.compile("\\d+(\\.\\d+){1,3}");
    private static final int RES_TABLE_TYPE = 0x0002;
    private static final int RES_STRING_POOL_TYPE = 0x0001;
    private static final int UTF8_FLAG = 1 << 8;

    private final ByteBuffer buffer;

    /** The buffer as filled by the caller; it is read from index 0 up to its position. */
    public TableParser(ByteBuffer table) {
        ByteBuffer copy = table.duplicate();
        copy.flip();
        buffer = copy.slice().order(ByteOrder.LITTLE_ENDIAN);
    }

    public static boolean isVersionString(String text) {
        return text != null && VERSION.matcher(text).matches();
    }

    public static boolean isVersionBytes(byte[] data) {
        return data != null && isVersionString(new String(data, Charset.forName("UTF-8")));
    }

    /** The first version string of the table's string pool, or null when there is none. */
    public String findVersion() {
        if (buffer.limit() < 12 || (buffer.getShort(0) & 0xFFFF) != RES_TABLE_TYPE) {
            return null;
        }
        int pool = buffer.getShort(2) & 0xFFFF;
        if (pool + 28 > buffer.limit() || (buffer.getShort(pool) & 0xFFFF) != RES_STRING_POOL_TYPE) {
            return null;
        }
        int count = buffer.getInt(pool + 8);
        int flags = buffer.getInt(pool + 16);
        int stringsStart = pool + buffer.getInt(pool + 20);
        int offsets = pool + (buffer.getShort(pool + 2) & 0xFFFF);
        boolean utf8 = (flags & UTF8_FLAG) != 0;
        for (int i = 0; i < count; i++) {
            int at = stringsStart + buffer.getInt(offsets + i * 4);
            String text = utf8 ? readUtf8(at) : readUtf16(at);
            if (isVersionString(text)) {
                return text;
            }
        }
        return null;
    }

    private String readUtf8(int at) {
        // Character count then byte count, each one or two bytes long.
        at += (buffer.get(at) & 0x80) != 0 ? 2 : 1;
        int length = buffer.get(at) & 0xFF;
        if ((length & 0x80) != 0) {
            length = ((length & 0x7F) << 8) | (buffer.get(at + 1) & 0xFF);
            at += 2;
        } else {
            at += 1;
        }
        byte[] bytes = new byte[length];
        for (int i = 0; i < length; i++) {
            bytes[i] = buffer.get(at + i);
        }
        return new String(bytes, Charset.forName("UTF-8"));
    }

    private String readUtf16(int at) {
        int length = buffer.getShort(at) & 0xFFFF;
        if ((length & 0x8000) != 0) {
            length = ((length & 0x7FFF) << 16) | (buffer.getShort(at + 2) & 0xFFFF);
            at += 4;
        } else {
            at += 2;
        }
        char[] chars = new char[length];
        for (int i = 0; i < length; i++) {
            chars[i] = buffer.getChar(at + i * 2);
        }
        return new String(chars);
    }
}
