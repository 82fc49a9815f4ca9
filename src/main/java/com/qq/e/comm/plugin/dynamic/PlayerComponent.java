/*
 * Wraps a CountdownView as a node of a dynamic layout and passes the ad object to it through
 * bindAd. Its factory reads a cached config integer and returns null instead of a component when
 * that value is 1. The holder draws the component's overlay layer behind and in front of its own
 * content. It takes measure specs from the component's MeasureHelper and forwards visibility
 * changes and background colour to the component.
 */
package com.qq.e.comm.plugin.dynamic;

import android.content.Context;
import android.graphics.Canvas;
import android.util.Pair;
import android.view.View;

import com.common.decrypt_string;
import com.qq.e.comm.plugin.adinfo.AdInfo2;
import com.qq.e.comm.plugin.settings.ConfigCache;
import com.qq.e.comm.plugin.countdown.CountdownView;
import com.qq.e.dl.DynamicContext;
import com.qq.e.dl.node.BaseComponent;
import com.qq.e.dl.node.ComponentView;
import com.qq.e.dl.node.measure.MeasureHelper;
import com.qq.e.dl.l.trail.OverlayLayer;
import com.qq.e.dl.value.ParamValue;

public class PlayerComponent extends BaseComponent<PlayerComponent.PlayerHolder> {

    public static class Factory implements com.qq.e.dl.node.Component.Factory {
        @Override
        public com.qq.e.dl.node.Component create(DynamicContext dynamicContext) {
            // The default is 0 when nothing is cached, so a component is created unless the value
            // is exactly 1.
            boolean noPresenter = ConfigCache.getInt4(decrypt_string.decrypt(new int[]{50056, 235, 233, 235, 225, 252}), decrypt_string.decrypt(new int[]{11708}), 0)==1;
            if (noPresenter) {
                return null;
            }
            return new PlayerComponent(dynamicContext);
        }
    }

    static class PlayerHolder extends CountdownView implements ComponentView<PlayerComponent> {
        /**
         * Set by bind. draw and onVisibilityChanged check it for null, while onMeasure and
         * setBackgroundColor need bind to have run first.
         */
        protected PlayerComponent host;

        public PlayerHolder(Context context) {
            super(context);
        }

        @Override
        public void bind(PlayerComponent owner) {
            setComponent(owner);
        }

        public void setComponent(PlayerComponent owner) {
            this.host = owner;
        }

        @Override
        public void draw(Canvas canvas) {
            OverlayLayer ol;
            if (host == null) {
                ol = null;
            } else {
                ol = host.getOverlay();
            }
            // The sizes stay 0 without an overlay, because only the overlay calls use them.
            int w = 0;
            int h = 0;
            if (ol != null) {
                w = getWidth();
                h = getHeight();
                ol.drawBackground(canvas, w, h);
            }

            // The overlay background is painted before the view's own content and its foreground
            // after it, so the two layers sandwich the countdown.
            super.draw(canvas);
            if (ol != null) {
                ol.drawForeground(canvas, w, h);
            }
        }

        @Override
        protected void onMeasure(final int widthMeasureSpec, final int heightMeasureSpec) {
            MeasureHelper measure = host.getMeasureHelper();
            // Measures first with the helper's spec. If the helper also returns an adjusted spec
            // for the same inputs, it measures again, and that second result decides the size.
            Pair s = measure.getMeasureSpec(widthMeasureSpec, heightMeasureSpec);
            super.onMeasure((Integer) s.first, (Integer) s.second);
            Pair e = measure.getAdjustedMeasureSpec(widthMeasureSpec, heightMeasureSpec);
            if (e != null) {
                super.onMeasure((Integer) e.first, (Integer) e.second);
            }
        }

        @Override
        protected void onVisibilityChanged(View changedView, int visibility) {
            if (host != null) {
                host.dispatchVisibilityChanged(changedView, visibility);
            }
        }

        @Override
        public void setBackgroundColor(int color) {
            // The colour goes to the component rather than to View's own background.
            this.host.applyBackgroundColor(color);
        }
    }

    public PlayerComponent(DynamicContext dynamicContext) {
        super(dynamicContext);
    }

    @Override
    protected boolean applyAttribute(String str, ParamValue value) {
        return setParam(str, value);
    }

    protected boolean setParam(String str, ParamValue value) {
        char c ;
        // Only one attribute name is handled here, matched by hash and then equals; every other
        // name goes to the base class.
        if (str.hashCode() == -1169023802 && str.equals(decrypt_string.decrypt(new int[]{58353, 144, 149, 188, 158, 149, 148, 157}))) {
            c = 0;
        } else {
            c = 65535;
        }

        if (c != 0) {
            return super.applyAttribute(str, value);
        }

        AdInfo2 adInfo2 = (AdInfo2) value.getObject();
        // The view must already exist when this attribute is applied, since bindAd is called on it
        // directly.
        this.view.bindAd(adInfo2);
        return true;
    }

    @Override
    protected PlayerHolder createView(DynamicContext dynamicContext) {
        return createHolder(dynamicContext);
    }

    protected PlayerHolder createHolder(DynamicContext dynamicContext) {
        return new PlayerHolder(dynamicContext.getContext());
    }
}
