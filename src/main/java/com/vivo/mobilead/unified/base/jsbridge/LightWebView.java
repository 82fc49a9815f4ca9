/*
 * Hosts an ad's light component page and connects it to native code in both directions. loadAd
 * registers a WebAdBridge whose callback turns page calls (JsMessage) into native actions such as
 * video play and stop, shake detection, tracking and conversion reports. sendMessage pushes
 * JsRequest objects back into the page as script through the view's Handler. Several page calls
 * only store a callback id; later AdEventListener video events, visibility changes and the
 * play-threshold check reply to those stored ids, so a registration must come before the events it
 * wants. isReady turns true once the page has finished loading and its data request has succeeded.
 */
package com.vivo.mobilead.unified.base.jsbridge;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.webkit.WebView;

import com.common.decrypt_string;
import com.vivo.ad.config.AdConfig2;
import com.vivo.ad.config.AdData;
import com.vivo.ad.config.BaseAd;
import com.vivo.ad.privacy.AdStats;
import com.vivo.ad.privacy.DeviceReporter;
import com.vivo.ad.privacy.VideoView2;
import com.vivo.advv.vaf.virtualview.core.IView;
import com.vivo.ic.jsonparser.JsonParserUtil;
import com.vivo.mobilead.config.BaseComponentView;
import com.vivo.mobilead.model.AdClickInfo;
import com.vivo.mobilead.model.report.AdModel;
import com.vivo.mobilead.player.AdEventListener;
import com.vivo.mobilead.unified.base.component.listener.InteractionListener;
import com.vivo.mobilead.util.ReportUtil;
import com.vivo.mobilead.util.TrackReportUtil;
import com.vivo.mobilead.util.thread.SafeRunnable;
import com.vivo.mobilead.util.thread.ThreadUtil;
import com.vivo.mobilead.web.AdWebViewClient;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts as both the page container and the player's AdEventListener. Video callbacks arrive here
 * and reach the page only after it has registered a video event callback.
 */
public class LightWebView extends BaseComponentView implements IView, AdEventListener {
    private WebAdBridge bridge;
    /**
     * No-argument Handler, so it is bound to the Looper of the thread that constructs the view.
     * sendMessage and the shake start and stop calls are all posted through it, which keeps them
     * in posting order.
     */
    private Handler handler = new Handler();
    // 上次播放的位置,播放完成、暂停需要使用
    private long playPosition = -1;
    /**
     * Last visibility result from the lifecycle hooks. notifyVisibility runs only when a hook
     * computes a different value, so repeated hooks with the same outcome send nothing.
     */
    private boolean windowVisible;
    private VideoJsListener videoBridge;
    private AdsConvertListener adsConvertListener;
    /**
     * Shake detector created by startWobbleObserver2 and dropped by closeWobbleObserver2 or
     * release. Null means shake detection is off.
     */
    private AdStats shakeController;
    private InteractionListener interactionListener;

    /**
     * Callback id from registerVisibilityStateChange2; each later visibility flip is reported to
     * it. Nothing is sent when it is registered, so the page first hears about visibility at the
     * next change.
     */
    private String pendingCallbackId;

    // 视频状态变化回调的 callbackId
    private String videoEventTag;
    // 视频播放完成的阈值
    private long completeThreshold;
    /**
     * Set once the finish callback has fired, so it fires only once per requestVideoCallback2,
     * which clears it.
     */
    private boolean completeSent;
    // 视频正常播放完毕的callbackId
    private String finishTag;

    public LightWebView(Context context, boolean enableMultiExposure) {
        super(context, enableMultiExposure);
    }

    public boolean isLoadFailed() {
        return loadFailed;
    }
    /**
     * Set by a page load error, or by ad data in getAdsData2 that is not valid JSON.
     */
    private boolean loadFailed;

    /**
     * Both flags are needed. pageLoaded comes from onPageFinished and ready from a successful
     * getAdsData2 reply, in whichever order they arrive.
     */
    public boolean isReady() {
        return pageLoaded && ready;
    }
    private boolean pageLoaded;
    private boolean ready;

