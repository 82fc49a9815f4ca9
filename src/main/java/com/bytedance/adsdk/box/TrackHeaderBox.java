/*
 * A record whose body is five ints, then two shorts, then two bytes. They are read in field order,
 * which must match the stream layout. Base parse skips any declared length beyond them, and throws
 * if the body is shorter than these reads.
 */
package com.bytedance.adsdk.box;

import com.bytedance.adsdk.image.decoder.io.DataReader;
import com.common.decrypt_string;

import java.io.IOException;

class TrackHeaderBox extends Box {

    static final int TYPE = Box.fourccToInt(decrypt_string.decrypt(new int[]{23171, 229, 224, 215, 207}));

    int creationTime;

    int modificationTime;

    int timescale;

    int duration;

    int rate;

    short volume;

    short reserved;

    byte layer;

    byte alternateGroup;

    @Override
    void readBody(DataReader reader) throws IOException {
        creationTime = reader.readInt();
        modificationTime = reader.readInt();
        timescale = reader.readInt();
        duration = reader.readInt();
        rate = reader.readInt();
        volume = reader.readShort();
        reserved = reader.readShort();
        layer = reader.readByte();
        alternateGroup = reader.readByte();
    }

}
