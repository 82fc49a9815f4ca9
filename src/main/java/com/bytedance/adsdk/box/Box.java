/*
 * Splits a byte stream into sized records. The base type reads no body, and each subclass reads
 * its own fixed fields in readBody. parse then checks the bytes consumed against the declared
 * length and skips any unread rest. This keeps the reader lined up on the next record. fourccToInt
 * builds the TYPE keys that BoxParser compares against each record's tag.
 */
package com.bytedance.adsdk.box;

import android.text.TextUtils;

import com.bytedance.adsdk.image.decoder.io.DataReader;
import com.common.decrypt_string;

import java.io.IOException;

class Box {

    int size;

    int type;

    int offset;

    int headerSize;

    /**
     * headerSize must already hold the declared body length, which BoxParser sets. Example:
     * headerSize 20 with a readBody that consumes 8 bytes skips 12, and consuming 24 throws
     * instead.
     */
    void parse(DataReader reader) throws IOException {
        int currentRemaining = reader.remaining();
        readBody(reader);
        int read = currentRemaining - reader.remaining();
        if (read > headerSize) {
            throw new IOException(decrypt_string.decrypt(new int[]{29002, 5, 63, 62, 106, 37, 44, 106, 41, 34, 63, 36, 33, 106, 43, 56, 47, 43}));
        } else if (read < headerSize) {
            // skip the part of the body that was not read
            reader.skip(headerSize - read);
        }
    }


    void readBody(DataReader reader) throws IOException {

    }


    // packs four characters into an int, first character in the lowest byte
    static int fourccToInt(String fourcc) {
        if (TextUtils.isEmpty(fourcc) || fourcc.length() != 4) {
            // Null, empty or non-4-length input yields this fixed sentinel instead of a packed
            // value.
            return -1159790593;
        }

        int byte0 = fourcc.charAt(0) & 0x00FF;

        int byte1 = (fourcc.charAt(1) & 0x00FF) << 8;

        int byte2 = (fourcc.charAt(2) & 0x00FF) << 16;

        int byte3 = (fourcc.charAt(3) & 0x00FF) << 24;

        return byte0 | byte1 | byte2 | byte3;
    }

}
