/*
 * Drives a web end card page inside a video ad activity and reports its state to the page and to
 * trackers. When actionType is zero, handle registers a one-shot layout listener, builds the
 * trackers, the AdWebController and the JS bridge, and then configures the SSWebView's clients and
 * settings; any other actionType only shows the view. After that, loading, lifecycle and tracking
 * steps run through the public methods, or as handler messages 1 to 14, each of which maps to one
 * method. The web view is held only through a weak reference, so most steps re-read it and return
 * early once it is gone. Touch data is buffered until the page-state listener reports a successful
 * load.
 */
package com.bytedance.sdk.openadsdk.core.endcard.web;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.webkit.DownloadListener;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.bytedance.sdk.component.bridge.RequestManager;
import com.bytedance.sdk.component.workflow.annotation.Injectable;
import com.bytedance.sdk.component.workflow.annotation.Param;
import com.bytedance.sdk.component.oe.request.Request2;
import com.bytedance.sdk.component.inject.request.handler.RequestHandler;
import com.bytedance.sdk.component.utils.Logger2;
import com.bytedance.sdk.component.webview.WebViewHost;
import com.bytedance.sdk.component.widget.SSWebView;
import com.bytedance.sdk.openadsdk.core.AdWebController;
import com.bytedance.sdk.openadsdk.core.SdkConfig;
import com.bytedance.sdk.openadsdk.core.WebViewCleaner;
import com.bytedance.sdk.openadsdk.core.volume.ViewSizeProvider;
import com.bytedance.sdk.openadsdk.core.volume.WebPageStateListener;
import com.bytedance.sdk.openadsdk.core.volume.WebViewLifecycleCallback;
import com.bytedance.sdk.openadsdk.core.component.reward.control.RewardEndCardStatus;
import com.bytedance.sdk.openadsdk.core.component.reward.layout.TagAppender;
import com.bytedance.sdk.openadsdk.core.component.reward.activity.TTBaseVideoActivity;
import com.bytedance.sdk.openadsdk.core.config2.AdModel;
import com.bytedance.sdk.openadsdk.core.config2.VideoModelHolder;
import com.bytedance.sdk.openadsdk.core.device.AppLaunchUtils;
import com.bytedance.sdk.openadsdk.core.device.ViewUtils;
import com.bytedance.sdk.openadsdk.core.device.WebViewHelper;
import com.bytedance.sdk.openadsdk.core.download.bridge.AdTagLayouts;
import com.bytedance.sdk.openadsdk.core.endcard.param.EndCardParam;
import com.bytedance.sdk.openadsdk.core.jsbridge.GsonConverterConfig;
import com.bytedance.sdk.openadsdk.core.jsbridge.JsBridgeRegistry;
import com.bytedance.sdk.openadsdk.core.widget.webclient.AdWebChromeClient;
import com.bytedance.sdk.openadsdk.core.widget.webclient.AdWebViewClient;
import com.bytedance.sdk.openadsdk.core.widget.webclient.WebViewSettings;
import com.bytedance.sdk.openadsdk.core.event.WebPlayableTracker;
import com.bytedance.sdk.openadsdk.core.track.WebTrackerController;
import com.bytedance.sdk.openadsdk.listener.VideoEventListener;
import com.common.decrypt_string;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.atomic.AtomicBoolean;

import org.json.JSONException;
import org.json.JSONObject;

@Injectable
public class EndCardWebPresenter implements RequestHandler {

    @Param(key = "material_meta")
    private AdModel materialMeta;

    @Param(key = "activity")
    protected TTBaseVideoActivity activity;

    /**
     * When this is 1, updateLandingUrl adds an extra fixed query piece to the landing URL before
     * the size parameters.
     */
    @Param(key = "orientation")
    private int orientation;
    @Param(key = "is_reward")
    private boolean isReward;
    @Param(key = "event_tag")
    private String eventTag;
    @Param(key = "download_listener")
    private DownloadListener downloadListener;
    @Param(key = "extra_map")
    private Map<String, Object> extraMap;
    /**
     * Read only by onShow. A value of 1 makes the view transparent until onResume sets alpha back
     * to 1, and 2 slides it in from the bottom. Any other value shows it as is.
     */
    @Param(key = "show_type")
    private int showType;

    /**
     * Every web view access goes through this reference. It may be null, or cleared by
     * destroyWebView, and after that most methods return without doing anything.
     */
    @Param(key = "web_view")
    private WeakReference<SSWebView> webViewRef;

    @Param(key = "close_button")
    private View closeButton;

    /**
     * endCardWidth and endCardHeight are appended as query values to the landing URL in
     * updateLandingUrl, height first.
     */
    @Param(key = "end_card_width")
    private int endCardWidth;

    @Param(key = "end_card_height")
    private int endCardHeight;

    /**
     * A non-zero value makes handle skip all setup and only call onShow, so that path expects
     * setup to have run already.
     */
    @Param(key = "action_type")
    private int actionType;

    @Param(key = "end_card_param")
    private EndCardParam endCardParam;

