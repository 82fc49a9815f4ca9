package com.vivo.mobilead.unified.base.view.widget;

import android.view.View;
import android.widget.TextView;

import com.vivo.ad.config.AdData;
import com.vivo.advv.vaf.framework.VafContext;
import com.vivo.advv.vaf.virtualview.core.ViewBase;
import com.vivo.advv.vaf.virtualview.core.ViewCache;

/**
 * A hot-area button of a dynamic ad: it shows the ad's button text in its style (3 in a
 * window, 4 full screen).
 */
public class InteractiveButton extends ViewBase {

    public static class Builder implements IBuilder {
        @Override
        public ViewBase build(VafContext context, ViewCache viewCache) {
            return new InteractiveButton(context, viewCache);
        }
    }

    private TextView mNative;
    private int style;
    private AdData adData;

    public InteractiveButton(VafContext context, ViewCache viewCache) {
        super(context, viewCache);
    }

    @Override
    public View getNativeView() {
        if (mNative == null && mContext != null) {
            mNative = new TextView(mContext.forViewConstruction());
            applyVisibility();
        }
        return mNative;
    }

    public int getStyle() {
        return style;
    }

    public void setStyle(int style) {
        this.style = style;
    }

    public AdData getAdData() {
        return adData;
    }

    public void bindAd(AdData adData) {
        this.adData = adData;
        View view = getNativeView();
        if (view instanceof TextView && adData != null && adData.getBaseAd() != null) {
            ((TextView) view).setText(adData.getBaseAd().getTitle());
        }
    }
}
