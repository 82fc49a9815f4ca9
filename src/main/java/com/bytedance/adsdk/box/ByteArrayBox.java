/*
 * A record whose body is two ints followed by a 5-byte array. Base parse skips whatever declared
 * length is left after these reads.
 */
package com.bytedance.adsdk.box;

import com.bytedance.adsdk.image.decoder.io.DataReader;
import com.common.decrypt_string;

import java.io.IOException;

class ByteArrayBox extends Box {

    static final int TYPE = Box.fourccToInt(decrypt_string.decrypt(new int[]{26962, 27, 26, 22, 0}));

    int firstValue;
    int secondValue;

    /**
     * The array length sets how many bytes each readBody requests, and each parse overwrites the
     * contents.
     */
    byte[] data = new byte[5];

    @Override
    void readBody(DataReader reader) throws IOException {

        firstValue = reader.readInt();

        secondValue = reader.readInt();

        reader.read(data, 0, data.length);

    }
}
