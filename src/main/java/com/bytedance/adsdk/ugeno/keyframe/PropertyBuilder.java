package com.bytedance.adsdk.ugeno.keyframe;

import android.animation.PropertyValuesHolder;

import java.util.List;

/**
 * Turns one animated property's keyframes into value holders for the widget's animator.
 */
public interface PropertyBuilder {
    List<PropertyValuesHolder> createHolders();
}