    /**
     * Stops the shake controller before dropping it, so shake detection ends with the view. The
     * stored callback ids and load flags are left as they are.
     */
    public void release() {
        ViewParent p = getParent();
        if (p instanceof ViewGroup) {
            ((ViewGroup) p).removeView(this);
        }
        if (bridge != null) {
            bridge.setCallback(null);
        }
        videoBridge = null;
        if (shakeController != null) {
            shakeController.stop();
            shakeController = null;
        }
        adsConvertListener = null;
    }

    /**
     * Prepared and ready are reported the same way, as a READY event at position 0.
     */
    @Override
    public void onVideoPrepared() {
        onVideoReady();
    }

    public void onVideoReady() {
        if (videoEventTag != null) {
            JsRequest jsRequest = new JsRequest().setMode(JsRequest.Mode.CALLBACK)
                    .setParam(new JsRequest.Param(JsRequest.ParamType.SUCCESS, new JsRequest.VideoEventPayload(JsRequest.VideoEvent.READY, 0).toJson()))
                    .setTarget(videoEventTag);
            sendMessage(jsRequest);
        }
    }

    @Override
    public void onVideoClick() {

    }

    @Override
    public void onVideoInfo(int extra) {

    }

    /**
     * Records the position for later pause, resume, completion and error events, reports PLAYING
     * with it, then checks the one-shot finish threshold.
     */
    @Override
    public void onVideoProgress(long position, long duration) {
        playPosition = position;
        if (videoEventTag != null) {
            JsRequest jsRequest = new JsRequest().setMode(JsRequest.Mode.CALLBACK)
                    .setParam(new JsRequest.Param(JsRequest.ParamType.SUCCESS, new JsRequest.VideoEventPayload(JsRequest.VideoEvent.PLAYING, position).toJson()))
                    .setTarget(videoEventTag);
            sendMessage(jsRequest);
        }

        // Fires the finish callback when the position first reaches the threshold the page asked
        // for. With a threshold of 15000, progress 14000 sends nothing, 15200 sends it and sets
        // completeSent, and 16000 sends nothing more. A threshold of 0 or less never fires.
        if (!completeSent && finishTag != null && completeThreshold > 0 && position >= completeThreshold) {
            completeSent = true;
            JsRequest jsRequest = new JsRequest()
                    .setParam(new JsRequest.Param(JsRequest.ParamType.SUCCESS, null))
                    .setTarget(finishTag)
                    .setMode(JsRequest.Mode.CALLBACK);
            sendMessage(jsRequest);
        }
    }

    /**
     * Reports ERROR with the last recorded position, or -1 if no progress came before the failure.
     */
    @Override
    public void onVideoError(int extra1, int extra2, String msg) {
        if (videoEventTag != null) {
            JsRequest jsRequest = new JsRequest().setMode(JsRequest.Mode.CALLBACK)
                    .setParam(new JsRequest.Param(JsRequest.ParamType.SUCCESS, new JsRequest.VideoEventPayload(JsRequest.VideoEvent.ERROR, playPosition).toJson()))
                    .setTarget(videoEventTag);
            sendMessage(jsRequest);
        }
    }

    /**
     * Pushes an EVENT rather than a CALLBACK, so it needs no registration from the page. The
     * payload holds a single boolean. A JSONException while building it is swallowed and nothing
     * is sent.
     */
    public void setActivityForeground(boolean foreground) {
        try {
            JSONObject dataObj = new JSONObject();
            dataObj.put(decrypt_string.decrypt(new int[]{29489, 80, 85, 103, 88, 66, 88, 83, 93, 84}), foreground);
            JsRequest jsRequest = new JsRequest()
                    .setTarget(decrypt_string.decrypt(new int[]{26443, 46, 51, 59, 57, 46, 56, 56, 10, 47, 24, 35, 36, 60}))
                    .setMode(JsRequest.Mode.EVENT)
                    .setParam(new JsRequest.Param(JsRequest.ParamType.SUCCESS, dataObj));
            sendMessage(jsRequest);
        } catch (Exception e) {
            // 通知失败时忽略
        }
    }

    public void setOnAdsConvertListener(AdsConvertListener adsConvertListener) {
        this.adsConvertListener = adsConvertListener;
    }

    /**
     * Receives true when the page's conversion report carries a code of 0, and false for any other
     * value.
     */
    public interface AdsConvertListener {
        void onConvert(boolean convert);
    }

    public void setInteractionListener(InteractionListener interactionListener) {
        this.interactionListener = interactionListener;
    }

