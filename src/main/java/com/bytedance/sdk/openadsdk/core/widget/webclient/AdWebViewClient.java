/*
 * Serves as the WebViewClient for ad pages: it screens each request and navigation through
 * WebUrlFilter, sends custom-scheme links to an SDK handler, a plugin bridge or an outside app,
 * and reports the outcome as ad events. Page start, finish and error callbacks are passed to an
 * optional WebPlayableTracker, and a script is injected once each page finishes. If the renderer
 * process dies, the view is torn down. Every filter call shares the interceptCount counter and the
 * interaction window that markInteraction sets. The constructors differ only in whether the
 * tracker and the request interceptor are set; when either is left null, its forwarding is
 * skipped.
 */
package com.bytedance.sdk.openadsdk.core.widget.webclient;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.webkit.RenderProcessGoneDetail;
import android.webkit.SslErrorHandler;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.bykv.api.bridge.value.builder.BridgeParams;
import com.bykv.vk.openvk.api.proto.Bridge;
import com.bytedance.sdk.component.adexpress.webpool.WebViewPool;
import com.bytedance.sdk.component.utils.ActivityLauncher;
import com.bytedance.sdk.component.utils.Logger2;
import com.bytedance.sdk.component.utils.NetworkUtils;
import com.bytedance.sdk.component.utils.WebViewUtils;
import com.bytedance.sdk.component.widget.SSWebView;
import com.bytedance.sdk.openadsdk.core.AdWebController;
import com.bytedance.sdk.openadsdk.core.AppContextHolder;
import com.bytedance.sdk.openadsdk.core.ComponentManager;
import com.bytedance.sdk.openadsdk.core.SdkManager;
import com.bytedance.sdk.openadsdk.core.config2.AdModel;
import com.bytedance.sdk.openadsdk.core.config2.WebUrlFilter;
import com.bytedance.sdk.openadsdk.core.device.AppLaunchUtils;
import com.bytedance.sdk.openadsdk.core.device.ParamBuilder;
import com.bytedance.sdk.openadsdk.core.device.WebViewHelper;
import com.bytedance.sdk.openadsdk.core.download.RewardControllerFactory;
import com.bytedance.sdk.openadsdk.core.download.bridge.AdDataRecorder;
import com.bytedance.sdk.openadsdk.core.download.task.DownloadTask2;
import com.bytedance.sdk.openadsdk.core.event.AdEventReporter;
import com.bytedance.sdk.openadsdk.core.event.AdEventTracker;
import com.bytedance.sdk.openadsdk.core.event.WebPlayableTracker;
import com.bytedance.sdk.openadsdk.core.nativeexpress.ExpressWebViewClient;
import com.bytedance.sdk.openadsdk.web.WebRequestInterceptor;
import com.common.decrypt_string;

import java.util.HashSet;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;

public class AdWebViewClient extends WebViewClient implements SSWebView.InterruptStateListener {
    /**
     * Holds file suffixes, each with its leading dot; getSuspiciousSuffix checks a URL's text from
     * its last dot against this set. The static block below fills it once.
     */
    private static final HashSet<String> blockedExtensions = new HashSet<>();
    private WebRequestInterceptor interceptListener;
    /**
     * Holds the time of the last user interaction in milliseconds; -1 means none yet, so
     * isWithinInteractionWindow stays false until markInteraction runs.
     */
    private long lastInteractionTime = -1L;
    /**
     * Gates markInteraction(true). Only enableInteraction sets it, and nothing here clears it.
     */
    private boolean interactionEnabled = false;
    /**
     * Volatile, so a value written by setPaused on one thread is seen by isPaused on another.
     */
    private volatile boolean paused;

    static {
        // Entries are stored exactly as given, while lookups lowercase the candidate suffix, so an
        // entry containing uppercase letters could never match.
        String extension1 = decrypt_string.decrypt(new int[]{32971, 187, 165, 172});
        blockedExtensions.add(extension1);
        String extension2 = decrypt_string.decrypt(new int[]{13595, 114, 120, 116});
        blockedExtensions.add(extension2);
        String extension3 = decrypt_string.decrypt(new int[]{54732, 166, 188, 171});
        blockedExtensions.add(extension3);
        String extension4 = decrypt_string.decrypt(new int[]{12350, 89, 87, 88});
        blockedExtensions.add(extension4);
        String extension5 = decrypt_string.decrypt(new int[]{20131, 208, 213, 196});
        blockedExtensions.add(extension5);
        String extension6 = decrypt_string.decrypt(new int[]{17999, 37, 63, 42, 40});
        blockedExtensions.add(extension6);
    }

