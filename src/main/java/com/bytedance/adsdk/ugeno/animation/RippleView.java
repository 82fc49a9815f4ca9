package com.bytedance.adsdk.ugeno.animation;

import com.bytedance.adsdk.ugeno.animation2.RippleParams;

/**
 * A widget view that shows a ripple and a shine, each as a progress value.
 */
public interface RippleView extends RippleParams {
}
