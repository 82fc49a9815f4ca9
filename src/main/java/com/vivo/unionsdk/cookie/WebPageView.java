/*
 * Hosts a web page in a WebView inside the host Activity and links that page to the SDK's login,
 * payment, cookie and process-control code. onCreate builds the layout, configures the WebView,
 * reads the mode, URL and kill-on-exit flag from params, then calls loadPage, which binds a
 * JsBridge object and loads the page only when the URL passes isTrustedUrl. The WebViewClient
 * updates trustedUrl on each page start and each allowed navigation, and every JsBridge method
 * except close re-checks that field with isTrustedUrl before acting. On destroy, notifyOnFinish
 * reports an unfinished login or payment according to mode, and the WebView is detached and
 * destroyed.
 */
package com.vivo.unionsdk.cookie;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.DownloadListener;
import android.webkit.JavascriptInterface;
import android.webkit.URLUtil;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.common.decrypt_string;
import com.vivo.sdkplugin.PluginManager;
import com.vivo.sdkplugin.data.ModuleInfo;
import com.vivo.sdkplugin.data.ModuleRegistry;
import com.vivo.unionsdk.core.CookieSyncManager2;
import com.vivo.unionsdk.core.LoginManager;
import com.vivo.unionsdk.core.SdkManager;
import com.vivo.unionsdk.dynamic.stability.StabilityMonitor;
import com.vivo.unionsdk.pay.PayManager;
import com.vivo.unionsdk.ui.BaseActivityView;
import com.vivo.unionsdk.utils.DensityUtil;
import com.vivo.unionsdk.utils.Helpers;
import com.vivo.unionsdk.utils.LOG;
import com.vivo.unionsdk.utils.SafetyTask;
import com.vivo.unionsdk.utils.ThreadUtils;
import com.vivo.unionsdk.utils.UrlHelpers;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;

public class WebPageView extends BaseActivityView {
    /**
     * Set by onVivoAccountLogin and read by notifyOnFinish in mode 0 to decide whether to report a
     * failed login. It is atomic because bridge methods run on a WebView background thread while
     * notifyOnFinish runs on the UI thread.
     */
    private AtomicBoolean loggedIn = new AtomicBoolean(false);
    /**
     * Stays -1 unless setMode parses a number from params. notifyOnFinish treats 0 as the login
     * flow and 1 as the pay flow, and does nothing for any other value.
     */
    private int mode = -1;
    /**
     * Filled from params in onCreate. When true, a back press with no WebView history left kills
     * the process.
     */
    private boolean killOnExit = false;
    private WebView webView;
    private TextView errorView;
    private ProgressBar progressBar;
    /**
     * Set by JsBridge.clearHistory when block is nonzero. doUpdateVisitedHistory consumes it once,
     * so history is cleared after the next navigation is recorded rather than at once.
     */
    private boolean needClearHistory;
    /**
     * The page URL with the channel parameter appended. onVivoAccountLogout reuses it to reapply
     * the SDK cookies.
     */
    private String loadedUrl;
    /**
     * The last URL seen by onPageStarted, by the allowed branch of shouldOverrideUrlLoading or by
     * loadPage. It is volatile because it is written on the UI thread and read by bridge methods
     * on the JavaScript thread. Once the page moves to a URL that fails isTrustedUrl, the bridge
     * methods stop acting.
     */
    private volatile String trustedUrl;

    public WebPageView(Activity activity, Map<String, String> map) {
        super(activity, map);
    }

