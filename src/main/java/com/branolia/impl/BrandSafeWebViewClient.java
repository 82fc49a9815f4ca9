/*
 * Keeps the default WebViewClient behaviour while forwarding each page callback to SafeDK
 * brand-safety hooks, each call tagged with a fixed identifier. It reports resource loads, page
 * start and finish, load errors, URL override decisions and intercepted responses. When the
 * WebView's renderer process dies, it builds an event from a fixed marker, subclass extras and, on
 * Android O and later, the crash details. That event is tracked through the SDK when one exists,
 * and the loss is reported to the WebView as handled. Subclasses supply only getExtras.
 */
package com.branolia.impl;

import android.graphics.Bitmap;
import android.webkit.RenderProcessGoneDetail;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.branolia.impl.sdk.Logger2;
import com.branolia.impl.sdk.SdkCore;
import com.branolia.impl.sdk.utils.CollectionUtils;
import com.common.decrypt_string;
import com.safedk.android.analytics.brandsafety.BrandSafetyUtils;
import com.safedk.android.analytics.brandsafety.creatives.CreativeInfoManager;

import java.util.HashMap;
import java.util.Map;

/** @noinspection ALL*/
public abstract class BrandSafeWebViewClient extends WebViewClient {
    @Override
    public void onLoadResource(WebView view, String url) {
        // The default handling runs before the resource is reported to the creative tracker.
        super.onLoadResource(view, url);
        CreativeInfoManager.onResourceLoaded(decrypt_string.decrypt(new int[]{38012, 31, 19, 17, 82, 29, 12, 12, 76, 76, 16, 19, 10, 21, 18}), view, url);
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        // The default handling completes before the brand-safety hook sees the finished page.
        super.onPageFinished(view, url);
        BrandSafetyUtils.onWebViewPageFinished(decrypt_string.decrypt(new int[]{57824, 131, 143, 141, 206, 129, 144, 144, 208, 208, 140, 143, 150, 137, 142}), view, url);
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        // The default handling runs before the brand-safety hook records the page start.
        super.onPageStarted(view, url, favicon);
        BrandSafetyUtils.onWebViewPageStarted(decrypt_string.decrypt(new int[]{51373, 206, 194, 192, 131, 204, 221, 221, 157, 157, 193, 194, 219, 196, 195}), view, url);

    }

    @Override
    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        // The error is passed on to the brand-safety hook with its code, description and failing
        // URL unchanged.
        super.onReceivedError(view, errorCode, description, failingUrl);
        BrandSafetyUtils.onWebViewReceivedError(decrypt_string.decrypt(new int[]{65189, 198, 202, 200, 139, 196, 213, 213, 149, 149, 201, 202, 211, 204, 203}), view, errorCode, description, failingUrl);
    }

    @Override
    public boolean onRenderProcessGone(WebView view, RenderProcessGoneDetail detail) {
        // The map starts with one fixed marker pair. getExtras entries are merged after it, so an
        // extra with the same key replaces the marker.
        HashMap<String, String> hashMap = CollectionUtils.hashMap(decrypt_string.decrypt(new int[]{2319, 123, 96, 127, 80, 98, 110, 102, 97, 80, 98, 106, 123, 103, 96, 107}), decrypt_string.decrypt(new int[]{31527, 72, 73, 117, 66, 73, 67, 66, 85, 119, 85, 72, 68, 66, 84, 84, 96, 72, 73, 66}));
        hashMap.putAll(getExtras());

        // RenderProcessGoneDetail.didCrash and rendererPriorityAtExit exist only from API 26, so
        // these two fields are added only on Android O or later.
        if (DisplayUtils.isAndroidOOrLater()) {
            // didCrash is false when the system killed the renderer instead of it crashing. Each
            // case maps to one of two fixed labels.
            String crashReason = detail.didCrash() ? decrypt_string.decrypt(new int[]{38009, 26, 11, 24, 10, 17}) : decrypt_string.decrypt(new int[]{53242, 148, 149, 148, 165, 153, 136, 155, 137, 146});
            hashMap.put(decrypt_string.decrypt(new int[]{59739, 40, 52, 46, 41, 56, 62}), crashReason);
            // The renderer's priority at exit, an int, is appended to a fixed prefix, giving a
            // value such as the prefix followed by 2.
            String rendererPriority = new StringBuilder(decrypt_string.decrypt(new int[]{3568, 130, 149, 158, 148, 149, 130, 149, 130, 175, 128, 130, 153, 159, 130, 153, 132, 137, 175, 145, 132, 175, 149, 136, 153, 132, 205})).append(detail.rendererPriorityAtExit()).toString();
            hashMap.put(decrypt_string.decrypt(new int[]{28452, 64, 65, 80, 69, 77, 72, 87}), rendererPriority);
        }

        // When no SDK instance exists the event is dropped, but the method still logs and returns
        // true.
        SdkCore sdk = SdkCore.instance;
        if (sdk != null) {
            // The delay comes from a setting and is cast to Long, then handed to trackEvent
            // together with the event.
            long delayMillis = (Long) sdk.getSetting(SettingKeys.longSettingRenderProcessGone);
            SdkCore.instance.getEventTracker().trackEvent(EventType.RENDER_PROCESS_GONE, hashMap, delayMillis);
        }

        Logger2.logDebug(decrypt_string.decrypt(new int[]{44713, 251, 204, 199, 205, 204, 219, 249, 219, 198, 202, 204, 218, 218, 238, 198, 199, 204, 225, 200, 199, 205, 197, 192, 199, 206, 254, 204, 203, 255, 192, 204, 222, 234, 197, 192, 204, 199, 221}),
                decrypt_string.decrypt(new int[]{8443, 148, 149, 169, 158, 149, 159, 158, 137, 171, 137, 148, 152, 158, 136, 136, 188, 148, 149, 158, 211, 210, 219, 147, 154, 149, 159, 151, 158, 159}));
        // Returning true tells Android the app dealt with the lost renderer; returning false would
        // make the system kill the app process.
        return true;
    }

    @Override
    public WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {
        // The default implementation's response, which may be null, is handed to the creative
        // manager.
        WebResourceResponse response = super.shouldInterceptRequest(view, request);
        // The creative manager's return value, not the default response, is what the WebView uses
        // for this request.
        return CreativeInfoManager.onWebViewResponseWithHeaders(decrypt_string.decrypt(new int[]{21125, 230, 234, 232, 171, 228, 245, 245, 181, 181, 233, 234, 243, 236, 235}), view, request, response);
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        // The default override decision is computed first, reported to the brand-safety hook, and
        // then returned unchanged.
        boolean didHandle = super.shouldOverrideUrlLoading(view, url);
        BrandSafetyUtils.onShouldOverrideUrlLoading(decrypt_string.decrypt(new int[]{37065, 170, 166, 164, 231, 168, 185, 185, 249, 249, 165, 166, 191, 160, 167}), view, url, didHandle);
        return didHandle;
    }

    /**
     * Returns extra parameters added to the render process gone event.
     */
    protected abstract Map getExtras();
}
