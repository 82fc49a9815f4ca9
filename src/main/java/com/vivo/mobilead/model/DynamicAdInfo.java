package com.vivo.mobilead.model;

import android.view.View;

import com.vivo.advv.vaf.framework.VafContext;

/**
 * The dynamic style view a loader built for its ad, with the context it was built in.
 */
public class DynamicAdInfo extends RenderContext {
    public DynamicAdInfo(VafContext vafContext, View view) {
        super(vafContext, view);
    }
}