    /**
     * setInterruptState and the launch branches of shouldOverrideUrlLoading check this for null
     * before using it.
     */
    protected final AdWebController adInfo;
    protected final Context context;
    /**
     * Both flags are on by default and protected so subclasses can switch them off: injectScript
     * gates the script in onPageFinished, and injectSdkScript gates the settings applied in
     * onPageStarted.
     */
    protected boolean injectScript = true;
    protected boolean injectSdkScript = true;
    private AtomicBoolean pageLoaded = new AtomicBoolean(false);
    /**
     * Passed to WebViewSettings.buildInjectScript to choose the script injected after each page
     * load.
     */
    protected final String scriptKey;
    /**
     * The same counter goes to WebUrlFilter on every request and every navigation check. It is
     * atomic because WebView calls shouldInterceptRequest on a background thread, while navigation
     * callbacks run on the UI thread.
     */
    protected volatile AtomicInteger interceptCount = new AtomicInteger(0);
    /**
     * May be null; every callback that forwards to it checks first.
     */
    protected WebPlayableTracker statusListener;

    /**
     * Leaves both statusListener and interceptListener null, so no tracking or interception
     * happens.
     */
    public AdWebViewClient(Context context, AdWebController adWebController, String scriptKey) {
        this.context = context;
        this.adInfo = adWebController;
        this.scriptKey = scriptKey;
    }

    @Override
    public WebResourceResponse shouldInterceptRequest(WebView webView, WebResourceRequest webResourceRequest) {
        // The field is read once into a local, so the null check and the call use the same
        // reference.
        WebPlayableTracker webPlayableTracker = this.statusListener;
        if (webPlayableTracker != null) {
            webPlayableTracker.onInterceptRequest(webView, webResourceRequest);
        }
        // The base class returns null, which lets the WebView load the resource normally unless
        // something below replaces it.
        WebResourceResponse shouldInterceptRequest = super.shouldInterceptRequest(webView, webResourceRequest);
        WebRequestInterceptor interceptor = this.interceptListener;
        if (interceptor != null) {
            String tag = decrypt_string.decrypt(new int[]{6755, 52, 6, 1, 32, 11, 17, 12, 14, 6, 32, 15, 10, 6, 13, 23});
            String message = decrypt_string.decrypt(new int[]{43127, 4, 31, 24, 2, 27, 19, 62, 25, 3, 18, 5, 20, 18, 7, 3, 37, 18, 6, 2, 18, 4, 3});
            Logger2.info(tag, message);
            // The interceptor receives the current response (null from the base class), and its
            // return value replaces it, so it may either supply content or pass null on.
            shouldInterceptRequest = interceptor.interceptResponse(webView, webResourceRequest, shouldInterceptRequest);
        }
        // The block check runs after the interceptor, so a blocked request gets the empty response
        // even when the interceptor supplied one.
        if (isBlockedRequest(webView, webResourceRequest)) {
            String value = decrypt_string.decrypt(new int[]{14761});
            // Returning a non-null response with no data stream keeps the WebView from fetching
            // the resource; the MIME type and the encoding are set from the same constant.
            return new WebResourceResponse(value, value, null);
        }
        return shouldInterceptRequest;
    }

