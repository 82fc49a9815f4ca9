package com.vivo.mobilead.lottie;

import android.graphics.ColorFilter;

/**
 * The animatable properties a value callback can take over; compared by identity.
 */
public interface LottieProperty {
    /** Opacity, 0..100. */
    Integer OPACITY = new Integer(4);
    /** Stroke width in pixels. */
    Float STROKE_WIDTH = new Float(5f);
    ColorFilter COLOR_FILTER = new ColorFilter();
}
