package com.vivo.advv.vaf.virtualview.view.line;

import android.view.View;

import com.vivo.advv.vaf.framework.VafContext;
import com.vivo.advv.vaf.virtualview.core.ViewBase;
import com.vivo.advv.vaf.virtualview.core.ViewCache;

/**
 * A plain line (a filled strip) of the tree.
 */
public class NativeLine extends ViewBase {

    public static class Builder implements IBuilder {
        @Override
        public ViewBase build(VafContext context, ViewCache viewCache) {
            return new NativeLine(context, viewCache);
        }
    }

    private View mNative;
    private int mColor = 0xFF000000;

    public NativeLine(VafContext context, ViewCache viewCache) {
        super(context, viewCache);
    }

    @Override
    public View getNativeView() {
        if (mNative == null && mContext != null) {
            mNative = new View(mContext.forViewConstruction());
            mNative.setBackgroundColor(mColor);
            applyVisibility();
        }
        return mNative;
    }

    public void setColor(int color) {
        this.mColor = color;
        if (mNative != null) {
            mNative.setBackgroundColor(color);
        }
    }
}
