package com.bytedance.adsdk.ugeno.animation2;

/**
 * The ripple and shine progress (0..1) of the view a widget draws on.
 */
public interface RippleParams {
    float getRipple();

    float getShine();
}
