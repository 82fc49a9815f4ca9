package com.vivo.mobilead.config;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.CookieManager;

import com.vivo.ic.webview.CommonWebView;

/**
 * A web component of an ad layout; it may take part in the ad's click area.
 */
public class BaseComponentView extends CommonWebView {

    protected boolean clickAreaEnabled;
    /** Whether the component's pages may use third-party cookies; applied on each load. */
    protected boolean isCookieAccess;

    /** flag: whether the component takes part in the ad's click area. */
    public BaseComponentView(Context context, boolean flag) {
        this(context);
        this.clickAreaEnabled = flag;
    }

    public BaseComponentView(Context context) {
        this(context, (AttributeSet) null);
    }

    public BaseComponentView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BaseComponentView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void loadUrl(String url) {
        CookieManager.getInstance().setAcceptThirdPartyCookies(this, isCookieAccess);
        super.loadUrl(url);
    }
}
