// Stand-in for the IAB Open Measurement SDK's AdSessionContext
// (com.iab.omid.library.applovin.adsession), outside code: the partner and the creative measured.
package com.iab.omid.library.applovin.adsession;

import android.webkit.WebView;

import java.util.List;

public final class AdSessionContext {
    private final Partner partner;
    private final WebView webView;
    private final String contentUrl;

    private AdSessionContext(Partner partner, WebView webView, String contentUrl) {
        this.partner = partner;
        this.webView = webView;
        this.contentUrl = contentUrl;
    }

    public static AdSessionContext createHtmlAdSessionContext(Partner partner, WebView webView, String contentUrl, String customReferenceData) {
        return new AdSessionContext(partner, webView, contentUrl);
    }

    public static AdSessionContext createNativeAdSessionContext(Partner partner, String omidJsScriptContent,
            List<VerificationScriptResource> verificationScriptResources, String contentUrl, String customReferenceData) {
        return new AdSessionContext(partner, null, contentUrl);
    }

    public Partner getPartner() {
        return partner;
    }

    public WebView getWebView() {
        return webView;
    }
}
