package com.vivo.mobilead.model;

import android.view.View;

import com.vivo.advv.vaf.framework.VafContext;

/**
 * What a dynamic (virtual-view) ad was rendered with: its context, the container view and the
 * scale it was laid out at.
 */
public class RenderContext {
    private final VafContext vafContext;
    private final View view;
    private float scale = 1.0F;

    public RenderContext(VafContext vafContext, View view) {
        this.vafContext = vafContext;
        this.view = view;
    }

    public VafContext getVafContext() {
        return vafContext;
    }

    public View getView() {
        return view;
    }

    public float getScale() {
        return scale;
    }

    public void setScale(float scale) {
        this.scale = scale;
    }
}
