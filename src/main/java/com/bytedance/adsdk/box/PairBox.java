/*
 * A record whose body is two consecutive ints. Base parse skips any declared length beyond them.
 */
package com.bytedance.adsdk.box;

import com.bytedance.adsdk.image.decoder.io.DataReader;
import com.common.decrypt_string;

import java.io.IOException;

class PairBox extends Box {

    static final int TYPE = Box.fourccToInt(decrypt_string.decrypt(new int[]{39051, 234, 232, 223, 199}));

    int firstValue;
    int secondValue;

    @Override
    void readBody(DataReader reader) throws IOException {
        firstValue = reader.readInt();
        secondValue = reader.readInt();
    }
}