    /**
     * Returns true only when WebUrlFilter asks to intercept and this object is not an
     * ExpressWebViewClient, so that subclass never blocks here. The interaction flag is passed
     * through: for example, a tap 400 ms earlier passes true.
     */
    protected boolean isBlockedRequest(WebView webView, WebResourceRequest webResourceRequest) {
        if (WebUrlFilter.shouldInterceptRequest(webView, this.interceptCount, this.adInfo, webResourceRequest, false, isWithinInteractionWindow())) {
            if (!(this instanceof ExpressWebViewClient)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Does the same check as isBlockedRequest for a bare URL string; the string-based intercept
     * callback and shouldOverrideUrlLoading use it.
     */
    public boolean isBlockedUrl(WebView webView, String url) {
        if (WebUrlFilter.shouldIntercept(webView, this.interceptCount, this.adInfo, url, false, isWithinInteractionWindow())) {
            if (!(this instanceof ExpressWebViewClient)) {
                return true;
            }
        }
        return false;
    }

    @Override
    public WebResourceResponse shouldInterceptRequest(WebView webView, String url) {
        if (isBlockedUrl(webView, url)) {
            String value = decrypt_string.decrypt(new int[]{20078});
            return new WebResourceResponse(value, value, null);
        }
        return super.shouldInterceptRequest(webView, url);
    }

    @Override
    public void onLoadResource(WebView webView, String url) {
        super.onLoadResource(webView, url);
    }

    /**
     * Logs one ad event when the URL contains any of three marker substrings. A null or empty URL
     * is skipped.
     */
    private void reportSuspiciousUrl(String url) {
        if (TextUtils.isEmpty(url)) {
            return;
        }
        // Starts as true and turns false only when neither of the first two markers nor the third
        // one is found.
        boolean matches = true;
        boolean matchesFirst = url.contains(decrypt_string.decrypt(new int[]{36631, 96, 114, 126, 111, 126, 121, 45, 56, 56, 96, 118, 103, 56, 103, 118, 110})) || url.contains(decrypt_string.decrypt(new int[]{17305, 238, 252, 240, 225, 240, 247, 163, 182, 182, 253, 245, 182, 251, 236, 234, 240, 247, 252, 234, 234, 182, 166, 237, 240, 250, 242, 252, 237}));
        if (!matchesFirst) {
            if (!url.contains(decrypt_string.decrypt(new int[]{29249, 32, 45, 40, 49, 32, 56, 50, 123, 110, 110, 49, 45, 32, 53, 39, 46, 51, 44, 32, 49, 40, 110, 50, 53, 32, 51, 53, 32, 49, 49, 126, 32, 49, 49, 8, 37}))) {
                matches = false;
            }
        }
        if (matches) {
            AdEventReporter.logEvent(this.adInfo.getAdModel(), decrypt_string.decrypt(new int[]{59809, 205, 192, 207, 197, 200, 207, 198, 209, 192, 198, 196}), decrypt_string.decrypt(new int[]{10407, 203, 215, 248, 215, 198, 222}));
        }
    }

    /**
     * Returning true cancels the navigation. The steps run in this order: log, report, filter,
     * notify the interceptor, then dispatch by scheme. A URL the filter blocks therefore never
     * reaches the interceptor.
     */
    @Override
    public boolean shouldOverrideUrlLoading(WebView webView, String url) {
        String logMessage = decrypt_string.decrypt(new int[]{35460, 247, 236, 235, 241, 232, 224, 203, 242, 225, 246, 246, 237, 224, 225, 209, 246, 232, 200, 235, 229, 224, 237, 234, 227, 164}) + url;
        String tag = decrypt_string.decrypt(new int[]{35678, 9, 59, 60, 29, 54, 44, 49, 51, 59, 29, 50, 55, 59, 48, 42});
        Logger2.info(tag, logMessage);
        reportSuspiciousUrl(url);
        try {
            if (isBlockedUrl(webView, url)) {
                return true;
            }
            WebRequestInterceptor interceptor = this.interceptListener;
            if (interceptor != null) {
                interceptor.onOverrideUrl(webView, url);
            }
            Uri uri = Uri.parse(url);
            // A URL with no scheme makes getScheme return null. The exception that follows is
            // caught at the end of this method, where shouldBlockOnError decides the result.
            String scheme = uri.getScheme().toLowerCase();
            String sdkScheme = decrypt_string.decrypt(new int[]{43708, 222, 197, 200, 217, 216, 221, 210, 223, 217});
            // The SDK's own scheme is handled by WebViewHelper, and the WebView never loads it.
            if (sdkScheme.equals(scheme)) {
                WebViewHelper.handleSdkUri(uri, this.adInfo);
                return true;
            }
            // Asks the plugin bridge, with call id 15, whether it accepts the URI; parameter slot
            // 0 carries a map holding the URI. On acceptance with an ad model present, the URL
            // becomes the landing URL and a download starts.
            if (SdkManager.getInstance().getPluginBridge() != null) {
                Bridge bridge = SdkManager.getInstance().getPluginBridge();
                BridgeParams params = BridgeParams.create();
                String uriKey = decrypt_string.decrypt(new int[]{32172, 217, 222, 197});
                boolean booleanValue = bridge.call(15, params.put(0, new ParamBuilder().put(uriKey, uri)).build(), Boolean.class).booleanValue();
                if (booleanValue) {
                    boolean handled = false;
                    if (this.adInfo != null && this.adInfo.getAdModel() != null) {
                        AdModel adModel = this.adInfo.getAdModel();
                        adModel.setLandingUrl(url);
                        DownloadTask2 downloadTask = RewardControllerFactory.createDownloadTask(this.context, adModel, this.adInfo.getEventTag());
                        // Only a task that is an AdDataRecorder is marked as started from a web
                        // page.
                        if (downloadTask instanceof AdDataRecorder) {
                            ((AdDataRecorder) downloadTask).setWebSource(true);
                        }
                        downloadTask.startDownload(adModel, AdModel.getDownloadInfo(adModel));
                        handled = true;
                    }
                    // Written whenever the bridge accepted the URI, even when no ad model let a
                    // download start. In that case control falls through to the deep-link handling
                    // below.
                    ComponentManager.getPreferences().putBoolean(decrypt_string.decrypt(new int[]{65534, 151, 141, 161, 146, 159, 144, 154, 151, 144, 153, 161, 142, 159, 153, 155, 161, 145, 142, 155, 144, 161, 147, 159, 140, 149, 155, 138}), true);
                    if (handled) {
                        return true;
                    }
                }
            }
            // A non-HTTP URL with an ad model is treated as a deep link into another app. An HTTP
            // URL, or a missing model, skips this block and lets the WebView load the page.
            if (!NetworkUtils.isHttpUrl(url) && this.adInfo != null && this.adInfo.getAdModel() != null) {
                final String eventTag = this.adInfo.getEventTag();
                final AdModel adModel = this.adInfo.getAdModel();
                String action = decrypt_string.decrypt(new int[]{18205, 124, 115, 121, 111, 114, 116, 121, 51, 116, 115, 105, 120, 115, 105, 51, 124, 126, 105, 116, 114, 115, 51, 75, 84, 88, 74});
                // FLAG_ACTIVITY_NEW_TASK is needed because the stored context may not be an
                // Activity, and starting an activity from a non-Activity context requires it.
                Intent intent = new Intent(action);
                intent.setData(uri);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                String openEvent = decrypt_string.decrypt(new int[]{59202, 46, 50, 29, 45, 50, 39, 44, 29, 38, 50, 46});
                // The open attempt is logged before any launch, with the URL scheme as its value,
                // so it is counted whether or not the launch succeeds.
                AdEventReporter.logEventWithValue(adModel, eventTag, openEvent, scheme);
                String failRealtimeEvent = decrypt_string.decrypt(new int[]{22090, 38, 58, 21, 46, 47, 47, 58, 38, 35, 36, 33, 21, 44, 43, 35, 38, 21, 56, 47, 43, 38, 62, 35, 39, 47});
                String failEvent = decrypt_string.decrypt(new int[]{8572, 16, 12, 35, 19, 12, 25, 18, 9, 14, 16, 35, 26, 29, 21, 16, 25, 24});
                // With the launch check enabled, canOpenIntentCached decides whether to try. The
                // launch result arrives later through the callback, while recordLaunch runs
                // straight after the call is made. Either branch cancels the navigation.
                if (AppLaunchUtils.isLaunchCheckEnabled(this.context)) {
                    if (AppLaunchUtils.canOpenIntentCached(this.context, intent, false)) {
                        ActivityLauncher.startActivity(this.context, intent, new ActivityLauncher.LaunchCallback() {
                            @Override
                            public void onSuccess() {
                                AdEventReporter.reportEvent(adModel, eventTag, decrypt_string.decrypt(new int[]{7363, 175, 179, 156, 172, 179, 166, 173, 182, 177, 175}));
                                AdEventReporter.reportEvent(adModel, eventTag, decrypt_string.decrypt(new int[]{3775, 211, 207, 224, 219, 218, 218, 207, 211, 214, 209, 212, 224, 204, 202, 220, 220, 218, 204, 204, 224, 205, 218, 222, 211, 203, 214, 210, 218}));
                            }

                            @Override
                            public void onError(Throwable throwable) {
                                AdEventReporter.reportEvent(adModel, eventTag, decrypt_string.decrypt(new int[]{5712, 60, 32, 15, 63, 32, 53, 62, 37, 34, 60, 15, 54, 49, 57, 60, 53, 52}));
                                AdEventReporter.reportEvent(adModel, eventTag, decrypt_string.decrypt(new int[]{24320, 108, 112, 95, 100, 101, 101, 112, 108, 105, 110, 107, 95, 102, 97, 105, 108, 95, 114, 101, 97, 108, 116, 105, 109, 101}));
                            }
                        });
                        AdEventTracker.getInstance().recordLaunch(adModel, eventTag, true);
                    } else {
                        AdEventReporter.reportEvent(adModel, eventTag, failEvent);
                        AdEventReporter.reportEvent(adModel, eventTag, failRealtimeEvent);
                    }
                    return true;
                }
                // Without the launch check, the intent is launched directly. Any throwable,
                // including the RuntimeException that startIntentSafely wraps, skips the success
                // events.
                try {
                    startIntentSafely(this.context, intent);
                    String launchEvent = decrypt_string.decrypt(new int[]{43626, 6, 26, 53, 5, 26, 15, 4, 31, 24, 6});
                    AdEventReporter.reportEvent(adModel, eventTag, launchEvent);
                    String successRealtimeEvent = decrypt_string.decrypt(new int[]{49766, 10, 22, 57, 2, 3, 3, 22, 10, 15, 8, 13, 57, 21, 19, 5, 5, 3, 21, 21, 57, 20, 3, 7, 10, 18, 15, 11, 3});
                    AdEventReporter.reportEvent(adModel, eventTag, successRealtimeEvent);
                    AdEventTracker.getInstance().recordLaunch(adModel, eventTag, true);
                    return true;
                } catch (Throwable ignored) {
                }
                // Reached only when the direct launch threw; the failure events are sent and the
                // navigation is still cancelled.
                AdEventReporter.reportEvent(adModel, eventTag, failEvent);
                AdEventReporter.reportEvent(adModel, eventTag, failRealtimeEvent);
                return true;
            }
        } catch (Exception e) {
            // Any exception from the steps above is logged. The controller's shouldBlockOnError
            // then chooses between cancelling and the default behaviour.
            String errorMessage = decrypt_string.decrypt(new int[]{9222, 117, 110, 105, 115, 106, 98, 73, 112, 99, 116, 116, 111, 98, 99, 83, 116, 106, 74, 105, 103, 98, 111, 104, 97});
            Logger2.error(tag, errorMessage, e);
            AdWebController adWebController = this.adInfo;
            if (adWebController != null && adWebController.shouldBlockOnError()) {
                return true;
            }
        }
        // The base class returns false here, so the WebView loads the URL itself.
        return super.shouldOverrideUrlLoading(webView, url);
    }

    /**
     * The own-package and grant-flag cases return normally, so the caller counts them as launched.
     */
    private void startIntentSafely(Context context, Intent intent) {
        // A null intent is ignored and a failed launch is passed on to the caller as an
        // exception. An intent that resolves to no activity still goes on to the launch.
        if (intent != null) {
            try {
                ComponentName resolveActivity = intent.resolveActivity(context.getPackageManager());
                // Never start this app's own components or intents carrying URI permission grants
                if (resolveActivity != null && resolveActivity.getPackageName().equals(context.getPackageName())) {
                    return;
                }
                // 195 is 0xC3, the four Intent grant flags together: read (1), write (2),
                // persistable (64) and prefix (128). Any one of them set stops the launch.
                if ((intent.getFlags() & 195) != 0) {
                    return;
                }
                // A false result becomes an IllegalStateException, so both kinds of failure are
                // wrapped by the catch below and reach the caller the same way.
                if (!ActivityLauncher.startActivity(context, intent, null)) {
                    throw new IllegalStateException();
                }
            } catch (Throwable t) {
                throw new RuntimeException(t);
            }
        }
    }

    @Override
    public void onPageFinished(WebView webView, String url) {
        // The message is built only when debug logging is on, which avoids string concatenation on
        // every page load.
        if (Logger2.isDebugEnabled()) {
            String message = decrypt_string.decrypt(new int[]{53446, 169, 168, 150, 167, 161, 163, 128, 175, 168, 175, 181, 174, 163, 162, 230}) + url;
            Logger2.debug(decrypt_string.decrypt(new int[]{39931, 172, 158, 153, 184, 147, 137, 148, 150, 158, 184, 151, 146, 158, 149, 143}), message);
        }
        WebPlayableTracker webPlayableTracker = this.statusListener;
        if (webPlayableTracker != null) {
            webPlayableTracker.onPageFinished(webView);
        }
        // The script comes from the app-wide script config and scriptKey. An empty script is
        // skipped, and any throwable is swallowed so that a failed injection cannot break the
        // callback.
        if (webView != null && this.injectScript) {
            try {
                String script = WebViewSettings.buildInjectScript(AppContextHolder.getInstance().getScriptConfig(), this.scriptKey);
                if (!TextUtils.isEmpty(script)) {
                    WebViewUtils.loadScript(webView, script);
                }
            } catch (Throwable ignored) {
            }
        }
        // The base callback runs last, after the tracker and the injection.
        super.onPageFinished(webView, url);
    }

    @Override
    public void onPageStarted(WebView webView, String url, Bitmap bitmap) {
        // The base class goes first, then the tracker. Settings are applied again on every page
        // start while injectSdkScript is on, with hardware acceleration requested on API 19 and
        // above.
        super.onPageStarted(webView, url, bitmap);
        WebPlayableTracker webPlayableTracker = this.statusListener;
        if (webPlayableTracker != null) {
            webPlayableTracker.onPageStarted(webView, url, bitmap);
        }
        if (this.injectSdkScript) {
            WebViewSettings.create(this.context).setHardwareAccelerated(Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT).apply(webView);
        }
    }

    @Override
    public void onReceivedError(WebView webView, int errorCode, String description, String failingUrl) {
        super.onReceivedError(webView, errorCode, description, failingUrl);
        WebPlayableTracker webPlayableTracker = this.statusListener;
        if (webPlayableTracker != null) {
            webPlayableTracker.onReceivedError(errorCode, description, failingUrl, getSuspiciousSuffix(failingUrl));
        }
    }

    @Override
    public void onReceivedError(WebView webView, WebResourceRequest webResourceRequest, WebResourceError webResourceError) {
        super.onReceivedError(webView, webResourceRequest, webResourceError);
        // For this callback the fourth argument is a request header value instead of a suffix. The
        // same one-character constant is the fallback for both the URL and the header.
        if (this.statusListener != null && webResourceError != null) {
            Uri url = webResourceRequest.getUrl();
            String headerValue = decrypt_string.decrypt(new int[]{16516});
            String failingUrl = url != null ? url.toString() : headerValue;
            Map<String, String> requestHeaders = webResourceRequest.getRequestHeaders();
            // Two header key spellings are tried in order, and the first one present wins; if
            // neither is present, the fallback constant is kept.
            String headerKey = decrypt_string.decrypt(new int[]{52663, 246, 212, 212, 210, 199, 195});
            if (requestHeaders.containsKey(headerKey)) {
                headerValue = requestHeaders.get(headerKey);
            } else {
                String altHeaderKey = decrypt_string.decrypt(new int[]{61174, 151, 149, 149, 147, 134, 130});
                if (requestHeaders.containsKey(altHeaderKey)) {
                    headerValue = requestHeaders.get(altHeaderKey);
                }
            }
            // String.valueOf turns a null description into the text "null" instead of failing.
            this.statusListener.onReceivedError(webResourceError.getErrorCode(), String.valueOf(webResourceError.getDescription()), failingUrl, headerValue);
        }
    }

    @Override
    public void onReceivedHttpError(WebView webView, WebResourceRequest webResourceRequest, WebResourceResponse webResourceResponse) {
        super.onReceivedHttpError(webView, webResourceRequest, webResourceResponse);
        // Uses the same URL and header lookup as onReceivedError, but reports the HTTP status code
        // and reason phrase in place of an error code and description.
        if (this.statusListener != null && webResourceResponse != null) {
            Uri url = webResourceRequest.getUrl();
            String headerValue = decrypt_string.decrypt(new int[]{17953});
            String failingUrl = url != null ? url.toString() : headerValue;
            Map<String, String> requestHeaders = webResourceRequest.getRequestHeaders();
            String headerKey = decrypt_string.decrypt(new int[]{11384, 57, 27, 27, 29, 8, 12});
            if (requestHeaders.containsKey(headerKey)) {
                headerValue = requestHeaders.get(headerKey);
            } else {
                String altHeaderKey = decrypt_string.decrypt(new int[]{52986, 155, 153, 153, 159, 138, 142});
                if (requestHeaders.containsKey(altHeaderKey)) {
                    headerValue = requestHeaders.get(altHeaderKey);
                }
            }
            this.statusListener.onReceivedError(webResourceResponse.getStatusCode(), String.valueOf(webResourceResponse.getReasonPhrase()), failingUrl, headerValue);
        }
    }

    @Override
    public void onReceivedSslError(WebView webView, SslErrorHandler sslErrorHandler, SslError sslError) {
        // The handler is always cancelled, so a page with a certificate error is never allowed to
        // proceed. Any exception from cancel is ignored.
        if (sslErrorHandler != null) {
            try {
                sslErrorHandler.cancel();
            } catch (Throwable ignored) {
            }
        }
        if (this.statusListener != null) {
            // These defaults stay when sslError is null. If a getter throws partway, the values
            // assigned before it remain: for example, the error code is set while the description
            // stays the default.
            int primaryError = 0;
            String description = decrypt_string.decrypt(new int[]{35105, 114, 82, 77, 100, 83, 83, 78, 83, 27, 1, 84, 79, 74, 79, 78, 86, 79});
            String failingUrl = null;
            if (sslError != null) {
                try {
                    primaryError = sslError.getPrimaryError();
                    StringBuilder sb = new StringBuilder(decrypt_string.decrypt(new int[]{43211, 152, 184, 167, 142, 185, 185, 164, 185, 241, 235}));
                    sb.append(String.valueOf(sslError));
                    description = sb.toString();
                    failingUrl = sslError.getUrl();
                } catch (Throwable ignored) {
                }
            }
            this.statusListener.onReceivedError(primaryError, description, failingUrl, getSuspiciousSuffix(failingUrl));
        }
    }

    /**
     * Returns a fixed prefix plus the suffix only when the URL has a dot that is not its last
     * character and the lowercased text from that dot is in the set. For example, for "a/x.ABC"
     * the text ".ABC" is looked up as ".abc", and the returned string keeps ".ABC".
     */
    private static String getSuspiciousSuffix(String url) {
        String extension;
        if (url == null) {
            return null;
        }
        int lastIndexOf = url.lastIndexOf(46);
        if (lastIndexOf < 0 || lastIndexOf == url.length() - 1 || (extension = url.substring(lastIndexOf)) == null || !blockedExtensions.contains(extension.toLowerCase(Locale.getDefault()))) {
            return null;
        }
        StringBuilder sb = new StringBuilder(decrypt_string.decrypt(new int[]{61395, 186, 190, 178, 180, 182, 252}));
        sb.append(extension);
        return sb.toString();
    }

    @Override
    public boolean onRenderProcessGone(WebView webView, RenderProcessGoneDetail renderProcessGoneDetail) {
        // Below API 26 the base class handles the event. On newer versions both branches tear down
        // the view and return true, which tells the system the app handled the loss, so the app
        // process is not killed.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            return super.onRenderProcessGone(webView, renderProcessGoneDetail);
        }
        String tag = decrypt_string.decrypt(new int[]{14133, 98, 80, 87, 118, 93, 71, 90, 88, 80, 118, 89, 92, 80, 91, 65});
        // When didCrash is false the system killed the renderer instead of it crashing; the two
        // branches differ only in the log message.
        if (!renderProcessGoneDetail.didCrash()) {
            String killedMessage = decrypt_string.decrypt(new int[]{38430, 77, 103, 109, 106, 123, 115, 62, 117, 119, 114, 114, 123, 122, 62, 106, 118, 123, 62, 73, 123, 124, 72, 119, 123, 105, 62, 108, 123, 112, 122, 123, 108, 119, 112, 121, 62, 110, 108, 113, 125, 123, 109, 109, 62, 106, 113, 62, 108, 123, 125, 114, 127, 119, 115, 62, 115, 123, 115, 113, 108, 103, 48, 62, 76, 123, 125, 108, 123, 127, 106, 119, 112, 121, 48, 48, 48});
            Logger2.warn(tag, killedMessage);
            if (webView != null) {
                // The view is detached from its parent before destroy so that a dead WebView does
                // not stay in the layout; clearAll is then called on the shared WebViewPool.
                ViewGroup viewGroup = (ViewGroup) webView.getParent();
                if (viewGroup != null) {
                    viewGroup.removeView(webView);
                }
                webView.destroy();
                WebViewPool.getInstance().clearAll();
            }
            return true;
        }
        String crashMessage = decrypt_string.decrypt(new int[]{54041, 77, 113, 124, 57, 78, 124, 123, 79, 112, 124, 110, 57, 107, 124, 119, 125, 124, 107, 112, 119, 126, 57, 105, 107, 118, 122, 124, 106, 106, 57, 122, 107, 120, 106, 113, 124, 125, 56});
        Logger2.warn(tag, crashMessage);
        if (webView != null) {
            ViewGroup viewGroup2 = (ViewGroup) webView.getParent();
            if (viewGroup2 != null) {
                viewGroup2.removeView(webView);
            }
            webView.destroy();
            WebViewPool.getInstance().clearAll();
        }
        return true;
    }

    @Override
    public void setInterruptState(boolean interrupted) {
        AdWebController adWebController = this.adInfo;
        if (adWebController != null) {
            adWebController.setInterrupted(interrupted);
        }
    }

    /**
     * Sets both the tracker and the request interceptor, so both forwarding paths are active.
     */
    public AdWebViewClient(Context context, AdWebController adWebController, String scriptKey, WebPlayableTracker webPlayableTracker, WebRequestInterceptor interceptor) {
        this.context = context;
        this.adInfo = adWebController;
        this.scriptKey = scriptKey;
        this.statusListener = webPlayableTracker;
        this.interceptListener = interceptor;
    }

    public boolean isWithinInteractionWindow() {
        // True when the last interaction was under 1000 ms ago. A tap 999 ms ago gives true and
        // one 1500 ms ago gives false. With the initial -1 the difference is the whole current
        // time, so the result is false.
        return System.currentTimeMillis() - this.lastInteractionTime < 1000;
    }

    /**
     * With requireEnabled true, the time is recorded only after enableInteraction has been called.
     * With false, it is always recorded.
     */
    public void markInteraction(boolean requireEnabled) {
        if (requireEnabled) {
            if (this.interactionEnabled) {
                this.lastInteractionTime = System.currentTimeMillis();
                return;
            }
            return;
        }
        this.lastInteractionTime = System.currentTimeMillis();
    }

    /** Whether the page's host is paused (hidden); set back to false when it resumes. */
    public void setPaused(boolean paused) {
        this.paused = paused;
    }

    /**
     * Shorthand for setPaused(true); nothing in this class calls setPaused(false).
     */
    public void onPaused() {
        setPaused(true);
    }

    public boolean isPaused() {
        return paused;
    }

    /**
     * A one-way switch that nothing here turns off again; it allows markInteraction(true) to
     * record interactions.
     */
    public void enableInteraction() {
        this.interactionEnabled = true;
    }

    /**
     * Sets a tracker but no request interceptor, so shouldInterceptRequest never reaches the
     * interceptor branch.
     */
    public AdWebViewClient(Context context, AdWebController adWebController, String scriptKey, WebPlayableTracker webPlayableTracker) {
        this.context = context;
        this.adInfo = adWebController;
        this.scriptKey = scriptKey;
        this.statusListener = webPlayableTracker;
    }
}
