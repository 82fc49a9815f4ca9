/*
 * Reads a whole stream into a list of Box records. parseAll first requires two leading tags, then
 * calls parseBox until no bytes remain. parseBox reads a length and a tag, picks the subclass
 * whose TYPE equals the tag, and falls back to plain Box. The record's own parse consumes or skips
 * the body, and then one more int is read after it.
 */
package com.bytedance.adsdk.box;

import com.bytedance.adsdk.image.decoder.io.DataReader;
import com.common.decrypt_string;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class BoxParser {

    public static List<Box> parseAll(DataReader stream) throws IOException {

        // Both tags must match in this order, or parsing stops with ParseException2 before any
        // record is read.
        if (!stream.checkTag(decrypt_string.decrypt(new int[]{43616, 233, 48, 46, 39})) || !stream.checkTag(decrypt_string.decrypt(new int[]{3487, 146, 149, 133, 149}))) {
            throw new ParseException2();
        }

        List<Box> boxes = new ArrayList<>();

        // Each pass consumes one whole record, so the loop ends only when the reader is exhausted.
        // A truncated record surfaces as an IOException from the reader.
        while (stream.remaining() > 0) { // non-zero remaining data
            Box box = parseBox(stream);
            boxes.add(box);
        }
        return boxes;
    }

    private static Box parseBox(DataReader stream) throws IOException {
        int offset = stream.position();

        int size = stream.readInt();    // 0x00 ~ 0x03   size of box

        int type = stream.readTag();    // 0x04 ~ 0x07   type

        Box box = null;

        // TYPE constants are compared by int equality with the value readTag returns, so
        // fourccToInt must pack bytes in the same order.
        if (type == PairBox.TYPE) {
            box = new PairBox();
        } else if (type == TrackHeaderBox.TYPE) {
            box = new TrackHeaderBox();
        } else if (type == SingleValueBox.TYPE) {
            box = new SingleValueBox();
        } else if (type == ReservedBox.TYPE) {
            box = new ReservedBox();
        } else if (type == PlainBox.TYPE) {
            box = new PlainBox();
        } else if (type == ByteArrayBox.TYPE) {
            box = new ByteArrayBox();
        } else {
            box = new Box();
        }

        box.offset = offset;
        box.type = type;
        // The leading length field drives how many body bytes Box.parse consumes or skips.
        box.headerSize = size;
        box.parse(stream);
        // The size field holds the int that follows the body, not the leading length.
        box.size = stream.readInt();
        return box;
    }


    static class ParseException2 extends IOException {
        ParseException2() {
            super(decrypt_string.decrypt(new int[]{45130, 11, 26, 4, 13, 106, 12, 37, 56, 39, 43, 62, 106, 47, 56, 56, 37, 56}));
        }
    }

}
