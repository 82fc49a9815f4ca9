package com.vivo.mobilead.unified.base.view.widget;

import android.view.View;
import android.widget.FrameLayout;

import com.vivo.advv.vaf.framework.VafContext;
import com.vivo.advv.vaf.virtualview.core.ViewBase;
import com.vivo.advv.vaf.virtualview.core.ViewCache;
import com.vivo.mobilead.unified.base.view.slide.SlideController;

/**
 * The interactive video area of a dynamic ad, driven by a SlideController; it keeps the play
 * progress the controller and the host report.
 */
public class InteractiveView extends ViewBase {

    public static class Builder implements IBuilder {
        @Override
        public ViewBase build(VafContext context, ViewCache viewCache) {
            return new InteractiveView(context, viewCache);
        }
    }

    private FrameLayout mNative;
    private SlideController controller;
    private int progress;

    public InteractiveView(VafContext context, ViewCache viewCache) {
        super(context, viewCache);
    }

    @Override
    public View getNativeView() {
        if (mNative == null && mContext != null) {
            mNative = new FrameLayout(mContext.forViewConstruction());
            applyVisibility();
        }
        return mNative;
    }

    public void bindController(SlideController controller) {
        this.controller = controller;
    }

    public SlideController getController() {
        return controller;
    }

    public int getProgress() {
        return progress;
    }

    /**
     * reset starts the progress over at the given value; otherwise it only moves forward.
     */
    public void updateState(int progress, boolean reset) {
        if (reset || progress > this.progress) {
            this.progress = progress;
        }
    }
}
