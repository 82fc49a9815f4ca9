/*
 * Builds a WebViewRenderProcessClient in the constructor and hands it out through
 * getRenderProcessClient. When a render process stops responding for an AdWebView, the client logs
 * an error naming that view's current ad, but only when debug logging is on. Other views, and the
 * responsive callback, are ignored.
 */
package com.branolia.impl.adview;

import android.webkit.WebView;
import android.webkit.WebViewRenderProcess;
import android.webkit.WebViewRenderProcessClient;

import com.branolia.impl.sdk.Logger2;
import com.branolia.impl.sdk.SdkCore;
import com.branolia.impl.sdk.ad.Ad;
import com.common.decrypt_string;

class WebViewRenderProcessMonitor {
    private final SdkCore sdk;
    private final WebViewRenderProcessClient renderProcessClient;

    WebViewRenderProcessMonitor(final SdkCore sdk) {
        this.renderProcessClient = new WebViewRenderProcessClient() {
            @Override
            public void onRenderProcessUnresponsive(WebView view, WebViewRenderProcess renderer) {
                // Only an AdWebView carries an ad to report; for any other WebView, and for the
                // renderer itself, nothing is done.
                if (view instanceof AdWebView) {
                    Ad ad = ((AdWebView) view).getCurrentAd();
                    WebViewRenderProcessMonitor.this.sdk.getLogger();
                    if (Logger2.isDebugEnabled()) {
                        String message = decrypt_string.decrypt(new int[]{18842, 205, 255, 248, 204, 243, 255, 237, 186, 232, 255, 244, 254, 255, 232, 186, 234, 232, 245, 249, 255, 233, 233, 186, 239, 244, 232, 255, 233, 234, 245, 244, 233, 243, 236, 255, 186, 252, 245, 232, 186, 251, 254, 160, 186}) + ad;
                        WebViewRenderProcessMonitor.this.sdk.getLogger().logErrorMessage(decrypt_string.decrypt(new int[]{36299, 138, 175, 156, 174, 169, 157, 162, 174, 188, 153, 174, 165, 175, 174, 185, 155, 185, 164, 168, 174, 184, 184, 136, 167, 162, 174, 165, 191}), message);
                    }
                }
            }

            @Override
            public void onRenderProcessResponsive(WebView view, WebViewRenderProcess renderer) {

            }
        };
        // Assigned after the client is built. The client reads this field only when a callback
        // runs, which is after construction has finished.
        this.sdk = sdk;
    }

    WebViewRenderProcessClient getRenderProcessClient() {
        return renderProcessClient;
    }

}
