/*
 * Hosts an ad's web page inside a layout component and lets page script start downloads, deep
 * links, event reports and visibility queries. bindAd stores the ad and its context, then
 * initWebView picks which JavaScript bridges to expose: the interact bridge in interact mode,
 * otherwise the download bridge plus the preload store when smart H5 is on. Bridge calls share the
 * ad fields and the downloadResult field, route clicks through ClickHandlerUtil or
 * startDownloadOrDeeplink, and end in reportClick or a WebCallback notice. setInteract and
 * setSmartH5 must be called before bindAd, because both the chosen bridges and the loaded URL
 * depend on them. In interact mode a main-thread handler drives a one-second tick, started by
 * resumeRefresh and stopped by pauseRefresh or destroy.
 */
package com.vivo.mobilead.unified.base.floating;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.net.http.SslError;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.webkit.DownloadListener;
import android.webkit.JavascriptInterface;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;

import com.common.decrypt_string;
import com.vivo.ad.config.AdData;
import com.vivo.ad.config.AdInfo;
import com.vivo.ad.config.AdKeyValue;
import com.vivo.advv.vaf.virtualview.core.IView;
import com.vivo.ic.webview.CommonWebView;
import com.vivo.ic.webview.HtmlWebChromeClient;
import com.vivo.mobilead.config.BaseComponentView;
import com.vivo.mobilead.model.AdClickInfo;
import com.vivo.mobilead.model.BackUrlInfo;
import com.vivo.mobilead.model.Constants;
import com.vivo.mobilead.net.RequestParams;
import com.vivo.mobilead.nnative.viewcallback.S5View;
import com.vivo.mobilead.parser.ResponseParser;
import com.vivo.mobilead.unified.base.callback.WebCallback;
import com.vivo.mobilead.unified.base.dispatch.AdContextHelper;
import com.vivo.mobilead.unified.base.view.js.InteractJsInterface;
import com.vivo.mobilead.util.AdDataUtil;
import com.vivo.mobilead.util.AdStyleUtils;
import com.vivo.mobilead.util.AppUtils;
import com.vivo.mobilead.util.ClickHandlerUtil;
import com.vivo.mobilead.util.DeepLinkResult;
import com.vivo.mobilead.util.DensityUtils;
import com.vivo.mobilead.util.ErrorReportHelper;
import com.vivo.mobilead.util.JsScriptUtil;
import com.vivo.mobilead.util.MonitorUtil;
import com.vivo.mobilead.util.ReportUtil;
import com.vivo.mobilead.util.VOpenLog;
import com.vivo.mobilead.util.message.AdClickCallback;
import com.vivo.mobilead.util.message.AdInteractionUtil;
import com.vivo.mobilead.util.message.EventMessage;
import com.vivo.mobilead.util.thread.SafeRunnable;
import com.vivo.mobilead.web.BaseWebViewClient;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements IView by forwarding measure and layout calls to the plain View methods, and passes
 * itself as the S5View to its own web view client.
 */
public class AdWebView extends BaseComponentView implements IView, S5View {
    private Context context;
    private AdData adInfo;
    private BackUrlInfo backUrlInfo;
    /**
     * Origin value handed to ClickHandlerUtil.handleClick; it stays 1 unless setFrom changes it.
     */
    private int fromType = 1;
    private int adPosition;
    private int sceneType;
    /**
     * Outcome of the latest bridge click, written by the streamDownloadApp overloads and
     * startDownloadOrDeeplink and read back in reportClick; -1 means nothing was opened.
     */
    private int downloadResult;
    private String adToken;
    /**
     * Exposed to page script in smart H5 mode and given flags through setPreloadFlag.
     */
    private RemoteStore preloadHandler = new RemoteStore();
    private boolean interactMode = false;
    private boolean smartH5Enabled = true;
    /**
     * Field initializers run after the superclass constructor, so this starts from the view's
     * initial visibility and afterwards follows window focus through focusListener.
     */
    private boolean windowFocused = getVisibility() == VISIBLE;
    /**
     * Nulled in destroy, which ends the tick loop and makes later pause or resume calls skip
     * scheduling.
     */
    private Handler mainHandler = new Handler(Looper.getMainLooper());
    private WebCallback webCallback;
    private String primaryText = decrypt_string.decrypt(new int[]{62901, 135});
    private String secondaryText = decrypt_string.decrypt(new int[]{6441, 29});
    private String tertiaryText = decrypt_string.decrypt(new int[]{1969, 132});