    /**
     * Builds the content view: a RelativeLayout stacking the WebView, a full-size error TextView
     * hidden at start, and a 2dp horizontal progress bar at the top, then installs it. It must run
     * before configureWebView, which dereferences webView and progressBar.
     */
    private void initViews() {
        // ADJUST_RESIZE shrinks the layout when the keyboard opens, so web input fields stay
        // visible.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        RelativeLayout frameLayout = new RelativeLayout(this.activity);
        webView = new WebView(this.activity);
        frameLayout.addView(webView, new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));
        errorView = new TextView(this.activity);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        params.addRule(RelativeLayout.CENTER_IN_PARENT);
        frameLayout.addView(errorView, params);
        // The error text fills the parent and has a white background, so when it is visible it
        // fully covers the WebView.
        errorView.setText(decrypt_string.decrypt(new int[]{48309, 79682, 119925, 121680, 115684, 115305, 122531, 116408, 125115, 126264, 79712}));
        errorView.setBackgroundColor(Color.WHITE);
        errorView.setGravity(Gravity.CENTER);
        errorView.setVisibility(View.GONE);

        webView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // While the error view shows, every touch is consumed, and lifting the finger
                // hides the view and reloads the page. When the view is hidden, returning false
                // leaves the touch to the WebView.
                if (errorView.getVisibility() == View.VISIBLE) {
                    if (event.getAction() == MotionEvent.ACTION_UP) {
                        errorView.setVisibility(View.GONE);
                        if (webView != null) {
                            webView.reload();
                        }
                    }
                    return true;
                }
                return false;
            }
        });

        // Horizontal style, so the 0 to 100 values from onProgressChanged draw as a bar. Its
        // height is 2dp converted to pixels by DensityUtil.
        progressBar = new ProgressBar(this.activity, null, android.R.attr.progressBarStyleHorizontal);
        frameLayout.addView(progressBar, new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, DensityUtil.dip2px(this.activity, 2.0F)));
        this.activity.setContentView(frameLayout);
    }

    /**
     * Enables JavaScript and DOM storage, turns off password saving and scrollbars, removes three
     * named JavaScript interfaces, then installs the client, chrome client and download listener.
     * These drive trustedUrl, deferred history clearing and the progress bar.
     */
    private void configureWebView() {
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setCacheMode(WebSettings.LOAD_DEFAULT);
        settings.setLoadsImagesAutomatically(true);
        settings.setDefaultTextEncodingName(decrypt_string.decrypt(new int[]{4088, 141, 140, 158, 213, 192}));
        settings.setAppCachePath(this.activity.getCacheDir().getAbsolutePath());
        settings.setDomStorageEnabled(true);
        settings.setSavePassword(false);
        settings.setAppCacheEnabled(true);
        // This second setCacheMode replaces the LOAD_DEFAULT set above, so pages load with
        // LOAD_NO_CACHE.
        settings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        webView.setHorizontalScrollBarEnabled(false);
        webView.setVerticalScrollBarEnabled(false);
        // Removes three JavaScript interface names before any page loads, so no object is bound
        // under them.
        this.webView.removeJavascriptInterface(decrypt_string.decrypt(new int[]{42485, 134, 144, 148, 135, 150, 157, 183, 154, 141, 191, 148, 131, 148, 183, 135, 156, 145, 146, 144, 170}));
        this.webView.removeJavascriptInterface(decrypt_string.decrypt(new int[]{20030, 95, 93, 93, 91, 77, 77, 87, 92, 87, 82, 87, 74, 71}));
        this.webView.removeJavascriptInterface(decrypt_string.decrypt(new int[]{36493, 236, 238, 238, 232, 254, 254, 228, 239, 228, 225, 228, 249, 244, 217, 255, 236, 251, 232, 255, 254, 236, 225}));
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void doUpdateVisitedHistory(WebView view, String url, boolean isReload) {
                super.doUpdateVisitedHistory(view, url, isReload);
                if (needClearHistory && webView != null) {
                    needClearHistory = false;
                    webView.clearHistory();
                }
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                LOG.d(decrypt_string.decrypt(new int[]{24544, 183, 133, 130, 161, 131, 148, 137, 150, 137, 148, 153}), decrypt_string.decrypt(new int[]{52076, 3, 2, 60, 13, 11, 9, 42, 5, 2, 5, 31, 4, 9, 8}) + url);
                progressBar.setVisibility(View.GONE);
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                // Every page start, redirects included, replaces trustedUrl with the URL now
                // loading, so bridge checks follow the page actually shown.
                super.onPageStarted(view, url, favicon);
                trustedUrl = url;
                progressBar.setVisibility(View.VISIBLE);
            }

            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                // The callback only logs. Error code and description are read only on API 23 (M)
                // and later, and the whole block is wrapped so a logging failure cannot escape the
                // callback.
                super.onReceivedError(view, request, error);
                String tag = decrypt_string.decrypt(new int[]{47093, 162, 144, 151, 180, 150, 129, 156, 131, 156, 129, 140});
                LOG.d(tag, decrypt_string.decrypt(new int[]{57021, 210, 211, 239, 216, 222, 216, 212, 203, 216, 217, 248, 207, 207, 210, 207, 145, 157, 217, 210, 211, 157, 211, 210, 201, 157, 217, 216, 220, 209}));
                try {
                    if (error != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        LOG.e(tag, decrypt_string.decrypt(new int[]{2086, 73, 72, 116, 67, 69, 67, 79, 80, 67, 66, 99, 84, 84, 73, 84, 10, 6, 67, 84, 84, 73, 84, 6, 27, 6}) + error.getErrorCode() + decrypt_string.decrypt(new int[]{31536, 28, 16, 93, 67, 87, 16, 13, 16}) + error.getDescription());
                    }
                    if (request == null) {
                        return;
                    }

                    LOG.e(tag, decrypt_string.decrypt(new int[]{5891, 108, 109, 81, 102, 96, 102, 106, 117, 102, 103, 70, 113, 113, 108, 113, 47, 35, 113, 102, 114, 118, 102, 112, 119, 35, 62, 35}) + request.getUrl());
                } catch (Throwable e) {
                    LOG.e(tag, decrypt_string.decrypt(new int[]{39744, 47, 46, 18, 37, 35, 37, 41, 54, 37, 36, 5, 50, 50, 47, 50}), e);
                }
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                if (url == null) {
                    return false;
                }
                LOG.d(decrypt_string.decrypt(new int[]{35624, 127, 77, 74, 105, 75, 92, 65, 94, 65, 92, 81}), decrypt_string.decrypt(new int[]{61755, 72, 83, 84, 78, 87, 95, 116, 77, 94, 73, 73, 82, 95, 94, 110, 73, 87, 119, 84, 90, 95, 82, 85, 92, 69153}) + url);
                if (URLUtil.isNetworkUrl(url)) {
                    if (!UrlWhitelist.isWhitelisted(url)) {
                        LOG.e(decrypt_string.decrypt(new int[]{35624, 127, 77, 74, 105, 75, 92, 65, 94, 65, 92, 81}), decrypt_string.decrypt(new int[]{42646, 229, 254, 249, 227, 250, 242, 217, 224, 243, 228, 228, 255, 242, 243, 195, 228, 250, 218, 249, 247, 242, 255, 248, 241, 186, 182, 248, 249, 226, 182, 226, 228, 227, 229, 226, 182, 242, 249, 251, 247, 255, 248, 186, 182, 228, 243, 240, 227, 229, 243, 182, 247, 245, 245, 243, 229, 229, 255, 248, 241, 184, 184}));
                        return false;
                    } else {
                        // Set before loadUrl, so bridge calls from the next page are checked
                        // against the new URL even before onPageStarted fires.
                        trustedUrl = url;

                        String baseUrl = view.getUrl();
                        LOG.d(decrypt_string.decrypt(new int[]{35624, 127, 77, 74, 105, 75, 92, 65, 94, 65, 92, 81}), decrypt_string.decrypt(new int[]{63567, 35, 46, 60, 59, 26, 61, 35, 114}) + baseUrl);
                        boolean res = false;
                        // With no current page there is no value for the extra header, so the URL
                        // loads plain.
                        if (TextUtils.isEmpty(baseUrl)) {
                            view.loadUrl(url);
                            res = true;
                        } else {
                            try {
                                Map<String, String> headers = new HashMap<>();
                                // The header carries the current page URL passed through
                                // UrlHelpers.getPureUrl.
                                headers.put(decrypt_string.decrypt(new int[]{40239, 125, 74, 73, 74, 93, 74, 93}), UrlHelpers.getPureUrl(view.getUrl()));
                                view.loadUrl(url, headers);
                            } catch (Exception e) {
                                LOG.d(decrypt_string.decrypt(new int[]{35624, 127, 77, 74, 105, 75, 92, 65, 94, 65, 92, 81}), decrypt_string.decrypt(new int[]{47376, 113, 96, 96, 117, 126, 116, 48, 98, 117, 118, 117, 98, 117, 98, 48, 117, 104, 115, 117, 96, 100, 121, 127, 126}), e);
                                view.loadUrl(url);
                            }
                            res = true;
                        }
                        return res;
                    }
                } else {
                    try {
                        // Starts an activity for the link's URI. If none can handle it, the
                        // exception is logged and the link is still consumed, so the WebView never
                        // tries to render that scheme.
                        Intent intent = new Intent(decrypt_string.decrypt(new int[]{15486, 31, 16, 26, 12, 17, 23, 26, 80, 23, 16, 10, 27, 16, 10, 80, 31, 29, 10, 23, 17, 16, 80, 40, 55, 59, 41}), Uri.parse(url));
                        WebPageView.this.activity.startActivity(intent);
                    } catch (Exception e) {
                        LOG.d(decrypt_string.decrypt(new int[]{35624, 127, 77, 74, 105, 75, 92, 65, 94, 65, 92, 81}), e.getMessage());
                    }
                    return true;
                }
            }
        });

        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                progressBar.setProgress(newProgress);
                super.onProgressChanged(view, newProgress);
            }
        });

        webView.setDownloadListener(new DownloadListener() {
            @Override
            public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
                Helpers.openByBrowser(activity, url);
                if (TextUtils.equals(url, webView.getUrl())) {
                    webView.goBack();
                }
            }
        });
    }

    /**
     * Called from onDestroy. In mode 0 it reports login result 1 with no info when loggedIn is
     * still false and the activity is finishing. In mode 1 it calls onPayFinished only while
     * PayManager still reports a payment in progress.
     */
    private void notifyOnFinish() {
        if (mode == 0) {
            // The isFinishing check keeps a destroy without a finish, such as one from a
            // configuration change, from reporting a failed login.
            if (!loggedIn.get() && activity.isFinishing()) {
                LoginManager.getInstance().notifyLoginResult(1, null, -1);
            }
        } else if (mode == 1) {
            if (PayManager.getInstance().isPaying()) {
                PayManager.getInstance().onPayFinished(activity);
            }
        }
    }

    /**
     * Empty URLs are ignored. A URL that fails isTrustedUrl removes the bridge interface and loads
     * nothing. A passing URL gets a new JsBridge, one fixed channel parameter appended through
     * UrlHelpers.appendParams, SDK cookies set for the result, and is stored in loadedUrl and
     * trustedUrl before loading.
     */
    protected void loadPage(String url) {
        if (TextUtils.isEmpty(url)) {
            return;
        }
        if (!isTrustedUrl(url)) {
            if (webView != null) {
                webView.removeJavascriptInterface(decrypt_string.decrypt(new int[]{55588, 101, 84, 84, 115, 65, 70, 103, 72, 77, 65, 74, 80}));
            }
            return;
        }


        if (webView != null) {
            // The bridge is bound before loadUrl so page scripts can reach it from the first load,
            // and the cookies below are set before the first request is made.
            webView.addJavascriptInterface(new JsBridge(), decrypt_string.decrypt(new int[]{55588, 101, 84, 84, 115, 65, 70, 103, 72, 77, 65, 74, 80}));
            Map<String, String> channelInfo = new HashMap<>();
            channelInfo.put(decrypt_string.decrypt(new int[]{15600, 150, 130, 159, 157}), decrypt_string.decrypt(new int[]{32849, 63, 48, 37, 56, 39, 52}));
            loadedUrl = UrlHelpers.appendParams(url, channelInfo);
            CookieHelper.setSdkCookies(activity, loadedUrl);
            trustedUrl = loadedUrl;
            webView.loadUrl(loadedUrl);
        }
    }

    @Override
    public boolean onBackPressed() {
        if (webView != null && webView.canGoBack()) {
            webView.goBack();
            return true;
        } else {
            if (killOnExit) {
                Helpers.killCurrentProcess();
            }
            return super.onBackPressed();
        }
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        this.activity.requestWindowFeature(Window.FEATURE_NO_TITLE);
        initViews();
        configureWebView();
        String modeStr = params.get(decrypt_string.decrypt(new int[]{35816, 152, 137, 143, 141, 188, 145, 152, 141}));
        setMode(modeStr);
        String url = this.params.get(decrypt_string.decrypt(new int[]{12548, 115, 97, 102, 81, 118, 104}));
        loadPage(url);
        String killFlag = decrypt_string.decrypt(new int[]{17224, 46, 39, 58, 43, 45, 3, 33, 36, 36, 15, 41, 37, 45});
        if (!TextUtils.isEmpty(this.params.get(killFlag))) {
            this.killOnExit = Boolean.parseBoolean(params.get(killFlag));
        }
    }

    @Override
    protected void onDestroy() {
        // notifyOnFinish runs first, while isFinishing and the pay state still reflect how the
        // page closed.
        notifyOnFinish();
        try {
            if (webView != null) {
                webView.clearHistory();
                webView.removeAllViews();
                // The WebView is removed from its parent before destroy, and any failure is
                // logged. webView is set to null so the null checks elsewhere skip it afterward.
                ViewGroup viewGroup = (ViewGroup)webView.getParent();
                viewGroup.removeView(webView);
                webView.destroy();
                webView = null;
            }
        } catch (Throwable t) {
            LOG.d(decrypt_string.decrypt(new int[]{62898, 229, 215, 208, 243, 209, 198, 219, 196, 219, 198, 203}), decrypt_string.decrypt(new int[]{2310, 105, 104, 66, 99, 117, 114, 116, 105, 127}), t);
        }
        super.onDestroy();
    }

    @Override
    protected void forcePortrait() {
        try {
            if (this.activity.getRequestedOrientation() != ActivityInfo.SCREEN_ORIENTATION_PORTRAIT) {
                this.activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            }
        } catch (Exception e) {
            LOG.e(decrypt_string.decrypt(new int[]{13475, 244, 198, 193, 226, 192, 215, 202, 213, 202, 215, 218}), decrypt_string.decrypt(new int[]{17860, 168, 171, 167, 175, 151, 167, 182, 161, 161, 170, 139, 182, 173, 161, 170, 176, 165, 176, 173, 171, 170, 228, 161, 188, 167, 161, 180, 176, 173, 171, 170, 254}) + e.getMessage());
        }
    }

    private boolean isTrustedUrl(String url) {
        if (TextUtils.isEmpty(url)) {
            return false;
        }
        final boolean isNetworkUrl = URLUtil.isNetworkUrl(url);
        if (!isNetworkUrl) {
            return false;
        }
        final String[] trustHosts = new String[]{decrypt_string.decrypt(new int[]{49552, 190, 230, 249, 230, 255, 190, 243, 255, 253, 190, 243, 254}), decrypt_string.decrypt(new int[]{44250, 244, 172, 179, 172, 181, 244, 185, 181, 183})};
        Uri uri = Uri.parse(url);
        if (uri.getUserInfo() != null) {
            return false;
        }
        String host = uri.getHost();
        LOG.d(decrypt_string.decrypt(new int[]{63404, 251, 201, 206, 237, 207, 216, 197, 218, 197, 216, 213}), decrypt_string.decrypt(new int[]{52623, 212, 164, 210, 253, 234, 238, 227, 175, 250, 253, 227, 175, 231, 224, 252, 251, 175, 230, 252, 181, 175}) + host);
        boolean res = false;
        // A host containing the marker is rejected even when its suffix matches. The loop stops at
        // the first matching suffix.
        if (!host.contains(decrypt_string.decrypt(new int[]{47428, 24}))) {
            for (int i = 0; i < trustHosts.length; i++) {
                if (host.endsWith(trustHosts[i])) {
                    res = true;
                    break;
                }
            }
        }
        return res;
    }

    /**
     * A null or empty string leaves mode at -1. A non-numeric string is logged and also leaves it
     * unchanged, so notifyOnFinish then does nothing.
     */
    private void setMode(String modeStr) {
        try {
            if (!TextUtils.isEmpty(modeStr)) {
                mode = Integer.valueOf(modeStr);
            }
        } catch (NumberFormatException e) {
            LOG.i(decrypt_string.decrypt(new int[]{62794, 29, 47, 40, 11, 41, 62, 35, 60, 35, 62, 51}), e.toString());
        }
    }

    @Override
    protected void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == 9527 && grantResults.length > 0) {
            int grantResult = grantResults[0];
        }
    }

    /**
     * Object bound into page JavaScript by loadPage. Its methods run on a WebView background
     * thread, so UI work is posted to the view or sent through ThreadUtils. Except for close, each
     * method reports any Throwable to StabilityMonitor instead of letting it reach the WebView.
     */
    class JsBridge {

        @JavascriptInterface
        public void clearHistory(final int block) {
            try {
                if (!isTrustedUrl(trustedUrl)) {
                    return;
                }
                if (block == 0) {//block = 0 执行clearhistory操作前切换到主线程
                    if (webView != null) {
                        webView.post(new Runnable() {
                            @Override
                            public void run() {
                                try {
                                    webView.clearHistory();
                                } catch (Throwable t) {
                                }
                            }
                        });
                    }
                } else { //block 非 0 时在 doUpdateVisitedHistory 中 clearhistory
                    needClearHistory = true;
                }
            } catch (Throwable t) {
                StabilityMonitor.getInstance().reportThrowable(t, true);
            }
        }

        @JavascriptInterface
        public void restartPay(String orderId, String orderRes) {
            try {
                if (!isTrustedUrl(trustedUrl)) {
                    return;
                }
                LOG.d(decrypt_string.decrypt(new int[]{58338, 181, 135, 128, 163, 129, 150, 139, 148, 139, 150, 155}), decrypt_string.decrypt(new int[]{36449, 19, 4, 18, 21, 0, 19, 21, 49, 0, 24, 77, 65, 2, 17, 21, 92}) + orderId + decrypt_string.decrypt(new int[]{25271, 155, 151, 195, 138}) + orderRes);
                PayManager.getInstance().onPayFinished(activity);
            } catch (Throwable t) {
                StabilityMonitor.getInstance().reportThrowable(t, true);
            }
        }

        @JavascriptInterface
        public void clearAllCookie() {
            String tag = decrypt_string.decrypt(new int[]{15188, 23, 59, 59, 63, 61, 49, 7, 60, 53, 38, 49, 25, 53, 58, 53, 51, 49, 38});
            String message = decrypt_string.decrypt(new int[]{22047, 124, 115, 122, 126, 109, 94, 115, 115, 92, 112, 112, 116, 118, 122, 62, 62, 62});
            try {
                LOG.e(tag, message);
                if (!isTrustedUrl(trustedUrl)) {
                    return;
                }
                CookieHelper.clearCookies();
            } catch (Throwable t) {
                StabilityMonitor.getInstance().reportThrowable(t, true);
            }
        }

        @JavascriptInterface
        public void addAccountSecretParam(String secretParams) {
            try {
                if (!isTrustedUrl(trustedUrl)) {
                    return;
                }
                CookieHelper.updateCookies(activity, secretParams);
            } catch (Throwable t) {
                StabilityMonitor.getInstance().reportThrowable(t, true);
            }
        }

        @JavascriptInterface
        public void onVivoAccountLogin(String json) {
            try {
                if (!isTrustedUrl(trustedUrl)) {
                    return;
                }
                loggedIn.set(true);
                final String cookies = CookieHelper.getCookie2(json);
                final ModuleInfo moduleInfo = CookieHelper.parseOrder(json);
                LoginManager.getInstance().setLoginInfo(moduleInfo);
                ModuleRegistry.getInstance().register(appId, moduleInfo, null);
                ThreadUtils.runOnUiThread(new SafetyTask() {
                    @Override
                    public void doTask() {
                        LoginManager.getInstance().notifyLoginResult(0, moduleInfo, -1);
                        PayManager.getInstance().applyConfigJson(json);
                        finishPage();
                    }
                });

                ThreadUtils.runOnWorkerThread(new SafetyTask() {
                    @Override
                    public void doTask() {
                        CookieSyncManager2.getInstance(activity).saveCookies(moduleInfo, cookies);
                    }
                });
            } catch (Throwable t) {
                StabilityMonitor.getInstance().reportThrowable(t, true);
            }
        }

        @JavascriptInterface
        public void onVivoAccountLogout(int type) {
            try {
                if (!isTrustedUrl(trustedUrl)) {
                    return;
                }
                if (type == 1) {
                    clearAllCookie();
                    if (webView != null) {
                        CookieHelper.setSdkCookies(activity, loadedUrl);
                    }
                }
            } catch (Throwable t) {
                StabilityMonitor.getInstance().reportThrowable(t, true);
            }
        }

        @JavascriptInterface
        public void doAntiAddiction(String sdkkey, boolean isAdult) {
            LOG.i(decrypt_string.decrypt(new int[]{63839, 8, 58, 61, 30, 60, 43, 54, 41, 54, 43, 38}), decrypt_string.decrypt(new int[]{55531, 143, 132, 170, 133, 159, 130, 170, 143, 143, 130, 136, 159, 130, 132, 133}));
            try {
                if (!isTrustedUrl(trustedUrl)) {
                    return;
                }
                PluginManager.getInstance().init(activity.getApplicationContext(), sdkkey, isAdult);
            } catch (Throwable t) {
                StabilityMonitor.getInstance().reportThrowable(t, true);
            }
        }

        @JavascriptInterface
        public void close() {
            finishPage();
        }

        @JavascriptInterface
        public String getFingerCode() {
            try {
                if (!isTrustedUrl(trustedUrl)) {
                    return decrypt_string.decrypt(new int[]{49690});
                }
                return SdkManager.getInstance().getSecretaryId();
            } catch (Throwable t) {
                StabilityMonitor.getInstance().reportThrowable(t, true);
                return decrypt_string.decrypt(new int[]{49690});
            }
        }

        @JavascriptInterface
        public void onPayResult(int code, String orderId, String orderRes) {
            try {
                if (!isTrustedUrl(trustedUrl)) {
                    return;
                }
                PayManager.getInstance().setPayResult(code, orderId, orderRes);
            } catch (Throwable t) {
                StabilityMonitor.getInstance().reportThrowable(t, true);
            }
        }

        @JavascriptInterface
        public void forceKillGame() {
            try {
                if (!isTrustedUrl(trustedUrl)) {
                    return;
                }
                Helpers.killCurrentProcess();
            } catch (Throwable t) {
                StabilityMonitor.getInstance().reportThrowable(t, true);
            }
        }
    }
}