    public void setJSVideoBridge(VideoJsListener videoJsListener) {

        this.videoBridge = videoJsListener;
    }

    /**
     * These IView methods map the component framework's measure and layout calls directly onto
     * this view's own.
     */
    @Override
    public void comLayout(int l, int t, int r, int b) {
        this.layout(l, t, r, b);
    }

    @Override
    public int getComMeasuredWidth() {
        return this.getMeasuredWidth();
    }

    @Override
    public int getComMeasuredHeight() {
        return this.getMeasuredHeight();
    }

    @Override
    public void measureComponent(int widthMeasureSpec, int heightMeasureSpec) {
        this.measure(widthMeasureSpec, heightMeasureSpec);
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
     * Applies a visibility change in two places. The shake controller is enabled and started, or
     * disabled and stopped. If the page registered for visibility, it also gets a VISIBLE or
     * INVISIBLE callback.
     */
    private void notifyVisibility(boolean isVisible) {
        if (shakeController != null) {
            if (isVisible) {
                shakeController.setEnabled(true);
                shakeController.start();
            } else {
                shakeController.setEnabled(false);
                shakeController.stop();
            }
        }
        if (pendingCallbackId != null) {
            JsRequest jsRequest = new JsRequest();
            jsRequest.setTarget(pendingCallbackId);
            jsRequest.setParam(new JsRequest.Param(JsRequest.ParamType.SUCCESS, new JsRequest.VisibilityPayload(isVisible ? JsRequest.VisibilityState.VISIBLE : JsRequest.VisibilityState.INVISIBLE).toJson()));
            jsRequest.setMode(JsRequest.Mode.CALLBACK);
            sendMessage(jsRequest);
        }
    }

    @Override
    protected void onVisibilityChanged(View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);
        // Counts as visible only if the view is VISIBLE, has window focus, its window is VISIBLE
        // and it is attached. Each lifecycle hook recomputes these same four conditions, except
        // detach, which always counts as invisible.
        boolean visible = visibility == VISIBLE && hasWindowFocus() && getWindowVisibility() == VISIBLE
                && isAttachedToWindow();
        if (visible != windowVisible) {
            windowVisible = visible;
            notifyVisibility(visible);
        }
    }

    /**
     * Hiding the window makes getWindowVisibility non-VISIBLE, so this hook flips the result to
     * invisible and stops shake detection.
     */
    @Override
    protected void onWindowVisibilityChanged(int visibility) {
        super.onWindowVisibilityChanged(visibility);
        boolean visible = getVisibility() == VISIBLE && hasWindowFocus() && getWindowVisibility() == VISIBLE && isAttachedToWindow();
        if (visible != windowVisible) {
            windowVisible = visible;
            notifyVisibility(visible);
        }
    }