    // Ticks the callback every second while the interact page is active
    private SafeRunnable refreshRunnable = new SafeRunnable() {
        @Override
        public void safelyRun() {
            if (webCallback != null) {
                webCallback.onTimerTick();
            }
            // The runnable reposts itself, so one post keeps the chain alive until callbacks are
            // removed or the handler is nulled in destroy.
            if (mainHandler != null) {
                mainHandler.postDelayed(refreshRunnable, 1000);
            }
        }
    };

    /**
     * JavaScript bridge for smart H5 pages; the stored web view and api framework value are what
     * JsCallChecker uses to accept or refuse each download call.
     */
    private final class DownloadJsBridge {
        private CommonWebView webView;
        private int adType;

        public DownloadJsBridge(CommonWebView webView, int adType) {
            this.webView = webView;
            this.adType = adType;
        }

        @JavascriptInterface
        public String getDownloadBtnStr() {
            try {
                return AdDataUtil.getDownloadButtonText(context, adInfo);
            } catch (Exception e) {
                // If building the label throws, the message is logged as a warning and a fixed
                // fallback string is returned so the page still gets a value.
                String errorText = decrypt_string.decrypt(new int[]{53142, 220, 197, 223, 248, 226, 243, 228, 240, 247, 245,
                        243, 184, 241, 243, 226, 210, 249, 225, 248, 250, 249, 247, 242, 212, 226, 248, 197, 226, 228,
                        187, 187, 168}) +
                        e.getMessage();
                VOpenLog.w(decrypt_string.decrypt(new int[]{55231, 237, 218, 200, 222, 205, 219, 232, 218, 221, 233,
                        214, 218, 200})
                        , errorText);
                return decrypt_string.decrypt(new int[]{52027});
            }
        }

        @JavascriptInterface
        public void streamDownloadApp() {
            // A refused call returns before any callback is registered or any state changes.
            if (!JsCallChecker.isAllowed(adType, webView)) {
                return;
            }
            // Registers the listener first so messages raised during the click reach
            // downloadListener.
            AdInteractionUtil.registerCallback(adInfo, downloadListener);
            // Reset so a stale result from an earlier click is never reported with this one.
            downloadResult = -1;
            boolean isDlApp = AdStyleUtils.isAppAd(adInfo);
            AdClickInfo clickInfo = new AdClickInfo().setAdToken(adToken).setAdPosition(adPosition).setSceneType(sceneType).setClickView(AdWebView.this);
            // The handler utility takes the click when it can; otherwise the ad's app-ad flag is
            // recorded and the deep link or download path runs in this class.
            if (ClickHandlerUtil.canHandleClick(adInfo)) {
                downloadResult = ClickHandlerUtil.handleClick(context, adInfo, fromType, clickInfo);
            } else {
                clickInfo.setAppDownloadAd(isDlApp);
                downloadResult = startDownloadOrDeeplink(clickInfo);
            }
            // Action type 2 and click area -1 mark this no-argument call; the other overload takes
            // its action type from the page.
            clickInfo.setDownloadResult(downloadResult)
                    .setClickArea(-1)
                    .setActionType(2)
                    .setClickSource(Constants.ClickSource.WEB_VIEW);
            reportClick(clickInfo, decrypt_string.decrypt(new int[]{12466, 128}));
        }

