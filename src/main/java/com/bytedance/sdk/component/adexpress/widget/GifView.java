package com.bytedance.sdk.component.adexpress.widget;

import android.content.Context;
import android.graphics.drawable.AnimatedImageDrawable;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.bytedance.adsdk.image.decode.DrawableDecoder;

import java.nio.ByteBuffer;

/**
 * An image view that plays GIF bytes; oneShot plays the animation once instead of looping.
 */
public class GifView extends ImageView {

    public GifView(Context context) {
        super(context);
    }

    public void setGifData(byte[] data, boolean oneShot) {
        if (data == null) {
            return;
        }
        Drawable drawable = DrawableDecoder.decode(ByteBuffer.wrap(data));
        if (oneShot && drawable instanceof AnimatedImageDrawable) {
            ((AnimatedImageDrawable) drawable).setRepeatCount(0);
        }
        setImageDrawable(drawable);
    }
}