    /**
     * Being attached is not enough by itself: the view still needs window focus and a visible
     * window, so a later focus or window hook may be the one that turns it visible.
     */
    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        boolean visible = getVisibility() == VISIBLE && hasWindowFocus() && getWindowVisibility() == VISIBLE && isAttachedToWindow();
        if (visible != windowVisible) {
            windowVisible = visible;
            notifyVisibility(visible);
        }
    }

    /**
     * Detaching always counts as invisible, without checking the other conditions. Shake detection
     * stops, and the page is told INVISIBLE if the view was visible before.
     */
    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        boolean visible = false;
        if (visible != windowVisible) {
            windowVisible = visible;
            notifyVisibility(visible);
        }
    }

    /**
     * Losing window focus, for example to a dialog shown over the window, makes the view count as
     * invisible even while it is still drawn.
     */
    @Override
    public void onWindowFocusChanged(boolean hasWindowFocus) {
        super.onWindowFocusChanged(hasWindowFocus);
        boolean visible = getVisibility() == VISIBLE && hasWindowFocus() && getWindowVisibility() == VISIBLE && isAttachedToWindow();
        if (visible != windowVisible) {
            windowVisible = visible;
            notifyVisibility(visible);
        }
    }

    /**
     * Start is reported as PLAYING at position 0, not at the stored position.
     */
    @Override
    public void onVideoStart() {
        if (videoEventTag != null) {
            JsRequest jsRequest = new JsRequest().setMode(JsRequest.Mode.CALLBACK)
                    .setParam(new JsRequest.Param(JsRequest.ParamType.SUCCESS, new JsRequest.VideoEventPayload(JsRequest.VideoEvent.PLAYING, 0).toJson()))
                    .setTarget(videoEventTag);
            sendMessage(jsRequest);
        }
    }

    /**
     * Resume reuses the last progress position, since this callback carries none.
     */
    @Override
    public void onVideoResume() {
        if (videoEventTag != null) {
            JsRequest jsRequest = new JsRequest().setMode(JsRequest.Mode.CALLBACK)
                    .setParam(new JsRequest.Param(JsRequest.ParamType.SUCCESS, new JsRequest.VideoEventPayload(JsRequest.VideoEvent.PLAYING, playPosition).toJson()))
                    .setTarget(videoEventTag);
            sendMessage(jsRequest);
        }
    }

    @Override
    public void onVideoPause() {
        if (videoEventTag != null) {
            JsRequest jsRequest = new JsRequest().setMode(JsRequest.Mode.CALLBACK)
                    .setParam(new JsRequest.Param(JsRequest.ParamType.SUCCESS, new JsRequest.VideoEventPayload(JsRequest.VideoEvent.PAUSED, playPosition).toJson()))
                    .setTarget(videoEventTag);
            sendMessage(jsRequest);
        }
    }

    @Override
    public void onVideoCompletion() {
        if (videoEventTag != null) {
            JsRequest jsRequest = new JsRequest().setMode(JsRequest.Mode.CALLBACK)
                    .setParam(new JsRequest.Param(JsRequest.ParamType.SUCCESS, new JsRequest.VideoEventPayload(JsRequest.VideoEvent.COMPLETED, playPosition).toJson()))
                    .setTarget(videoEventTag);
            sendMessage(jsRequest);
        }
    }

    /**
     * Does nothing when there is no ad data or no light component. Otherwise it resets load state,
     * installs the page client, builds and registers the bridge, and only then loads the URL, so
     * the bridge exists before the page's script runs.
     */
    public void loadAd(final AdData adData, ViewGroup viewGroup, final String slotId) {
        if (adData == null || adData.getLightComponent() == null) {
            return;
        }
        isCookieAccess = adData.getAdConfig().isEnableFlag();
        // Clearing pageLoaded and the visibility callback id makes isReady and visibility replies
        // wait for the new page.
        pageLoaded = false;
        pendingCallbackId = null;
        // The host layout shows through until the page paints.
        setBackgroundColor(Color.TRANSPARENT);
        // Subclasses the shared ad page client only to record page finish and page errors in this
        // view's flags.
        setWebViewClient(new AdWebViewClient(getContext(), this, this, adData.getWebOptions(), false) {
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                pageLoaded = true;
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                super.onReceivedError(view, errorCode, description, failingUrl);
                // Marks the load as failed and reports a light component error for this ad and
                // slot.
                loadFailed = true;
                ReportUtil.reportLightComponentsError(adData, slotId, 4, 2);
            }
        });
        bridge = new WebAdBridge();
        bridge.setCallback(new WebAdBridge.BridgeCallback() {
            // Hands the page's conversion result to the listener through ThreadUtil.post. The
            // listener is read when the task runs, so a listener cleared by release before then
            // receives nothing.
            @Override
            public void adsConvert2(final JsMessage message) {
                ThreadUtil.post(new SafeRunnable() {
                    @Override
                    public void safelyRun() {
                        JSONObject jsonObject = message.getData();
                        int error = JsonParserUtil.getInt(decrypt_string.decrypt(new int[]{34008, 187, 180, 177, 187, 179, 153, 170, 189, 185}), jsonObject);
                        if (adsConvertListener != null) {
                            adsConvertListener.onConvert(error == 0);
                        }
                    }
                });
            }

            // Unlike most handlers, this one replies on the calling thread without posting first.
            // It wraps the light component's data, parsed as JSON, in a response object, sends it
            // as a SUCCESS callback to the message's id, and then marks the view ready.
            @Override
            public void getAdsData2(JsMessage message) {
                try {
                    String adsData2;
                    if (adData.getLightComponent() != null) {
                        adsData2 = adData.getLightComponent().getData();
                    } else {
                        adsData2 = decrypt_string.decrypt(new int[]{14640});
                    }
                    JSONObject dataObj = new JSONObject();
                    dataObj.put(decrypt_string.decrypt(new int[]{32283, 126, 99, 111, 126, 117, 104, 114, 116, 117}), new JSONObject(adsData2));
                    JsRequest jsRequest = new JsRequest()
                            .setParam(new JsRequest.Param(JsRequest.ParamType.SUCCESS, dataObj))
                            .setMode(JsRequest.Mode.CALLBACK)
                            .setTarget(message.getCallbackId());
                    sendMessage(jsRequest);
                    ready = true;
                } catch (JSONException e) {
                    // A data string that is not valid JSON yields a FAILURE callback with no
                    // payload, and the load is marked failed instead of ready.
                    JsRequest jsRequest = new JsRequest()
                            .setParam(new JsRequest.Param(JsRequest.ParamType.FAILURE, null))
                            .setMode(JsRequest.Mode.CALLBACK)
                            .setTarget(message.getCallbackId());
                    sendMessage(jsRequest);
                    loadFailed = true;
                }
            }

            // Maps the page's requested state onto the video listener: 0 stops and 1 plays. Any
            // other value, including the -1 default used when the field is absent, is ignored.
            @Override
            public void setVideoState2(final JsMessage message) {
                ThreadUtil.post(new Runnable() {
                    @Override
                    public void run() {
                        JSONObject jsonObject = message.getData();
                        int error = JsonParserUtil.getInt(decrypt_string.decrypt(new int[]{62632, 219, 220, 201, 220, 205}), jsonObject, -1);
                        if (error == 0) {
                            if (videoBridge != null) {
                                videoBridge.onStop();
                            }
                        } else if (error == 1) {
                            if (videoBridge != null) {
                                videoBridge.onPlay();
                            }
                        }
                    }
                });
            }

            // Runs on the handler, so it stays in order with startWobbleObserver2. Dropping the
            // reference lets the next start build a fresh controller.
            @Override
            public void closeWobbleObserver2(JsMessage message) {
                handler.post(new SafeRunnable() {
                    @Override
                    public void safelyRun() {
                        if (shakeController != null) {
                            shakeController.stop();
                            shakeController = null;
                        }
                    }
                });
            }

            // Builds the shake controller at most once; a repeated start while one exists is
            // ignored. The controller takes the main ad's extension config when there is one. Its
            // DeviceReporter's shake callback first sends an EVENT to the page and then passes the
            // click info on to the interaction listener.
            @Override
            public void startWobbleObserver2(JsMessage message) {
                handler.post(new SafeRunnable() {
                    @Override
                    public void safelyRun() {
                if (shakeController == null) {
                    shakeController = new AdStats(getContext());
                    shakeController.setType(3);
                    BaseAd baseAd = adData.getMainAd();
                    if (baseAd != null) {
                        AdConfig2 config = baseAd.getExt();
                        if (config != null) {
                            shakeController.setConfig(config);
                        }
                    }

                    DeviceReporter deviceReporter = new DeviceReporter(getContext(), baseAd, shakeController, new VideoView2(getContext()), new InteractionListener() {
                        @Override
                        public void onShake(AdClickInfo adClickInfo) {
                            JsRequest jsRequest = new JsRequest()
                                    .setTarget(decrypt_string.decrypt(new int[]{48406, 97, 121, 116, 116, 122, 115, 85, 119, 122, 122, 116, 119, 117, 125}))
                                    .setParam(new JsRequest.Param(JsRequest.ParamType.SUCCESS, new JSONObject()))
                                    .setMode(JsRequest.Mode.EVENT);
                            sendMessage(jsRequest);
                            if (interactionListener != null) {
                                interactionListener.onShake(adClickInfo);
                            }
                        }

                        @Override
                        public void onSlide(View view, AdClickInfo adClickInfo) {

                        }
                    }, null, false);
                    shakeController.setReporter(deviceReporter);
                    // Starts right away only if the view is visible now; otherwise
                    // notifyVisibility starts it at the next change to visible.
                    if (windowVisible) {
                        shakeController.setEnabled(true);
                        shakeController.start();
                    }
                }
                    }
                });
            }

            // Forwards a play-time value from the page to the video listener when the key exists
            // and the value is not negative. org.json's optInt returns 0 for a value it cannot
            // read as a number, so such input is forwarded as 0.
            @Override
            public void reducePlayTime2(final JsMessage message) {
                ThreadUtil.post(new SafeRunnable() {
                    @Override
                    public void safelyRun() {
                        JSONObject jsonObject = message.getData();
                        if (jsonObject != null) {
                            String timeStr = decrypt_string.decrypt(new int[]{51507, 65, 86, 87, 70, 80, 86, 119, 70, 65, 82, 71, 90, 92, 93});
                            if (jsonObject.has(timeStr)) {
                                int timeInt = jsonObject.optInt(timeStr);
                                if (videoBridge != null && timeInt >= 0) {
                                    videoBridge.onProgress(timeInt);
                                }
                            }
                        }
                    }
                });
            }

            // Only the video listener's release is called here; this view is not removed or
            // released.
            @Override
            public void closeWebview2(JsMessage message) {
                ThreadUtil.post(new SafeRunnable() {
                    @Override
                    public void safelyRun() {
                        if (videoBridge != null) {
                            videoBridge.release();
                        }
                    }
                });
            }

            // Reads a report value and an extra object from the message data and passes them, with
            // the ad and the slot, to TrackReportUtil. A missing extra object is replaced by a
            // constant string.
            @Override
            public void sendTrack2(JsMessage message) {
                JSONObject dataObj = message.getData();
                String report = JsonParserUtil.getString(decrypt_string.decrypt(new int[]{20342, 26, 23, 20, 19, 26}), dataObj);
                JSONObject extraData = message.getData();
                JSONObject extraObj = JsonParserUtil.getObject(decrypt_string.decrypt(new int[]{45935, 31, 14, 29, 14, 2, 28}), extraData);
                String extra = (extraObj != null) ? extraObj.toString() : decrypt_string.decrypt(new int[]{47809});
                TrackReportUtil.reportTrack(adData, ((AdModel) null).trackInfo, slotId, report, extra, null, null);
            }

            // Stores the id that all later video state events are sent to. A second registration
            // replaces the first, and events that come before any registration are dropped.
            @Override
            public void registerVideoStateChange2(JsMessage message) {
                videoEventTag = message.getCallbackId();
            }

            // Only the latest registration receives visibility callbacks.
            @Override
            public void registerVisibilityStateChange2(JsMessage message) {
                pendingCallbackId = message.getCallbackId();
            }

            // Arms the one-shot finish callback. A new request clears completeSent, so the
            // callback can fire again at the new threshold, replying to this message's id.
            @Override
            public void requestVideoCallback2(JsMessage message) {
                completeSent = false;
                JSONObject dataObj = message.getData();
                completeThreshold = JsonParserUtil.getLong(decrypt_string.decrypt(new int[]{59864, 172, 177, 181, 189}), dataObj);
                finishTag = message.getCallbackId();
            }
        });
        // Exposes the bridge to page script under a fixed name. This has to happen before loadUrl
        // for the new page to see it.
        addJavascriptInterface(bridge, decrypt_string.decrypt(new int[]{48834, 172, 163, 182, 171, 180, 167, 133, 174, 173, 160, 163, 174}));
        loadUrl(adData.getLightComponent().getUrl());
    }

    /**
     * Ignores null. Posts to the handler because WebView calls such as evaluateJavascript must run
     * on the web view's thread. The request JSON is placed between a fixed script prefix and
     * suffix, and the script's result is discarded.
     */
    public void sendMessage(final JsRequest request) {
        if (request != null) {
            handler.post(new SafeRunnable() {
                @Override
                public void safelyRun() {
                    evaluateJavascript(decrypt_string.decrypt(new int[]{55427, 233, 226, 245, 226, 240, 224, 241, 234, 243, 247, 185, 201, 208, 193, 241, 234, 231, 228, 230, 173, 220, 235, 226, 237, 231, 239, 230, 206, 230, 240, 240, 226, 228, 230, 197, 241, 236, 238, 194, 243, 243, 171}) + request.toJson() + decrypt_string.decrypt(new int[]{47847, 206, 220}), null);
                }
            });
        }
    }

    /**
     * Implemented by the host player to carry out the page's commands: onPlay and onStop from
     * setVideoState2, onProgress from reducePlayTime2, and release from closeWebview2.
     */
    public interface VideoJsListener {
        void onPlay();

        void onProgress(int time);

        void onStop();

        void release();
    }
}
