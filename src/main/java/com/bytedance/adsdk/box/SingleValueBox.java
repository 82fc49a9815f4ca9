/*
 * A record whose body is one int. Base parse skips any declared length beyond it.
 */
package com.bytedance.adsdk.box;

import com.bytedance.adsdk.image.decoder.io.DataReader;
import com.common.decrypt_string;

import java.io.IOException;

class SingleValueBox extends Box {

    static final int TYPE = Box.fourccToInt(decrypt_string.decrypt(new int[]{5876, 146, 144, 181, 160}));

    int value;


    @Override
    void readBody(DataReader reader) throws IOException {
        value = reader.readInt();
    }
}
