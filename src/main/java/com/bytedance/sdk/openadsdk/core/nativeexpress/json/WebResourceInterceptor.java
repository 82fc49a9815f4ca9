/*
 * Decides how an ad's WebView answers a resource request. Image URLs are served from an
 * ImageLoader stream, using the value that NativeExpressJson.findValueByKey finds for the URL in
 * the ad model. When the callback is enabled, other URLs are matched against the ad's deep links,
 * and a match is served from ImageLoader with the link's fallback URL. Any remaining request goes
 * to the callback's intercept, or yields null without a callback.
 */
package com.bytedance.sdk.openadsdk.core.nativeexpress.json;

import android.os.Build;
import android.text.TextUtils;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;

import com.bytedance.sdk.component.adexpress.cache.ResourceResult;
import com.bytedance.sdk.component.adexpress.web.WebResourceHelper;
import com.bytedance.sdk.component.adexpress.web.WebResourceHelper.ResourceType;
import com.bytedance.sdk.component.utils.Logger2;
import com.bytedance.sdk.openadsdk.core.config2.AdDeepLink;
import com.bytedance.sdk.openadsdk.core.config2.AdModel;
import com.bytedance.sdk.openadsdk.image.ImageLoader;
import com.common.decrypt_string;

import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;

public final class WebResourceInterceptor {

    /**
     * Serves images, and URLs matching one of the ad's images, from the image cache; everything else goes to the callback.
     */
    public static ResourceResult resolveWebResource(WebView view, AdModel model, String url, InterceptCallback callback) {
        ResourceResult resourceResult = null;
        if (TextUtils.isEmpty(url)) {
            return null;
        }

        ResourceType type = WebResourceHelper.getResourceType(url);

        // Deep-link matching runs only with a non-null callback whose isEnabled is true. A
        // disabled callback still receives the request in the last branch.
        boolean watchdog = false;
        if (callback != null && callback.isEnabled()) {
            watchdog = true;
        }

        // Both URLs get the same prefix replacement before they are compared
        AdDeepLink deepLink = null;
        // Image URLs skip matching because the image branch below takes precedence anyway.
        if (type != ResourceType.IMAGE && watchdog && model != null) {
            String rawUrl, convertUrl;
            String srcLinkUrl;
            // The first matching link wins, and links with an empty URL are skipped. The rewrite
            // changes only a leading prefix, so two URLs that differ only in that prefix compare
            // equal.
            for (AdDeepLink deepLinkTmp : model.getDeepLinks()) {
                if (TextUtils.isEmpty(deepLinkTmp.getUrl()) || TextUtils.isEmpty(url)) {
                    continue;
                }
                rawUrl = deepLinkTmp.getUrl();
                if (rawUrl.startsWith(decrypt_string.decrypt(new int[]{17292, 228, 248, 248, 252, 255}))) {
                    convertUrl = rawUrl.replaceFirst(decrypt_string.decrypt(new int[]{17292, 228, 248, 248, 252, 255}), decrypt_string.decrypt(new int[]{2590, 118, 106, 106, 110}));
                } else {
                    convertUrl = rawUrl;
                }
                srcLinkUrl = url.startsWith(decrypt_string.decrypt(new int[]{17292, 228, 248, 248, 252, 255}))
                        ? url.replaceFirst(decrypt_string.decrypt(new int[]{17292, 228, 248, 248, 252, 255}), decrypt_string.decrypt(new int[]{2590, 118, 106, 106, 110}))
                        : url;
                if (srcLinkUrl.equals(convertUrl)) {
                    deepLink = deepLinkTmp;
                    break;
                }
            }
        }

        // Checked first and independent of the callback. An image request with a null model still
        // builds a result and passes the null model to findValueByKey.
        if (type == ResourceType.IMAGE) {
            ResourceResult result = new ResourceResult();
            result.setType(5);
            result.setResponse(createWebResourceResponse(url, NativeExpressJson.findValueByKey(model, url)));
            return result;
        } else if (deepLink != null) {
            ResourceResult result = new ResourceResult();
            result.setResponse(createWebResourceResponse(url, deepLink.getFallbackUrl()));
            result.setType(5);
            return result;
        } else if (callback != null) {
            // The URL is handed over with a fixed one-character priority string, and the
            // callback's result is returned unchanged.
            return callback.intercept(url, type, decrypt_string.decrypt(new int[]{58577}));
        }

        return resourceResult;
    }

    /**
     * Returns null for an empty URL or when ImageLoader gives no stream. An exception is logged
     * and the response built so far is returned, so a failure while adding headers still returns a
     * response.
     */
    private static WebResourceResponse createWebResourceResponse(String url, String html) {
        if (TextUtils.isEmpty(url)) {
            return null;
        }
        WebResourceResponse response = null;
        try {
            InputStream input = ImageLoader.openStream(url, html);
            if (input == null) {
                return response;
            }
            response = new WebResourceResponse(ResourceType.IMAGE.getType(), decrypt_string.decrypt(new int[]{50251, 62, 63, 45, 102, 115}), input);
            // WebResourceResponse supports response headers only from API 21, so older devices get
            // the response without the extra header.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                Map<String, String> headers = response.getResponseHeaders();
                // A new response may have no header map. The map is created here and set back,
                // because changes to a detached map would be lost.
                if (headers == null) {
                    headers = new HashMap<>();
                }
                headers.put(decrypt_string.decrypt(new int[]{28470, 119, 85, 85, 83, 69, 69, 27, 117, 89, 88, 66, 68, 89, 90, 27, 119, 90, 90, 89, 65, 27, 121, 68, 95, 81, 95, 88}), decrypt_string.decrypt(new int[]{33655, 93}));
                response.setResponseHeaders(headers);
            }
        } catch (Throwable e) {
            Logger2.e(decrypt_string.decrypt(new int[]{43300, 103, 69, 71, 76, 65, 109, 74, 80, 65, 86, 71, 65, 84, 80, 113, 80, 77, 72}), decrypt_string.decrypt(new int[]{11805, 122, 120, 105, 61, 116, 112, 124, 122, 120, 61, 74, 120, 127, 79, 120, 110, 114, 104, 111, 126, 120, 79, 120, 110, 109, 114, 115, 110, 120, 61, 120, 111, 111, 114, 111}), e);
        }
        return response;
    }

    /**
     * isEnabled gates only deep-link matching. intercept receives every non-image request that no
     * deep link matched.
     */
    public interface InterceptCallback {

        boolean isEnabled();

        ResourceResult intercept(String url, ResourceType type, String priority);
    }
}
