package com.vivo.mobilead.unified.base.virtualview.view;

import android.graphics.Rect;
import android.view.View;

import com.vivo.advv.vaf.framework.VafContext;
import com.vivo.advv.vaf.virtualview.core.ViewBase;
import com.vivo.advv.vaf.virtualview.core.ViewCache;

/**
 * A dynamic view marking the part of the ad that takes clicks.
 */
public class ClickAreaView extends ViewBase {

    public static class Builder implements IBuilder {
        @Override
        public ViewBase build(VafContext context, ViewCache viewCache) {
            return new ClickAreaView(context, viewCache);
        }
    }

    private View mNative;

    public ClickAreaView(VafContext context, ViewCache viewCache) {
        super(context, viewCache);
    }

    @Override
    public View getNativeView() {
        if (mNative == null && mContext != null) {
            mNative = new View(mContext.forViewConstruction());
            applyVisibility();
        }
        return mNative;
    }

    /**
     * Visible in the tree and shown on screen.
     */
    public boolean isRealVisible() {
        return getVisibility() == 1 && mNative != null && mNative.isShown();
    }

    /**
     * Whether the screen point lies on this view.
     */
    public boolean isInClickArea(float rawX, float rawY) {
        if (mNative == null) {
            return false;
        }
        Rect rect = new Rect();
        if (!mNative.getGlobalVisibleRect(rect)) {
            return false;
        }
        return rect.contains((int) rawX, (int) rawY);
    }
}
