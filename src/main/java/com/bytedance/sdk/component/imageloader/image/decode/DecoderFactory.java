package com.bytedance.sdk.component.imageloader.image.decode;

import android.graphics.Bitmap;

/**
 * The decoder of one image request: its size and bitmap config, with no maximum size.
 */
public class DecoderFactory extends BitmapDecoder {

    public DecoderFactory(int width, int height, Bitmap.Config config) {
        super(width, height, null, config, 0, 0);
    }
}