    /**
     * Bitmaps served by interceptLocalImage. The key is the request URL with its local prefix
     * replaced. The map is cleared in destroyWebView.
     */
    private final Map<String, Bitmap> bitmapCache = new HashMap<>();

    WebPlayableTracker playableTracker;

    /**
     * Counts requests that reach the WebResourceRequest overload of shouldInterceptRequest while
     * the ad has a non-empty resource cache key.
     */
    int interceptCount = 0;
    int reserved = 0;

    /**
     * Created in initWebComponents. Until then it is null, which is why every sender checks it
     * first.
     */
    protected AdWebController webEndCardManager;

    /** The page's JS bridge: its handlers act on webEndCardManager and the ad. */
    protected RequestManager jsBridge;
    /**
     * Set to null by releaseController, after which every tracking call in this class becomes a
     * no-op.
     */
    protected WebTrackerController trackerController;
    /**
     * errorCode and errorDescription hold the most recent error seen by the web view client. Each
     * later error overwrites them.
     */
    int errorCode = 0;
    String errorDescription = decrypt_string.decrypt(new int[]{17751});

    /**
     * loaded makes loadUrl run once. pageFinished becomes true only when the page-state listener
     * reports success.
     */
    protected boolean loaded = false;
    protected boolean pageFinished = false;
    protected AdWebViewClient webViewClient;

    /**
     * Starts true and is set false by the old-style error callback, by a main-frame resource
     * error, or by a main-frame HTTP error on the landing URL. Nothing here sets it back to true.
     */
    protected final AtomicBoolean pageOk = new AtomicBoolean(true);
    /**
     * Built by updateLandingUrl. It stays null or empty when the ad gives no source string.
     */
    protected String landingUrl;

    /**
     * The latest touch values that arrived before the page finished loading. The pending flag
     * tells the page-state listener to replay them once.
     */
    private boolean pendingSizeReport;
    private double touchX;
    private double touchWidthRatio;
    private double touchY;
    private double touchUpY;
    private String touchExtra;

