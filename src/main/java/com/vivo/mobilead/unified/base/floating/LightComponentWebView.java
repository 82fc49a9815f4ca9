/*
 * A web view that a virtual-view layout can host: its IView methods forward measure and layout
 * calls to the Android view's own methods, and on creation it is made transparent and brought to
 * the front. loadAd installs a web client that reports page load errors for the current ad.
 * setWebCallBack passes the page's script calls (through a JavaScript bridge) and its load
 * progress (through a chrome client) to a single callback.
 */
package com.vivo.mobilead.unified.base.floating;

import android.content.Context;
import android.graphics.Color;
import android.webkit.WebView;

import com.common.decrypt_string;
import com.vivo.ad.config.AdConfig;
import com.vivo.ad.config.AdData;
import com.vivo.advv.vaf.virtualview.core.IView;
import com.vivo.mobilead.config.BaseComponentView;
import com.vivo.mobilead.nnative.viewcallback.S9View;
import com.vivo.mobilead.unified.base.bridge.JsBridge;
import com.vivo.mobilead.unified.base.callback.LightListener;
import com.vivo.mobilead.util.ReportUtil;
import com.vivo.mobilead.web.AdWebViewClient;

public class LightComponentWebView extends BaseComponentView implements IView, S9View {

    private LightListener listener;
    private AdData adInfo;
    private String presetValue = decrypt_string.decrypt(new int[]{15299, 241});
    private String extraValue = decrypt_string.decrypt(new int[]{22852, 112});
    private String spareValue = decrypt_string.decrypt(new int[]{35701, 64});

    public LightComponentWebView(Context context) {
        super(context, false);
        initView();
    }

    private void initView() {
        // 设置背景色为transparent
        setBackgroundColor(Color.TRANSPARENT);
        bringToFront();
    }

    @Override
    public void comLayout(int l, int t, int r, int b) {
        layout(l, t, r, b);
    }

    @Override
    public int getComMeasuredHeight() {
        return getMeasuredHeight();
    }

    @Override
    public int getComMeasuredWidth() {
        return getMeasuredWidth();
    }

    @Override
    public void measureComponent(int widthMeasureSpec, int heightMeasureSpec) {
        measure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    public void onComLayout(boolean changed, int l, int t, int r, int b) {
        onLayout(changed, l, t, r, b);
    }

    @Override
    public void onComMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    public void setLightComponentsListener(LightListener listener) {
        // The bridge is registered only for a non-null listener; passing null does not remove a
        // bridge that was added earlier.
        this.listener = listener;
        if (listener != null) {
            addJavascriptInterface(new JsBridge(getContext(),
                            LightComponentWebView.this, listener),
                    decrypt_string.decrypt(new int[]{28096, 161, 164, 147, 163, 178, 169, 176, 180}));
        }
    }

    public void loadAd(final AdData adData, final String reportKey) {
        // adInfo is stored before the null check, so a null argument clears it; the error reporter
        // reads this field when an error arrives, so it reports the ad loaded last.
        this.adInfo = adData;

        if (adData == null) {
            return;
        }

        AdConfig adConfig = adData.getAdConfig();
        if (adConfig != null) {
            // Cookie access follows the ad config's flag; without a config, the inherited value
            // stays.
            isCookieAccess = adConfig.isEnableFlag();
        }
        // Only the client is set up here; this method loads no URL.
        setWebViewClient(new AdWebViewClient(getContext(), this, this,
                adData.getWebOptions(), false, adData) {
            @Override
            public void onReceivedError(WebView view, int errorCode, String description,
                                        String failingUrl) {
                super.onReceivedError(view, errorCode, description, failingUrl);
                // 上报
                ReportUtil.reportLightComponentsError(LightComponentWebView.this.adInfo, reportKey, 1, 1);
            }
        });
    }

    /**
     * Sends what the page does to callback: its script calls (click, close, loaded) and the load
     * progress.
     */
    public void setWebCallBack(final com.vivo.mobilead.unified.base.view.card.WebCallback callback) {
        if (callback == null) {
            return;
        }
        // Goes through setLightComponentsListener so that the bridge is registered and the page's
        // click, close and loaded calls reach the callback; a null callback changes nothing.
        setLightComponentsListener(new LightListener() {
            @Override
            public void onCommonClick(int type, com.vivo.mobilead.model.AdClickInfo info) {
                callback.onAdClick(type, info);
            }

            @Override
            public void onClose() {
                callback.onClose();
            }

            @Override
            public void onLoadFinish() {
                callback.onPageLoaded();
            }
        });
        setWebChromeClient(new android.webkit.WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                callback.onProgressChanged(newProgress);
            }
        });
    }
}
