package com.vivo.mobilead.unified.base.view.widget;

import android.view.View;

import com.vivo.ad.config.AdData;
import com.vivo.advv.vaf.framework.VafContext;
import com.vivo.advv.vaf.virtualview.core.ViewBase;
import com.vivo.advv.vaf.virtualview.core.ViewCache;
import com.vivo.mobilead.model.BackUrlInfo;
import com.vivo.mobilead.unified.base.callback.WebCallback;
import com.vivo.mobilead.unified.base.floating.AdWebView;

/**
 * The web banner under a dynamic video ad: an AdWebView showing the ad's interact page (mode 0)
 * or its landing page (any other mode).
 */
public class BannerView extends ViewBase {

    public static class Builder implements IBuilder {
        private int mode;
        private boolean enabled = true;

        public Builder setMode(int mode) {
            this.mode = mode;
            return this;
        }

        public Builder setEnabled(boolean enabled) {
            this.enabled = enabled;
            return this;
        }

        @Override
        public ViewBase build(VafContext context, ViewCache viewCache) {
            BannerView view = new BannerView(context, viewCache);
            view.mode = mode;
            view.enabled = enabled;
            return view;
        }
    }

    private AdWebView mNative;
    private int mode;
    private boolean enabled;
    private boolean loading;
    private int progress;
    private WebCallback webCallback;

    public BannerView(VafContext context, ViewCache viewCache) {
        super(context, viewCache);
    }

    @Override
    public View getNativeView() {
        if (mNative == null && mContext != null) {
            mNative = new AdWebView(mContext.forViewConstruction());
            mNative.setInteract(mode == 0);
            mNative.setSmartH5(mode != 0);
            mNative.setEnabled(enabled);
            if (webCallback != null) {
                mNative.setWebCallback(webCallback);
            }
            applyVisibility();
        }
        return mNative;
    }

    public boolean isLoading() {
        return loading;
    }

    public void setLoading(boolean loading) {
        this.loading = loading;
    }

    public void load(AdData adData, String posId, BackUrlInfo backUrlInfo, int pageIndex, int sourceType) {
        View view = getNativeView();
        if (view != null && adData != null) {
            mNative.bindAd(adData, posId, backUrlInfo, pageIndex, sourceType);
        }
    }

    public void show() {
        View view = getNativeView();
        if (view != null) {
            view.setVisibility(View.VISIBLE);
        }
    }

    public void pause() {
        if (mNative != null) {
            mNative.pauseRefresh();
        }
    }

    public void resume() {
        if (mNative != null) {
            mNative.resumeRefresh();
        }
    }

    public void destroy() {
        if (mNative != null) {
            mNative.destroy();
        }
    }

    public void setMuted(boolean muted) {
        if (mNative != null) {
            mNative.setMute(muted);
        }
    }

    public void setVisible(boolean visible) {
        if (mNative != null) {
            mNative.notifyFocusChanged(visible);
        }
    }

    /**
     * The offset moves the banner down from its place, in pixels.
     */
    public void setOffset(int offset) {
        View view = getNativeView();
        if (view != null) {
            view.setTranslationY(offset);
        }
    }

    public int getProgress() {
        return progress;
    }

    public void setProgress(int progress) {
        this.progress = progress;
    }

    public void setWebCallback(WebCallback webCallback) {
        this.webCallback = webCallback;
        if (mNative != null) {
            mNative.setWebCallback(webCallback);
        }
    }
}