    /**
     * Runs on the looper of the thread that built this object. Each what value from 1 to 14 calls
     * one method, and any other value is ignored.
     */
    private Handler handler = new Handler(Looper.myLooper()) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1:
                    destroyWebView();
                    break;
                case 2:
                    loadUrl();
                    break;
                case 3:
                    updateTimeline();
                    break;
                case 4:
                    hideWebView();
                    break;
                case 5:
                    releaseController();
                    break;
                case 6:
                    onPause();
                    break;
                case 7:
                    onHide();
                    break;
                case 8:
                    onFinishPlay();
                    break;
                case 9:
                    onResume();
                    break;
                case 10:
                    notifyStart();
                    break;
                case 11:
                    notifyResume();
                    break;
                case 12:
                    notifyVideoPause();
                    break;
                case 13:
                    notifyVideoComplete();
                    break;
                case 14:
                    callJs();
                    break;
            }
        }
    };

    /**
     * Reports the web view's measured size, falling back to the screen size when the view is gone
     * or not measured yet. For example, before the first layout getMeasuredWidth returns 0, so the
     * screen width is used.
     */
    protected ViewSizeProvider viewSizeProvider = new ViewSizeProvider() {
        @Override
        public int getHeight() {
            SSWebView webView = null;
            if (webViewRef != null) {
                webView = webViewRef.get();
            }
            int height = webView != null ? webView.getMeasuredHeight() : -1;
            return height > 0 ? height : ViewUtils.getScreenHeight(activity);
        }

        @Override
        public int getWidth() {
            SSWebView webView = null;
            if (webViewRef != null) {
                webView = webViewRef.get();
            }
            int width = webView != null ? webView.getMeasuredWidth() : -1;
            return width > 0 ? width : ViewUtils.getScreenWidth(activity);
        }
    };

    /**
     * Handed to the controller so it can pause and restore the web view. Both calls do nothing
     * once the weak reference no longer yields a view.
     */
    protected WebViewLifecycleCallback lifecycleCallback = new WebViewLifecycleCallback() {
        @Override
        public void onPause() {
            SSWebView ssWebView = null;
            if (webViewRef != null) {
                ssWebView = webViewRef.get();
            }
            if (ssWebView == null) {
                return;
            }
            ssWebView.onWebPause();
        }

        @Override
        public void onRestore() {
            SSWebView ssWebView = null;
            if (webViewRef != null) {
                ssWebView = webViewRef.get();
            }
            if (ssWebView == null) {
                return;
            }
            ssWebView.onWebRestore();
        }
    };

    /**
     * Shared by slideIn and fadeOutHide, so while either animation runs the other returns at once.
     * Each animation's end listener resets it to false.
     */
    protected AtomicBoolean animating = new AtomicBoolean(false);

    @Override
    public boolean handle(Map<String, Object> params, Map<String, Object> extras, Request2 request) {
        // Any non-zero action type only shows the view.
        if (actionType != 0) {
            onShow();
            return true;
        }
        // The layout listener fires at a later layout pass, by which time initWebComponents has
        // created the controller that sendViewSize needs. initWebComponents must run before
        // setupWebView, because the web view and chrome clients are built with webEndCardManager
        // and playableTracker.
        addLayoutListener();
        initWebComponents();
        setupWebView();
        applyEndCardParam();
        return true;
    }

    /**
     * Returns when no end card parameter was supplied.
     */
    private void applyEndCardParam() {
        if (endCardParam == null) {
            return;
        }
        endCardParam.bind(new EndCardParam() {});
    }

    /**
     * Forwards a page load result to the tracker. Only the page-state listener calls it, and only
     * once the video model is ready.
     */
    public void onWebLoadResult(boolean success, int errorCode, String errorMsg) {
        if (trackerController == null) {
            return;
        }
        if (success) {
            trackerController.onLoadSuccess();
        } else {
            trackerController.onLoadFailed(errorCode, errorMsg);
        }
    }

    /**
     * Reports the web view's size once, on the first global layout after setup.
     */
    protected void addLayoutListener() {
        if (webViewRef == null) {
            return;
        }
        SSWebView webView = webViewRef.get();
        if (webView == null) {
            return;
        }
        webView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                if (webView == null || webView.getViewTreeObserver() == null) {
                    return;
                }
                // 移除监听器，避免重复触发布局事件
                webView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                // The listener has already been removed, so if the view is not visible at this
                // layout, this path never sends a size.
                int width = webView.getMeasuredWidth();
                int height = webView.getMeasuredHeight();
                if (webView.getVisibility() == View.VISIBLE) {
                    sendViewSize(width, height);
                }
            }
        });
    }

    /**
     * Sends width and height to the page as one event. It is skipped when the controller is
     * missing or the activity is finishing, and JSON failures are only printed.
     */
    private void sendViewSize(int width, int height) {
        if (webEndCardManager == null || activity.isFinishing()) {
            return;
        }
        try {
            JSONObject obj = new JSONObject();
            obj.put(decrypt_string.decrypt(new int[]{46415, 56, 38, 43, 59, 39}), width);
            obj.put(decrypt_string.decrypt(new int[]{47373, 101, 104, 100, 106, 101, 121}), height);
            webEndCardManager.sendEvent(decrypt_string.decrypt(new int[]{49794, 240, 231, 241, 235, 248, 231}), obj);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds the trackers, the controller and the JS bridge around the current web view. It does
     * nothing when the view is gone.
     */
    public void initWebComponents() {
        if (webViewRef == null) {
            return;
        }
        SSWebView webView = webViewRef.get();
        if (webView == null) {
            return;
        }
        // The same remark object is given to the tracker and then filled by putExtra.
        JSONObject remark = new JSONObject();

        trackerController = new WebTrackerController(eventTag, materialMeta, remark);
        trackerController.putExtra(remark, decrypt_string.decrypt(new int[]{51755, 92, 78, 73, 93, 66, 78, 92, 116, 88, 68, 94, 89, 72, 78}), 2);
        playableTracker = new WebPlayableTracker(materialMeta, webView).setAutoTrack(true);
        playableTracker.setReportEnabled(true);
        // updateLandingUrl must run before setTag, because hasQueryFlag parses landingUrl to
        // choose between the three tags.
        updateLandingUrl();
        playableTracker.setTag(hasQueryFlag() ? decrypt_string.decrypt(new int[]{47832, 180, 185, 182, 188, 177, 182, 191, 168, 185, 191, 189, 135, 189, 182, 188, 187, 185, 170, 188}) : isReward ? decrypt_string.decrypt(new int[]{15401, 91, 76, 94, 72, 91, 77, 118, 76, 71, 77, 74, 72, 91, 77}) : decrypt_string.decrypt(new int[]{31387, 253, 238, 247, 247, 232, 248, 233, 254, 254, 245, 196, 254, 245, 255, 248, 250, 233, 255}));
        webEndCardManager = new AdWebController(activity) {
        };
        // Scene 7 is used for reward ads and 5 otherwise. The video event listener is a field
        // initialised during construction, so it is non-null here.
        webEndCardManager
                .setWebView(webView)
                .setAdModel(materialMeta)
                .setLogExtra(materialMeta.getLogExtra())
                .setSlotType(materialMeta.getSlotType())
                .setScene(isReward ? 7 : 5)
                .setViewSizeProvider(viewSizeProvider)
                .setTitle(AppLaunchUtils.getTitle(materialMeta))
                .setContentWebView(webView)
                .setTagType(AdTagLayouts.getTagType(materialMeta))
                .setTrackerController(trackerController)
                .setEventTag(eventTag)
                .setExtraMap(extraMap)
                .setLifecycleCallback(lifecycleCallback)
                .setCloseButton(closeButton)
                .setVideoEventListener(videoEventListener);
        webEndCardManager.setPageStateListener(pageStateListener);
        // If this method runs again, execute is called on the old bridge before a new one replaces
        // it.
        if (jsBridge != null) {
            jsBridge.execute();
        }
        jsBridge = RequestManager.builder(webView).setConfig(new GsonConverterConfig()).markStarted().build();
        // Registers all bridge handlers against this activity, web view, controller and ad.
        JsBridgeRegistry.registerAll(jsBridge, activity, webView, webEndCardManager, materialMeta);
    }

    /**
     * The base URL comes from VideoModelHolder.getVideoTitle. Both branches below then append
     * height, width and endcard scale in that order, and differ only in the leading separator
     * piece chosen by the same contains check. For example, height 1920, width 1080 and scale 1.0f
     * give the height piece with 1920, then the width piece with 1080, then the scale piece with
     * 1.0. An empty or null source leaves landingUrl unchanged.
     */
    private void updateLandingUrl() {
        landingUrl = VideoModelHolder.getVideoTitle(materialMeta);
        float approval = materialMeta.getEndCardScale();
        if (!TextUtils.isEmpty(landingUrl)) {
            // This contains check runs before any suffix is added, and the one below sees the URL
            // with that suffix included.
            if (orientation == 1) {
                if (landingUrl.contains(decrypt_string.decrypt(new int[]{55040, 63}))) {
                    landingUrl = landingUrl + decrypt_string.decrypt(new int[]{16643, 37, 108, 113, 106, 102, 109, 119, 98, 119, 106, 108, 109, 62, 115, 108, 113, 119, 113, 98, 106, 119});
                } else {
                    landingUrl = landingUrl + decrypt_string.decrypt(new int[]{46510, 145, 193, 220, 199, 203, 192, 218, 207, 218, 199, 193, 192, 147, 222, 193, 220, 218, 220, 207, 199, 218});
                }
            }
            if (!landingUrl.contains(decrypt_string.decrypt(new int[]{55040, 63}))) {
                landingUrl = landingUrl + decrypt_string.decrypt(new int[]{2224, 143, 216, 213, 217, 215, 216, 196, 141}) + endCardHeight + decrypt_string.decrypt(new int[]{35567, 201, 152, 134, 139, 155, 135, 210}) + endCardWidth + decrypt_string.decrypt(new int[]{64137, 175, 232, 250, 249, 236, 234, 253, 214, 251, 232, 253, 224, 230, 180}) + approval;
            } else {
                landingUrl = landingUrl + decrypt_string.decrypt(new int[]{48635, 221, 147, 158, 146, 156, 147, 143, 198}) + endCardHeight + decrypt_string.decrypt(new int[]{35567, 201, 152, 134, 139, 155, 135, 210}) + endCardWidth + decrypt_string.decrypt(new int[]{64137, 175, 232, 250, 249, 236, 234, 253, 214, 251, 232, 253, 224, 230, 180}) + approval;
            }
            // Tags are appended last, after the size parameters.
            landingUrl = TagAppender.appendTags(landingUrl);
        }
    }

    /**
     * Installs the web view client, settings, chrome client and download listener. It expects
     * initWebComponents to have run, because the clients take its controller and playable tracker.
     */
    public void setupWebView() {
        if (webViewRef == null) {
            return;
        }
        SSWebView webView = webViewRef.get();
        if (webView == null) {
            return;
        }
        webViewClient = new AdWebViewClient(activity, webEndCardManager, materialMeta.getLogExtra(), playableTracker) {

            @Override
            public WebResourceResponse shouldInterceptRequest(WebView webView, String url) {
                WebResourceResponse intercepted = interceptLocalImage(url);
                if (intercepted != null) {
                    return intercepted;
                }
                return super.shouldInterceptRequest(webView, url);
            }

            @Override
            public WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {
                try {
                    String url = request.getUrl().toString();

                    if (materialMeta == null) {
                        return super.shouldInterceptRequest(view, url);
                    }
                    WebResourceResponse intercepted = interceptLocalImage(url);
                    if (intercepted != null) {
                        return intercepted;
                    }
                    // Both branches delegate to the base client with the URL. A non-empty cache
                    // key only adds one to interceptCount.
                    if (TextUtils.isEmpty(materialMeta.getResourceCacheKey())) {
                        return super.shouldInterceptRequest(view, url);
                    } else {
                        EndCardWebPresenter.this.interceptCount++;
                    }
                    return super.shouldInterceptRequest(view, url);
                } catch (Throwable ignored) {
                }
                return super.shouldInterceptRequest(view, request);
            }

            @Override
            public void onReceivedError(WebView webView, int code, String description, String failingUrl) {
                pageOk.set(false);
                errorCode = code;
                errorDescription = description;
                if (trackerController != null) {
                    try {
                        JSONObject errorInfo = new JSONObject();
                        // The code and description fields are only filled on API 23 and above.
                        // Older builds report an empty JSON object.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                            errorInfo.put(decrypt_string.decrypt(new int[]{41938, 177, 189, 182, 183}), code);
                            errorInfo.put(decrypt_string.decrypt(new int[]{42744, 149, 139, 159}), description);
                        }
                        trackerController.onWebError(errorInfo);
                    } catch (JSONException ignored) {
                    }
                }
                super.onReceivedError(webView, code, description, failingUrl);
            }

            @Override
            public void onReceivedError(WebView webView, WebResourceRequest webResourceRequest, WebResourceError webResourceError) {
                // Only main-frame errors mark the page as failed, but errorCode and
                // errorDescription are overwritten for every failing resource.
                if (webResourceRequest.isForMainFrame()) {
                    pageOk.set(false);
                }
                if (trackerController != null) {
                    try {
                        JSONObject errorInfo = new JSONObject();
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                            errorInfo.put(decrypt_string.decrypt(new int[]{16572, 223, 211, 216, 217}), webResourceError.getErrorCode());
                            errorInfo.put(decrypt_string.decrypt(new int[]{36978, 31, 1, 21}), webResourceError.getDescription());
                        }
                        trackerController.onWebError(errorInfo);
                    } catch (JSONException ignored) {
                    }
                }
                errorCode = webResourceError.getErrorCode();
                errorDescription = String.valueOf(webResourceError.getDescription());
                super.onReceivedError(webView, webResourceRequest, webResourceError);
            }

            @Override
            public void onReceivedHttpError(WebView webView, WebResourceRequest webResourceRequest, WebResourceResponse webResourceResponse) {
                if (trackerController != null) {
                    try {
                        JSONObject errorInfo = new JSONObject();
                        // Status fields are added only on API 21 and above. The error is reported
                        // for every failing request, sub-resources included.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                            errorInfo.put(decrypt_string.decrypt(new int[]{21250, 97, 109, 102, 103}), webResourceResponse.getStatusCode());
                            errorInfo.put(decrypt_string.decrypt(new int[]{30569, 4, 26, 14}), webResourceResponse.getReasonPhrase());
                        }
                        trackerController.onWebError(errorInfo);
                    } catch (JSONException ignored) {
                    }
                }
                // Only an HTTP error on the landing URL itself can change pageOk and the stored
                // error. Other failing URLs only reach the tracker.
                if (landingUrl.equals(String.valueOf(webResourceRequest.getUrl()))) {
                    if (webResourceRequest.isForMainFrame()) {
                        pageOk.set(false);
                    }
                    if (webResourceResponse != null) {
                        errorCode = webResourceResponse.getStatusCode();
                        errorDescription = decrypt_string.decrypt(new int[]{55063, 120, 121, 69, 114, 116, 114, 126, 97, 114, 115, 95, 99, 99, 103, 82, 101, 101, 120, 101});
                    }
                }
                super.onReceivedHttpError(webView, webResourceRequest, webResourceResponse);
            }

            @Override
            public void onPageFinished(WebView webView, String url) {
                // Each page callback updates the tracker before delegating to the base client.
                if (trackerController != null) {
                    trackerController.onPageFinished();
                }
                super.onPageFinished(webView, url);
            }

            @Override
            public void onPageStarted(WebView webView, String url, Bitmap bitmap) {
                if (trackerController != null) {
                    trackerController.onPageStarted();
                }
                super.onPageStarted(webView, url, bitmap);
            }
        };
        webView.setWebViewClient(webViewClient);
        // Settings are applied after the client is attached, and the background is set to white.
        setupWebSettings(webView);
        webView.setBackgroundColor(Color.WHITE);
        webView.setDisplayZoomControls(false);
        // This override only delegates to the base chrome client.
        webView.setWebChromeClient(new AdWebChromeClient(webEndCardManager, playableTracker) {
            @Override
            public void onProgressChanged(WebView webView, int progress) {
                super.onProgressChanged(webView, progress);
            }
        });
        webView.setDownloadListener(downloadListener);
    }

    /**
     * Turns hardware acceleration and zoom off, appends the ad's user-agent suffix and resets text
     * zoom. It also allows mixed content on API 21 and above and uses no layer type below API 24.
     */
    protected void setupWebSettings(SSWebView webView) {
        if (webView == null) {
            return;
        }
        WebViewSettings.create(activity)
                .setHardwareAccelerated(false)
                .setSupportZoom(false)
                .apply(webView);
        WebViewHelper.appendUserAgent(webView, SdkConfig.USER_AGENT_NAME, AdModel.getUaSuffix(materialMeta));
        ViewUtils.resetTextZoom((WebViewHost) webView);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            webView.setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
        }

        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
            webView.setLayerType(View.LAYER_TYPE_NONE, null);
        }
    }

    /**
     * True only when landingUrl parses and its query names include one specific key. A null URL
     * returns false, and so does any exception, such as a URI that is not hierarchical.
     */
    protected boolean hasQueryFlag() {
        if (landingUrl == null) {
            return false;
        }
        try {
            Set<String> keys = Uri.parse(landingUrl).getQueryParameterNames();
            return keys.contains(decrypt_string.decrypt(new int[]{43073, 50, 41, 46, 54, 30, 45, 32, 47, 37, 40, 47, 38, 49, 32, 38, 36}));
        } catch (Exception e) {
        }
        return false;
    }

    /**
     * Loads landingUrl once. If the view is gone, loaded stays false and nothing is loaded.
     */
    public void loadUrl() {
        if (webViewRef == null) {
            return;
        }
        SSWebView webView = webViewRef.get();
        if (webView == null) {
            return;
        }
        if (loaded) {
            return;
        }
        webView.loadUrl(landingUrl);
        loaded = true;
    }

    /**
     * Makes the view visible, applies the showType effect, then tells the controller and the page
     * that the card is shown, viewable and in focus.
     */
    public void onShow() {
        if (webViewRef == null) {
            return;
        }
        SSWebView webView = webViewRef.get();
        if (webView == null) {
            return;
        }
        ViewUtils.setVisibilitySafe(webView, View.VISIBLE);

        if (showType == 1) {
            ViewUtils.setViewAlpha(webView, 0.0f);
        }
        if (showType == 2) {
            slideIn();
        }
        if (webEndCardManager != null) {
            webEndCardManager.notifyShow(AppLaunchUtils.getTitle(materialMeta), false);
        }
        notifyVisible(true);
        setActive(true);
        notifyVisibleAndFocus(false, true);
    }

    /**
     * Sends 1 or 0 for the visibility flag to the page. It is skipped when the controller is
     * missing or the activity is finishing.
     */
    public void notifyVisible(boolean visible) {
        if (webEndCardManager == null || activity.isFinishing()) {
            return;
        }
        try {
            JSONObject object = new JSONObject();
            object.put(decrypt_string.decrypt(new int[]{15021, 219, 196, 200, 218, 254, 217, 204, 217, 216, 222}), visible ? 1 : 0);
            webEndCardManager.sendEvent(decrypt_string.decrypt(new int[]{20818, 36, 59, 55, 37, 51, 48, 62, 55, 17, 58, 51, 60, 53, 55}), object);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Callers pass false then true when the card is shown, and true then false when it is hidden.
     */
    public void notifyVisibleAndFocus(boolean visible, boolean focus) {
        if (webEndCardManager == null || activity.isFinishing()) {
            return;
        }
        try {
            JSONObject object = new JSONObject();
            object.put(decrypt_string.decrypt(new int[]{19758, 75, 64, 74, 77, 79, 92, 74, 113, 67, 91, 90, 75}), visible);
            object.put(decrypt_string.decrypt(new int[]{26567, 162, 169, 163, 164, 166, 181, 163, 152, 180, 175, 168, 176}), focus);
            webEndCardManager.sendEvent(decrypt_string.decrypt(new int[]{36880, 117, 126, 116, 115, 113, 98, 116, 79, 115, 127, 126, 100, 98, 127, 124, 79, 117, 102, 117, 126, 100}), object);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Sets the controller's viewable flag, with the same guards as the event senders.
     */
    public void setActive(boolean active) {
        if (webEndCardManager != null && !activity.isFinishing()) {
            try {
                webEndCardManager.setViewable(active);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * getAndSet returns the previous flag, so a call made while an animation is running returns at
     * once.
     */
    private void slideIn() {
        if (animating.getAndSet(true)) {
            return;
        }
        if (webViewRef == null) {
            return;
        }
        SSWebView webView = webViewRef.get();

        try {
            // Moves the view up from one screen height below to 0 over 1000 ms. Any failure is
            // printed.
            ObjectAnimator moveIn = ObjectAnimator.ofFloat(webView, decrypt_string.decrypt(new int[]{39968, 84, 82, 65, 78, 83, 76, 65, 84, 73, 79, 78, 121}), ViewUtils.getScreenHeight(activity), 0);
            moveIn.setInterpolator(new AccelerateDecelerateInterpolator());
            moveIn.setDuration(1000);
            moveIn.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    animating.set(false);
                }
            });
            moveIn.start();
        } catch(Throwable tr) {
            tr.printStackTrace();
        }
    }

    /**
     * Before the page has finished loading, only the latest set of values is kept, because each
     * call overwrites the previous ones. They are sent once the page-state listener reports
     * success.
     */
    public void sendTouchData(double startX, double widthRatio, double startY, double endY, String extra) {
        if (webEndCardManager == null || activity.isFinishing()) {
            return;
        }
        // Page not loaded yet: keep the values, they are sent once it has loaded
        if (!pageFinished) {
            touchX = startX;
            touchWidthRatio = widthRatio;
            touchUpY = endY;
            touchY = startY;
            touchExtra = extra;
            pendingSizeReport = true;
            return;
        }
        try {
            JSONObject eventData = new JSONObject();
            eventData.put(decrypt_string.decrypt(new int[]{1671, 255}), startX);
            eventData.put(decrypt_string.decrypt(new int[]{37308, 197}), widthRatio);
            eventData.put(decrypt_string.decrypt(new int[]{49551, 248, 230, 235, 251, 231}), startY);
            eventData.put(decrypt_string.decrypt(new int[]{47821, 165, 168, 164, 170, 165, 185}), endY);
            eventData.put(decrypt_string.decrypt(new int[]{45760, 182, 169, 164, 165, 175, 134, 178, 161, 173, 165, 139, 165, 185}), extra);
            webEndCardManager.sendEvent(decrypt_string.decrypt(new int[]{29019, 62, 53, 63, 56, 58, 41, 63, 15, 41, 58, 53, 40, 61, 52, 41, 54}), eventData);
        } catch (JSONException ignored) {
        }
    }

    /**
     * On success, sets pageFinished before replaying buffered touch data. The replay therefore
     * goes through sendTouchData's send path instead of being buffered again.
     */
    private final WebPageStateListener pageStateListener = new WebPageStateListener() {

        @Override
        public void onPageLoaded(boolean success, int code, String message) {
            String result = decrypt_string.decrypt(new int[]{5200, 51, 63, 52, 53, 109}) + code + decrypt_string.decrypt(new int[]{794, 58, 119, 105, 125, 39}) + message + decrypt_string.decrypt(new int[]{29833, 169, 224, 250, 219, 236, 231, 237, 236, 251, 218, 252, 234, 180}) + success;
            Logger2.debug(decrypt_string.decrypt(new int[]{19504, 85, 94, 84, 16, 83, 81, 66, 84, 16, 92, 95, 81, 84, 16, 86, 89, 94, 89, 67, 88, 10, 16}), result);
            if (success) {
                pageFinished = true;
                if (pendingSizeReport) {
                    sendTouchData(touchX, touchWidthRatio, touchY, touchUpY, touchExtra);
                    pendingSizeReport = false;
                }
            }
            // The load result reaches the tracker only when the video model is ready, so earlier
            // results are only logged.
            if (VideoModelHolder.isVideoReady(materialMeta)) {
                onWebLoadResult(success, code, message);
            }
        }
    };

    /**
     * Serves a cached bitmap for URLs that start with a local prefix. The cache key is the URL
     * with that prefix replaced. The bitmap is re-encoded as PNG on each request; PNG ignores the
     * quality value. A miss returns null so the caller falls through to the base client.
     */
    private WebResourceResponse interceptLocalImage(String url) {
        String prefix = decrypt_string.decrypt(new int[]{16293, 198, 214, 207, 198, 201, 204, 192, 203, 209, 204, 200, 194, 159, 138, 138});
        if (url.startsWith(prefix)) {
            String realUrl = url.replace(prefix, decrypt_string.decrypt(new int[]{13588}));
            Bitmap bitmap = bitmapCache.get(realUrl);
            if (bitmap != null) {
                ByteArrayOutputStream bos = new ByteArrayOutputStream();
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, bos);
                byte[] bitmapdata = bos.toByteArray();
                ByteArrayInputStream bitmapStream = new ByteArrayInputStream(bitmapdata);
                return new WebResourceResponse(decrypt_string.decrypt(new int[]{38293, 225, 240, 237, 225, 186, 253, 225, 248, 249}), decrypt_string.decrypt(new int[]{39682, 87, 86, 68, 47, 58}), bitmapStream);
            }
        }
        return null;
    }

    /**
     * Stamps the playable tracker's end time with the current wall-clock time.
     */
    public void updateTimeline() {
        if (playableTracker != null) {
            playableTracker.setEndTime(System.currentTimeMillis());
        }
    }

    /**
     * While the activity is in the reward end card state, the view animates out. Otherwise it is
     * set to GONE at once.
     */
    public void hideWebView() {
        if (activity.getCurrentStatus() instanceof RewardEndCardStatus) {
            fadeOutHide();
            return;
        }
        if (webViewRef == null) {
            return;
        }
        ViewUtils.setVisibilitySafe(webViewRef.get(), View.GONE);
    }

    /**
     * Moves the view from 0 down by one screen height over 1000 ms, and only sets it to GONE when
     * the animation ends.
     */
    private void fadeOutHide() {
        if (animating.getAndSet(true)) {
            return;
        }
        if (webViewRef == null) {
            return;
        }
        final SSWebView webView = webViewRef.get();
        if (webView == null) {
            return;
        }
        ObjectAnimator moveOut = ObjectAnimator.ofFloat(webView, decrypt_string.decrypt(new int[]{2177, 245, 243, 224, 239, 242, 237, 224, 245, 232, 238, 239, 216}), 0, ViewUtils.getScreenHeight(activity));
        moveOut.setInterpolator(new AccelerateDecelerateInterpolator());
        moveOut.setDuration(1000);
        moveOut.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                ViewUtils.setVisibilitySafe(webView, View.GONE);
                animating.set(false);
            }
        });
        moveOut.start();
    }

    /**
     * Drops the tracker reference without releasing it, so later tracking calls do nothing.
     */
    public void releaseController() {
        trackerController = null;
    }

    /**
     * Pauses the web view, controller, playable tracker and client. A view that is still visible
     * stays viewable and keeps the shown events. A hidden or gone view sends the hidden events.
     */
    public void onPause() {
        WeakReference<SSWebView> ref = webViewRef;
        SSWebView webView = ref != null ? ref.get() : null;
        if (webView != null) {
            webView.onWebPause();
        }
        if (webEndCardManager != null) {
            webEndCardManager.pause();
            if (webView != null) {
                if (webView.getVisibility() == View.VISIBLE) {
                    webEndCardManager.setViewable(true);
                    notifyVisible(true);
                    notifyVisibleAndFocus(false, true);
                } else {
                    webEndCardManager.setViewable(false);
                    notifyVisible(false);
                    notifyVisibleAndFocus(true, false);
                }
            }
        }
        if (playableTracker != null) {
            playableTracker.onPause();
        }
        if (webViewClient != null) {
            webViewClient.setPaused(true);
        }
    }

    /**
     * Unlike onPause, this always marks the card as not viewable, leaves the playable tracker
     * running and calls the client's onPaused instead of setPaused.
     */
    public void onHide() {
        WeakReference<SSWebView> ref = webViewRef;
        SSWebView webView = ref != null ? ref.get() : null;
        if (webView != null) {
            webView.onWebPause();
        }
        if (webEndCardManager != null) {
            webEndCardManager.pause();
            webEndCardManager.setViewable(false);
            notifyVisible(false);
            notifyVisibleAndFocus(true, false);
        }
        if (webViewClient != null) {
            webViewClient.onPaused();
        }
    }

    public void onFinishPlay() {
        if (playableTracker != null) {
            playableTracker.onPlayFinished();
        }
    }

    /**
     * Detaches, cleans and releases the view before clearing the reference. It then tears down the
     * controller, bridge, trackers and bitmap cache. Afterwards, most methods that need the view
     * return early.
     */
    public void destroyWebView() {
        WeakReference<SSWebView> ref = webViewRef;
        SSWebView webView = ref != null ? ref.get() : null;
        if (webView != null) {
            WebViewCleaner.detachFromContext(activity, webView);
            WebViewCleaner.clean(webView);
            webView.release();
        }
        if (ref != null) {
            ref.clear();
        }
        if (webEndCardManager != null) {
            webEndCardManager.destroy();
        }
        if (jsBridge != null) {
            jsBridge.execute();
            jsBridge = null;
        }
        // The tracker is marked destroyed before it is released, but the reference is kept.
        if (trackerController != null) {
            trackerController.setDestroyed(true);
            trackerController.release();
        }
        if (playableTracker != null) {
            playableTracker.destroy();
        }
        bitmapCache.clear();
    }

    /**
     * Resumes the web view, the controller, the client and the inner WebView's timers. It also
     * restores full alpha, which undoes the transparency set for showType 1.
     */
    public void onResume() {
        if (webViewRef == null) {
            return;
        }
        SSWebView webView = webViewRef.get();
        if (webView == null) {
            return;
        }
        webView.onWebResume();
        if (webEndCardManager != null) {
            webEndCardManager.resume();
        }
        if (webViewClient != null) {
            webViewClient.setPaused(false);
        }
        WebView innerWeb = webView.getWebView();
        innerWeb.resumeTimers();
        ViewUtils.setViewAlpha(webView, 1.0f);
        // A new scroll callback is registered on every resume.
        setScrollCallback();
    }

    /**
     * Forwards scroll positions from the web view to the controller. The callback checks the
     * controller again because it may run later.
     */
    private void setScrollCallback() {
        if (webEndCardManager == null) {
            return;
        }
        webEndCardManager.setScrollCallback(new SSWebView.ScrollCallback() {
            @Override
            public void onScroll(int scrollY) {
                if (webEndCardManager != null) {
                    webEndCardManager.dispatchScroll(scrollY);
                }
            }
        });
    }

    /**
     * notifyStart, notifyResume and notifyVideoPause each forward one event to the tracker and do
     * nothing after releaseController.
     */
    public void notifyStart() {
        if (trackerController != null) {
            trackerController.onStart();
        }
    }

    public void notifyResume() {
        if (trackerController != null) {
            trackerController.onResume();
        }
    }

    public void notifyVideoPause() {
        if (trackerController != null) {
            trackerController.onVideoPause();
        }
    }

    /**
     * Also triggers the tracker's report right after the completion event.
     */
    public void notifyVideoComplete() {
        if (trackerController != null) {
            trackerController.onVideoComplete();
            trackerController.report();
        }
    }

    /**
     * Loads a fixed string through the web view's loadUrl, and does nothing once the view is gone.
     */
    public void callJs() {
        if (webViewRef == null) {
            return;
        }
        SSWebView webView = webViewRef.get();
        if (webView == null) {
            return;
        }
        webView.loadUrl(decrypt_string.decrypt(new int[]{38158, 111, 108, 97, 123, 122, 52, 108, 98, 111, 96, 101}));
    }

    /**
     * Passed to the controller in initWebComponents. Each video event makes the activity perform
     * action 1.
     */
    private final VideoEventListener videoEventListener = new VideoEventListener() {
        @Override
        public void onEvent() {
            activity.performAction(1);
        }
    };
}