        @JavascriptInterface
        public void streamDownloadApp(int sceneType, boolean isDlApp) {
            if (!JsCallChecker.isAllowed(adType, webView)) {
                return;
            }
            AdInteractionUtil.registerCallback(adInfo, downloadListener);
            downloadResult = -1;
            AdClickInfo clickInfo = new AdClickInfo().setAdToken(adToken).setAdPosition(adPosition).setSceneType(AdWebView.this.sceneType).setClickView(AdWebView.this);
            if (ClickHandlerUtil.canHandleClick(adInfo)) {
                downloadResult = ClickHandlerUtil.handleClick(context, adInfo, fromType, clickInfo);
            } else {
                clickInfo.setAppDownloadAd(isDlApp);
                downloadResult = startDownloadOrDeeplink(clickInfo);
            }
            clickInfo.setDownloadResult(downloadResult)
                    .setClickSource(Constants.ClickSource.WEB_VIEW)
                    .setClickArea(-1)
                    .setActionType(sceneType);
            reportClick(clickInfo, decrypt_string.decrypt(new int[]{57656, 10}));
        }

    }

    public void setFrom(int fromType) {
        this.fromType = fromType;
    }

    public void setInteract(boolean interactMode) {
        this.interactMode = interactMode;
    }

    /**
     * Acts only in interact mode: builds a small JSON message carrying the mute flag, wraps it
     * between two fixed script pieces and hands the result to loadUrl so the page receives it.
     */
    public void setMute(boolean mute) {
        if (interactMode) {
            JSONObject jsonObject = new JSONObject();
            try {
                jsonObject.put(decrypt_string.decrypt(new int[]{64653, 249, 244, 253, 232}),
                        decrypt_string.decrypt(new int[]{55516, 177, 169, 168, 185, 184, 159, 180, 189, 178, 187, 185}));
                jsonObject.put(decrypt_string.decrypt(new int[]{36911, 95, 78, 93, 78, 66, 92}), mute);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            String script = jsonObject.toString();
            String format = decrypt_string.decrypt(new int[]{27959, 93, 86, 65, 86, 68, 84, 69, 94, 71, 67, 13, 71, 91, 86, 78,
                    86, 85, 91, 82, 100, 115, 124, 25, 83, 94, 68, 71, 86, 67, 84, 95, 23, 31, 16}) + script + decrypt_string.decrypt(new int[]{6338, 229, 235});
            loadUrl(format);
        }
    }

    /**
     * Ignored unless smart H5 is on, so the preload store only receives flags in that mode.
     */
    public void setPreloadFlag(int enabled) {
        if (smartH5Enabled) {
            preloadHandler.setFlag(enabled);
        }
    }

    /**
     * Read by initWebView and bindAd, so it must be set before bindAd to change which bridges and
     * URL are used.
     */
    public void setSmartH5(boolean smartH5) {
        this.smartH5Enabled = smartH5;
    }

    public void setWebCallback(WebCallback webCallback) {
        this.webCallback = webCallback;
    }

    /**
     * Web view client that forwards page finish and load errors to the WebCallback and injects the
     * ad config's script when content first becomes visible.
     */
    private class CustomWebViewClient extends BaseWebViewClient {

        public CustomWebViewClient(Context context, final AdWebView webView, S5View s5View, boolean showH5, boolean isLogin, AdData adData) {
            super(context, webView, s5View, showH5, isLogin, adData);
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            if (webCallback != null) {
                webCallback.onPageFinished(url);
            }
        }

        @Override
        public void onPageCommitVisible(WebView view, String url) {
            // Runs only with smart H5 on and an ad config present; the script comes from
            // JsScriptUtil using the config's inject script and params, and its result is ignored.
            if (smartH5Enabled) {
                if (adInfo != null && adInfo.getAdConfig() != null) {
                    String jsScript = JsScriptUtil.build(AdWebView.this.getContext(), adInfo.getAdConfig().getInjectScript(), adInfo.getAdConfig().getInjectParams());
                    view.evaluateJavascript(jsScript, null);
                }
            }
        }

        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            // The base client handles the error first; the callback then gets a generic load-error
            // notice with no code or URL.
            super.onReceivedError(view, errorCode, description, failingUrl);
            if (webCallback != null) {
                webCallback.onLoadError();
            }

        }

        @Override
        public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
            super.onReceivedSslError(view, handler, error);
            if (webCallback != null) {
                webCallback.onLoadError();
            }

        }
    }

    /**
     * Receives interaction messages registered by the download bridge and passes them on only when
     * an Activity can be found from this view's context; otherwise the message is dropped.
     */
    private AdClickCallback downloadListener = new AdClickCallback() {
        @Override
        public void onMessage(EventMessage message) {
            Activity activity = AdContextHelper.getActivity(getContext());
            if (activity != null) {
                AdInteractionUtil.handleMessage(message, adInfo, activity);
            }
        }
    };

    private InteractJsInterface jsInterface = new InteractJsInterface() {
        @JavascriptInterface
        public void reportAdEvent(String eventType, String eventParams) {
            // Checked against the ad config's api framework, falling back to 1, on every call.
            if (!JsCallChecker.isAllowed(resolveApiFramework(), AdWebView.this)) {
                return;
            }
            ReportUtil.reportJSEvent(adInfo, eventType, eventParams);
        }

        @JavascriptInterface
        public Boolean isViewable() {
            // True only while the view is visible and its window has focus.
            return getVisibility() == VISIBLE && windowFocused;
        }

        @JavascriptInterface
        public void downloadApp() {
            if (!JsCallChecker.isAllowed(resolveApiFramework(), AdWebView.this)) {
                return;
            }
            // Requires bindAd to have set adInfo, whose id and click mark are used directly here.
            boolean isDownloadApp = AdStyleUtils.isAppAd(adInfo);
            AdClickInfo clickInfo = new AdClickInfo()
                    .setAutoClick(false)
                    .setAdToken(adToken)
                    .setAdId(adInfo.getAdId())
                    .setBackUrlInfo(backUrlInfo)
                    .setSceneType(sceneType)
                    .setAdPosition(adPosition)
                    .setClickView(AdWebView.this);
            // Marks the ad clicked before dispatch, then tells the callback the dispatch result,
            // the app-ad flag and the web view source.
            adInfo.markClicked();
            int clickResult = ClickHandlerUtil.dispatchClick(getContext(), adInfo, clickInfo);
            if (webCallback != null) {
                webCallback.onDownloadClick(clickResult, isDownloadApp, Constants.ClickSource.WEB_VIEW);
            }
        }
    };

    /**
     * Keeps windowFocused current for isViewable; added on attach and removed on detach and in
     * destroy.
     */
    private ViewTreeObserver.OnWindowFocusChangeListener focusListener = new ViewTreeObserver.OnWindowFocusChangeListener() {
        @Override
        public void onWindowFocusChanged(boolean hasFocus) {
            windowFocused = hasFocus;
        }
    };

    public AdWebView(Context context) {
        this(context, null);
    }

    public AdWebView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AdWebView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
    }

    /**
     * Stores the ad and its context, sets up bridges and clients, then loads one page: the
     * interact URL in interact mode, otherwise the landing page in smart H5 mode. With neither
     * mode on, nothing is loaded.
     */
    public void bindAd(AdData adData, String adToken, BackUrlInfo backUrlInfo, int sceneType, int adPosition) {
        this.adInfo = adData;
        this.backUrlInfo = backUrlInfo;
        this.adToken = adToken;
        this.adPosition = adPosition;
        this.sceneType = sceneType;
        initWebView(getContext(), adData);
        if (interactMode) {
            // No interact info or an empty URL leaves the view set up but blank.
            if (adData.getInteractInfo() == null || TextUtils.isEmpty(adData.getInteractInfo().getUrl())) {
                return;
            }
            String interactUrl = adData.getInteractInfo().getUrl();
            loadUrl(interactUrl);
            // After loading, ticks are stopped and the page is told it lacks focus, then unmuted;
            // resumeRefresh is what starts the ticks.
            pauseRefresh();
            setMute(false);
        } else if (smartH5Enabled) {
            String url = adData.getLandingPage();
            if (!TextUtils.isEmpty(url)) {
                HashMap<String, String> params = new HashMap<>();
                // The same query key gets one value for portrait and another for any other
                // orientation, appended to the landing URL by RequestParams.applyParams.
                int orientation = DensityUtils.getOrientation(context);
                if (orientation == Configuration.ORIENTATION_PORTRAIT) {
                    params.put(decrypt_string.decrypt(new int[]{21459, 164, 184, 156, 161, 186, 182, 189, 167, 178, 167,
                            186, 188, 189}), decrypt_string.decrypt(new int[]{27030, 167}));
                } else {
                    params.put(decrypt_string.decrypt(new int[]{21459, 164, 184, 156, 161, 186, 182, 189, 167, 178, 167,
                            186, 188, 189}), decrypt_string.decrypt(new int[]{12434, 162}));
                }
                url = RequestParams.applyParams(url, params);
            }
            // Checked again after applyParams; the preload flag is set and the preload script sent
            // before the landing page loads.
            if (!TextUtils.isEmpty(url)) {
                setPreloadFlag(1);
                loadPreloadScript();
                loadUrl(url);
            }
        }
    }

    /**
     * These IView measure and layout hooks delegate straight to this view's own methods.
     */
    @Override
    public int getComMeasuredWidth() {
        return getMeasuredWidth();
    }

    @Override
    public int getComMeasuredHeight() {
        return getMeasuredHeight();
    }

    @Override
    public void comLayout(int left, int top, int right, int bottom) {
        layout(left, top, right, bottom);
    }

    @Override
    public void measureComponent(int widthMeasureSpec, int heightMeasureSpec) {
        measure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    public void onComLayout(boolean changed, int left, int top, int right, int bottom) {
        onLayout(changed, left, top, right, bottom);
    }

    @Override
    public void onComMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    /**
     * Teardown order: drops three named script bridges, detaches from the parent, clears children
     * and the focus listener, cancels and nulls the handler, then lets the base class destroy the
     * web view. Later code that reads mainHandler checks it for null.
     */
    @Override
    public void destroy() {
        removeJavascriptInterface(decrypt_string.decrypt(new int[]{54354, 54, 61, 37, 60, 62, 61, 51, 54, 19, 54, 1, 49,
                32, 59, 34, 38}));
        removeJavascriptInterface(decrypt_string.decrypt(new int[]{48886, 183, 134, 134, 161, 147, 148, 183, 146, 181,
                154, 159, 147, 152, 130}));
        removeJavascriptInterface(decrypt_string.decrypt(new int[]{8236, 90, 69, 90, 67, 109, 72, 127, 104, 103}));
        if (getParent() instanceof ViewGroup) {
            ((ViewGroup) getParent()).removeView(this);
        }
        removeAllViews();
        unregisterFocusListener();
        if (mainHandler != null) {
            mainHandler.removeCallbacksAndMessages(null);
            mainHandler = null;
        }
        super.destroy();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // The listener is added on each attach and removed on each detach, so it is not left
        // registered while the view is off-window.
        ViewTreeObserver viewTreeObserver = getViewTreeObserver();
        if (viewTreeObserver != null) {
            viewTreeObserver.addOnWindowFocusChangeListener(focusListener);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        unregisterFocusListener();
    }

    private void initWebView(Context context, AdData adData) {
        // On API levels 11 up to 18, three interface names are removed before any bridge is added.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB &&
                Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
            removeJavascriptInterface(decrypt_string.decrypt(new int[]{29737, 90, 76, 72, 91, 74, 65, 107, 70, 81, 99,
                    72, 95, 72, 107, 91, 64, 77, 78, 76, 118}));
            removeJavascriptInterface(decrypt_string.decrypt(new int[]{60320, 193, 195, 195, 197, 211, 211, 201, 194,
                    201, 204, 201, 212, 217}));
            removeJavascriptInterface(decrypt_string.decrypt(new int[]{13333, 116, 118, 118, 112, 102, 102, 124, 119,
                    124, 121, 124, 97, 108, 65, 103, 116, 99, 112, 103, 102, 116, 121}));
        }
        // Defaults to 1 when the ad or its config is missing, the same fallback as
        // resolveApiFramework.
        int apiFramework = 1;
        if (adData != null && adData.getAdConfig() != null) {
            apiFramework = adData.getAdConfig().getApiFramework();
        }
        // Interact mode wins when both modes are on; with neither, no bridge is added.
        if (interactMode) {
            addJavascriptInterface(jsInterface, decrypt_string.decrypt(new int[]{8465, 103, 120, 103, 126, 80, 117, 66, 85, 90}));
        } else if (smartH5Enabled) {
            addJavascriptInterface(new DownloadJsBridge(this, apiFramework), decrypt_string.decrypt(new int[]{51236, 64, 75, 83, 74, 72, 75, 69, 64, 101, 64, 119, 71, 86, 77,
                    84, 80}));
            addJavascriptInterface(preloadHandler, decrypt_string.decrypt(new int[]{29154, 163, 146, 146, 181, 135, 128, 163, 134, 161, 142, 139, 135,
                    140, 150}));
        }
        setWebChromeClient(new HtmlWebChromeClient(context));
        setDownloadListener(new DownloadListener() {
            @Override
            public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
                // Reports each download the page starts, with 0 when isClick() is true and 1
                // otherwise.
                ReportUtil.reportWebViewDownload(adData, adToken, isClick() ? 0 : 1);
            }
        });
        // Passes false for both flags and this view as both the web view and the S5View.
        setWebViewClient(new CustomWebViewClient(context, this, this, false, false, adData));
    }

    /**
     * Reports a bridge click to MonitorUtil and ReportUtil; skipped when no ad is bound.
     */
    private void reportClick(AdClickInfo clickInfo, String adName) {
        if (adInfo == null) {
            return;
        }
        // -999 fills every coordinate slot because the click comes from script, not a touch;
        // MonitorUtil gets the click's scene type before it is overwritten below.
        MonitorUtil.reportClick(adInfo, Constants.MonitorSource.WEB_VIEW, -999, -999, -999, -999, -999, -999, -999, -999, adToken, clickInfo.sceneType, null);
        // The scene type is then forced to 1 and the shared downloadResult copied in, so the video
        // click report sees those values.
        clickInfo.setDownX(-999)
                .setDownY(-999)
                .setUpX(-999)
                .setUpY(-999)
                .setDownloadResult(downloadResult)
                .setAdToken(adToken)
                .setAdId(adInfo.getAdId())
                .setSceneType(1);
        ReportUtil.reportVideoAdClick(adInfo,
                AdDataUtil.getAppStatus(context, adInfo),
                clickInfo,
                String.valueOf(ResponseParser.ReportTypeConst.DEFAULT),
                false, adName);
    }

    /**
     * Returns 1 when the deep link opened and 2 when it failed and the download page was opened
     * instead. The app branch sets downloadResult directly and returns it. With neither a deep link
     * nor app details, -1 is returned.
     */
    private int startDownloadOrDeeplink(AdClickInfo clickInfo) {
        AdInfo adInfoParser = adInfo.getAppDetail();
        AdKeyValue deepLinkParam = adInfo.getDeepLink();
        String adId = adInfo.getAdId();
        clickInfo.setAdToken(adToken)
                .setSceneType(sceneType);
        // The deep link is tried only when its value is exactly 1; for example value 1 with a
        // failed open leads to the download page, a failure report with the error code, and a
        // return of 2.
        if (deepLinkParam != null && 1 == deepLinkParam.getValue()) {
            DeepLinkResult deepLinkResult = AppUtils.openDeepLink(context, adInfo, backUrlInfo, sceneType);
            if (deepLinkResult.success) {
                ReportUtil.reportAdDeepLink(adInfo, 0, 0,
                        decrypt_string.decrypt(new int[]{56005}),
                        adToken, -1, -1, adId);
                return 1;
            } else {
                AppUtils.openDownloadPage(getContext(), adInfo, clickInfo);
                ReportUtil.reportAdDeepLink(adInfo, 1, deepLinkResult.errorCode,
                        deepLinkResult.errorMessage, adToken, -1, -1, adId);
                return 2;
            }
        } else if (adInfoParser != null) {
            // Without a usable deep link, app details decide: an openable source launches the app
            // after an extra report and sets 1, otherwise the download page opens and sets 2.
            boolean canStartDownloadService = AppUtils.canOpenApp(getContext(), adInfoParser.getSource());
            if (canStartDownloadService) {
                ErrorReportHelper.report(adInfo, decrypt_string.decrypt(new int[]{27575, 132, 135, 135, 130, 135, 135, 133}), String.valueOf(sceneType));
                AppUtils.openApp(getContext(), adInfoParser.getSource(), adInfo, adToken, String.valueOf(adPosition), String.valueOf(sceneType));
                downloadResult = 1;
            } else {
                AppUtils.openDownloadPage(getContext(), adInfo, clickInfo);
                downloadResult = 2;
            }
            return downloadResult;
        }
        return -1;
    }

    /**
     * Only in smart H5 mode, sends a fixed script string through loadUrl; bindAd calls it just
     * before loading the landing page.
     */
    public void loadPreloadScript() {
        if (smartH5Enabled) {
            String preloadScript = decrypt_string.decrypt(new int[]{54567, 77, 70, 81, 70, 84, 68, 85, 78, 87, 83, 29, 78, 65, 15, 80,
                    78, 73, 67, 72, 80, 9, 87, 70, 64, 66, 99, 78, 84, 87, 75, 70, 94, 14, 92, 80, 78, 73, 67, 72, 80,
                    9, 87, 70, 64, 66, 99, 78, 84, 87, 75, 70, 94, 15, 14, 90});
            loadUrl(preloadScript);
        }
    }

    /**
     * Only in interact mode: cancels every pending handler task, which stops the tick loop, then
     * tells the page it lost focus.
     */
    public void pauseRefresh() {
        if (interactMode) {
            if (mainHandler != null) {
                mainHandler.removeCallbacksAndMessages(null);
            }
            notifyFocusChanged(false);
        }
    }

    public void resumeRefresh() {
        if (interactMode) {
            if (mainHandler != null) {
                // Removing first keeps a single tick chain; calling resume twice still leaves
                // exactly one tick pending 1000 ms later.
                mainHandler.removeCallbacksAndMessages(null);
                mainHandler.postDelayed(refreshRunnable, 1000);
            }
            notifyFocusChanged(true);
        }
    }

    /**
     * Sends the page a JSON message holding a type string and the visible flag, wrapped the same
     * way as in setMute; skipped outside interact mode.
     */
    public void notifyFocusChanged(boolean visible) {
        if (interactMode) {
            JSONObject jsonObject = new JSONObject();
            try {
                jsonObject.put(decrypt_string.decrypt(new int[]{43452, 200, 197, 204, 217}),
                        decrypt_string.decrypt(new int[]{1837, 91, 68, 94, 68, 79, 68, 65, 68, 89, 84, 110, 69, 76, 67,
                                74, 72}));
                jsonObject.put(decrypt_string.decrypt(new int[]{22962, 194, 211, 192, 211, 223, 193}), visible);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            String script = jsonObject.toString();
            String format = decrypt_string.decrypt(new int[]{318, 84, 95, 72, 95, 77, 93, 76, 87, 78, 74, 4, 78, 82, 95, 71, 95,
                    92, 82, 91, 109, 122, 117, 16, 90, 87, 77, 78, 95, 74, 93, 86, 30, 22, 25}) +
                    script +
                    decrypt_string.decrypt(new int[]{28537, 94, 80});
            loadUrl(format);
        }
    }

    /**
     * Only delegates; every script message in this class goes through here.
     */
    @Override
    public void loadUrl(String url) {
        super.loadUrl(url);
    }

    /**
     * Gives the interact bridge checks the same framework value that initWebView gave the download
     * bridge.
     */
    private int resolveApiFramework() {
        if (adInfo != null && adInfo.getAdConfig() != null) {
            return adInfo.getAdConfig().getApiFramework();
        }
        return 1;
    }

    /**
     * Called from both detach and destroy; the null check covers the case where no observer is
     * returned.
     */
    private void unregisterFocusListener() {
        ViewTreeObserver viewTreeObserver = getViewTreeObserver();
        if (viewTreeObserver != null) {
            viewTreeObserver.removeOnWindowFocusChangeListener(focusListener);
        }
    }
}
