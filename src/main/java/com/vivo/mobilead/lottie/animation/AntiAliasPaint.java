package com.vivo.mobilead.lottie.animation;

import android.graphics.Paint;

/**
 * A paint that always draws anti-aliased.
 */
public class AntiAliasPaint extends Paint {
    public AntiAliasPaint(int flags) {
        super(flags | Paint.ANTI_ALIAS_FLAG);
    }
}
