/*
 * Builds and runs one splash ad screen, from load to close. loadAd checks the request, stores the
 * ad and builds the TsView; setupClickViews then wires the touch, click, skip and countdown
 * handlers. The EmptyView's onShow callback records the show, starts the countdown and registers
 * the foreground/background tracker. Skipping, the countdown's end or a click can call
 * renderSplash, which picks a timer-driven or loader-driven SplashRenderer. attachToContainer
 * moves that renderer's container into the screen, and finishSplash ends it once, driven by the
 * main-thread handler ticks or the renderer's own finish. Many boolean and AtomicBoolean flags
 * carry this state between the callbacks, so their order matters.
 */
package com.bytedance.sdk.openadsdk.core.component.splash.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;

import com.bykv.api.bridge.value.builder.BridgeParams;
import com.bykv.vk.openvk.api.proto.ValueSet;
import com.bytedance.sdk.component.storage.PreferenceStore;
import com.bytedance.sdk.component.thread.AsyncTask2;
import com.bytedance.sdk.component.thread.TaskExecutor;
import com.bytedance.sdk.component.utils.Logger2;
import com.bytedance.sdk.component.utils.MessageHandler;
import com.bytedance.sdk.component.utils.ResourceUtils2;
import com.bytedance.sdk.openadsdk.api.splash.listener.callback.CardListener;
import com.bytedance.sdk.openadsdk.api.splash.listener.callback.ClickEyeListener;
import com.bytedance.sdk.openadsdk.api.splash.listener.callback.SplashAdListener;
import com.bytedance.sdk.openadsdk.bridge.ad.base.BaseSplashAd;
import com.bytedance.sdk.openadsdk.plugin.api.ad.AdResponse;
import com.bytedance.sdk.openadsdk.core.event.listener.DownloadStatusSink;
import com.bytedance.sdk.openadsdk.api.model.slot.AdSlot;
import com.bytedance.sdk.openadsdk.core.AppContextHolder;
import com.bytedance.sdk.openadsdk.core.EmptyView;
import com.bytedance.sdk.openadsdk.core.JsonParser2;
import com.bytedance.sdk.openadsdk.core.SdkConfig;
import com.bytedance.sdk.openadsdk.core.SdkManager;
import com.bytedance.sdk.openadsdk.core.log.CacheInitializer;
import com.bytedance.sdk.openadsdk.core.config2.CardInfo;
import com.bytedance.sdk.openadsdk.core.component.splash.SplashClickBarBtn;
import com.bytedance.sdk.openadsdk.core.component.splash.SplashLoaderHelper;
import com.bytedance.sdk.openadsdk.core.component.splash.SplashPreloader;
import com.bytedance.sdk.openadsdk.core.component.splash.SplashRenderer;
import com.bytedance.sdk.openadsdk.core.component.splash.SplashSwitch;
import com.bytedance.sdk.openadsdk.core.component.splash.SplashTimerController;
import com.bytedance.sdk.openadsdk.core.component.splash.TsView;
import com.bytedance.sdk.openadsdk.core.component.splash.countdown.CountdownListener;
import com.bytedance.sdk.openadsdk.core.component.splash.countdown.CountdownView;
import com.bytedance.sdk.openadsdk.core.component.splash.data.callback.LoadCallback;
import com.bytedance.sdk.openadsdk.core.component.splash.model.SplashAdResult;
import com.bytedance.sdk.openadsdk.core.component.splash.data.model.SplashRenderResult;
import com.bytedance.sdk.openadsdk.core.component.splash.data.model.SplashAdConfig;
import com.bytedance.sdk.openadsdk.core.component.splash.model.SplashLoadResult;
import com.bytedance.sdk.openadsdk.core.component.splash.model.SplashResult;
import com.bytedance.sdk.openadsdk.core.device.ActivityTracker;
import com.bytedance.sdk.openadsdk.core.device.AppLaunchUtils;
import com.bytedance.sdk.openadsdk.core.device.ClickUrlSender;
import com.bytedance.sdk.openadsdk.core.device.StoreProvider;
import com.bytedance.sdk.openadsdk.core.device.ViewUtils;
import com.bytedance.sdk.openadsdk.core.download.RewardControllerFactory;
import com.bytedance.sdk.openadsdk.core.download.task.ControllerListener;
import com.bytedance.sdk.openadsdk.core.download.bridge.BaseVideoController;
import com.bytedance.sdk.openadsdk.core.download.bridge.callback.PromptCallback;
import com.bytedance.sdk.openadsdk.core.oe.prompt.PromptState;
import com.bytedance.sdk.openadsdk.core.event.AdEventReporter;
import com.bytedance.sdk.openadsdk.core.interaction.ActionListener;
import com.bytedance.sdk.openadsdk.core.playable.control.BaseAdHandler;
import com.bytedance.sdk.openadsdk.core.render.info.RenderInfoHandler;
import com.bytedance.sdk.openadsdk.core.config2.AdDeepLink;
import com.bytedance.sdk.openadsdk.core.config2.AdDisplayConfig;
import com.bytedance.sdk.openadsdk.core.config2.AdModel;
import com.bytedance.sdk.openadsdk.core.model.AdModelHelper;
import com.bytedance.sdk.openadsdk.core.config2.ClickInfo;
import com.bytedance.sdk.openadsdk.core.settings.SettingsCache;
import com.bytedance.sdk.openadsdk.core.stats.ShowStats;
import com.bytedance.sdk.openadsdk.core.task.TaskStats;
import com.bykv.vk.openvk.component.video.api.controller.VideoController;
import com.bytedance.sdk.openadsdk.helper.ThreadUtils2;
import com.bytedance.sdk.openadsdk.mediation.MediationSplashManagerDefault;
import com.bytedance.sdk.openadsdk.mediation.bridge.manager.splash.api.IMediationSplashManager;
import com.common.decrypt_string;

import java.lang.ref.SoftReference;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 开屏广告视图 - 负责渲染和展示开屏广告
 */
public class SplashAdView2 extends BaseSplashAd implements MessageHandler.Callback, TsView.AttachListener {

    /**
     * Store shared by every instance: reportShowInfo writes the shown ad id into it and
     * notifySplashShown reads an id back to compare.
     */
    private static PreferenceStore logger = StoreProvider.getStore(decrypt_string.decrypt(new int[] {45484, 216, 216, 243, 193, 205, 216, 201, 222, 197, 205, 192, 225, 201, 216, 205}));

    /**
     * Ad model taken from splashSource in loadAd; nearly every later step reads it, and most of
     * them do not check it for null.
     */
    protected AdModel adInfo;
    protected SplashLoadResult splashSource;
    protected TsView splashView;
    protected View.OnTouchListener slideTouchListener;
    /**
     * Result object handed to the load callback; loadAd fills it with the cache flag, the load
     * info and this view.
     */
    protected SplashResult loadStatus;

    private LoadCallback<SplashRenderResult, SplashResult> loadCallback;

    private boolean viewAttached;
    private SplashRenderer splashRenderer;
    protected VideoController videoController;
    private CardListener mediaListener;
    private ClickEyeListener shakeInfo;
    /**
     * Pointer Y positions, in pixels, from the slide-up touch listener; only their difference is
     * converted to dp.
     */
    private float moveY;
    private float touchDownY;
    private Activity activity;

    /**
     * Held softly, so the listener can be cleared by the collector; every use checks get() for
     * null first.
     */
    protected SoftReference<DownloadStatusSink> externalListener;

    /**
     * Sound state flipped by the voice button; its new value is what gets passed to setMute.
     */
    private boolean soundOn = true;

    private String slotId;
    private Context context;
    protected ActionListener clickListener;
    protected boolean isVideoAd;
    protected SplashAdResult loadResult;

    /**
     * Stays -1 unless set elsewhere; it is copied into extras and passed to the renderer's setup
     * calls.
     */
    protected int splashType = -1;

    protected final Map<String, Object> extras = new HashMap<>();

    /**
     * Bid price set through setPrice and sent with the show report; it stays null if setPrice is
     * never called.
     */
    private Double price = null;
    /**
     * winReported and lossReported limit win and loss to one report each for this instance.
     */
    private boolean winReported = false;
    private boolean lossReported = false;

    /**
     * Set once the skip button or the countdown's end has closed the ad; later clicks on a
     * SplashClickBarBtn are then ignored.
     */
    protected boolean skipClicked = false;
    /**
     * Countdown length in seconds; 3 is used when the ad gives no positive value, and skipping
     * sets it to 0.
     */
    private int countDownSeconds = 3;
    /**
     * Set by hideSkipButton; while true, neither countdown setup starts the countdown view.
     */
    private boolean skipIconHidden;
    protected SplashInteractionCallback splashCallback;

    protected SplashAdListener splashAdListener;

    /**
     * Runs on the main looper and delivers messages to handleMsg: what 1 is a one-second tick and
     * what 2 ends the splash.
     */
    private final MessageHandler handler = new MessageHandler(Looper.getMainLooper(), this);

    protected BaseVideoController splashInteractor;

    /**
     * Set 100 ms after a click; once true, canSkipNow and shouldShowInteraction both return false.
     */
    protected boolean delayElapsed = false;
    /**
     * Set when the renderer reports finish; a forced finish in handleMsg reports a timeout event
     * only while this is false.
     */
    private boolean renderDone;
    protected boolean skipped = false;
    /**
     * True once renderSplash has set up a renderer mode; getCardView, getClickEyeView and
     * attachToContainer return early until then.
     */
    protected boolean rendered;

    protected CardInfo splashMaterial;

    protected long showTime = 0;

    protected Map<String, Object> trackParams = new HashMap<>();

    /**
     * Set in onShow; showTime is stamped at the same moment and is used for the close and skip
     * durations.
     */
    protected AtomicBoolean showed = new AtomicBoolean(false);

    /**
     * Filled by shouldShowInteraction from loadResult and later handed to the renderer in
     * attachToContainer.
     */
    private CardInfo bidResult;

    /**
     * Cleared by finishSplash when it runs before the view was attached, which blocks a later
     * preload-card render.
     */
    protected boolean showable = true;

    /**
     * When true, or on API level 19 and below, attachToContainer releases the video controller
     * before handing it to the renderer.
     */
    protected boolean releaseVideoOnDetach = false;

    private AdSlot adSlotInfo;

    protected boolean fromCache;
    private SplashLoaderHelper splashLoaderHelper = new SplashLoaderHelper();
    private SplashTimerController splashTimer = new SplashTimerController();
    /**
     * Guards finishSplash so its releases run only once after attachment.
     */
    private boolean finished = false;

    /**
     * Tick counter and limit for the handler: ticks count up from 0, and message 2 is sent when
     * the count reaches the limit (5 unless the renderer sets another).
     */
    private long elapsedSeconds = 0;
    private long maxWaitSeconds = 5;

    protected AtomicBoolean jumped = new AtomicBoolean(false);
    protected AtomicBoolean adShown = new AtomicBoolean(false);
    /**
     * Set at the end of onShow; onAttachedToWindow restarts the countdown only when this is true.
     */
    protected AtomicBoolean countdownReady = new AtomicBoolean(false);

    /**
     * Makes notifySplashShown act at most once.
     */
    protected AtomicBoolean reported = new AtomicBoolean(false);
    /**
     * listenerDone marks that onShow has run; pendingDismiss marks that a close came first.
     * splashAdListener is dropped only after both a show and a close or finish.
     */
    protected AtomicBoolean listenerDone = new AtomicBoolean(false);
    protected AtomicBoolean pendingDismiss = new AtomicBoolean(false);
    /**
     * Set from the request's cache flag in loadAd.
     */
    protected AtomicBoolean supportsSkip = new AtomicBoolean(false);


    /**
     * 加载广告并渲染视图
     */
    protected void loadAd(SplashAdConfig request, LoadCallback<SplashRenderResult, SplashResult> callback) {
        // Both arguments are required; with either one null the call returns without calling back
        // at all.
        if (request == null || callback == null) return;
        // The result object is filled before the checks below, so both failure paths can report
        // it.
        supportsSkip.set(request.isCached());
        this.loadCallback = callback;
        loadStatus = new SplashResult();
        loadStatus.setCached(request.isCached());
        loadStatus.setLoadInfo(request.getLoadInfo());
        loadStatus.setAd(this);
        context = request.getContext();
        slotId = request.getSlotId();
        splashSource = request.getLoadResult();
        // Passing true means a result already held is kept; the request's result is stored only
        // when none is set yet.
        setLoadResult(request.getAdResult(), true);
        adSlotInfo = request.getAdSlot();
        // A missing load result fails with type 3; loadResult is checked next with the same type
        // and its own message.
        if (splashSource == null) {
            loadStatus.setType(3);
            loadStatus.setUrl(decrypt_string.decrypt(new int[] {31014, 84, 67, 72, 66, 67, 84, 6, 85, 86, 74, 71, 85, 78, 6, 71, 66, 6, 75, 73, 66, 67, 74, 6, 79, 85, 6, 72, 83, 74, 74}));
            callback.onFail(loadStatus);
            return;
        }
        if (loadResult == null) {
            loadStatus.setType(3);
            loadStatus.setUrl(decrypt_string.decrypt(new int[] {33666, 240, 231, 236, 230, 231, 240, 162, 241, 242, 238, 227, 241, 234, 162, 239, 227, 246, 231, 240, 235, 227, 238, 162, 235, 241, 162, 236, 247, 238, 238}));
            callback.onFail(loadStatus);
            return;
        }
        // From here on the ad comes from the load result; setupSplashView does nothing if it is
        // null.
        adInfo = splashSource.getAd();
        setupSplashView();
        // Resets the skip switch to off for this load, through whichever store the sample-rate bit
        // selects.
        setSkipSwitch(false);
    }

    /**
     * Synchronized so that concurrent setters see one consistent loadResult, isVideoAd and
     * splashMaterial. With overwrite false the given result always replaces the current one; with
     * true it is stored only if none is held. A null result clears loadResult but leaves the video
     * flag and material as they were.
     */
    public synchronized void setLoadResult(SplashAdResult result, boolean overwrite) {
        if (loadResult != null && overwrite) {
            return;
        }
        loadResult = result;
        if (loadResult != null) {
            isVideoAd = loadResult.isVideo();
            splashMaterial = loadResult.getMaterial();
        }
    }


    @Override
    public ValueSet values() {
        // Adds the SDK version code under key 1 on top of the values the base class supplies.
        return BridgeParams.from(super.values()).put(1, SdkConfig.VERSION_CODE).build();
    }

    /**
     * Builds a new TsView for the ad and sets up voice, logo, countdown length, model binding and
     * click wiring in that order. Only an ArrayIndexOutOfBoundsException is caught and logged; any
     * other exception reaches the caller of loadAd.
     */
    private void setupSplashView() {
        if (adInfo == null) return;
        try {
            skipClicked = false;
            splashView = new TsView(context, slotId, adInfo);
            splashView.setAttachedToWindowListener(this);

            // Runs before the click views are added and returns at once for non-video ads.
            setupVoiceToggle();

            splashView.setCountDownViewPosition(adInfo);
            // Values 8 and 0 are View.GONE and View.VISIBLE, so a logo type of 0 hides the ad
            // logo.
            if (adInfo.getAdLogoType() == 0) {
                if (splashView != null) {
                    splashView.setAdlogoViewVisibility(8);
                }
            } else if (splashView != null) {
                splashView.setAdlogoViewVisibility(0);
            }
            // A countdown time of 0 or below falls back to 3 seconds; for example, 5 gives a
            // 5-second countdown and is kept in countDownSeconds.
            if (adInfo.getCountDownTime() <= 0) {
                setCountDownSeconds(3);
            } else {
                countDownSeconds = adInfo.getCountDownTime();
                setCountDownSeconds(countDownSeconds);
            }
            bindAdInfo(adInfo);
            setupClickViews();
        } catch (ArrayIndexOutOfBoundsException e) {
            String message = e.getMessage();
            Logger2.printTagged(decrypt_string.decrypt(new int[] {26669, 94, 79, 95}), message);
        }
    }

    /** 配置静音按钮 */
    private void setupVoiceToggle() {
        // Only video ads get the voice button; a video info state of 0 hides the video view
        // instead of wiring the button.
        if (!isVideoAd || splashView == null) return;

        boolean noVideo = adInfo != null && adInfo.getVideoInfo() != null && adInfo.getVideoInfo().getState() == 0;
        if (noVideo) {
            splashView.setVideoViewVisibility(8);
            return;
        }

        splashView.setVideoViewVisibility(0);
        splashView.setVoiceViewListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Drawable drawable;
                // The icon is chosen from the state before the flip, and the flipped value is then
                // passed to the video controller if one exists.
                if (soundOn) {
                    drawable = ResourceUtils2.getDrawable(context, decrypt_string.decrypt(new int[] {23614, 74, 74, 97, 77, 78, 82, 95, 77, 86, 97, 75, 80, 83, 75, 74, 91}));
                } else {
                    drawable = ResourceUtils2.getDrawable(context, decrypt_string.decrypt(new int[] {11158, 226, 226, 201, 229, 230, 250, 247, 229, 254, 201, 251, 227, 226, 243}));
                }
                splashView.setVoiceViewImageDrawable(drawable);
                soundOn = !soundOn;
                if (videoController != null) {
                    videoController.setMute(soundOn);
                }
            }
        });
    }


    /**
     * Only forwards to the view; the value stored in countDownSeconds is set separately by the
     * caller.
     */
    private void setCountDownSeconds(int seconds) {
        if (splashView != null) {
            splashView.setCountDownTime(seconds);
        }
    }

    protected void setInteractionCallback(SplashInteractionCallback callback) {
        this.splashCallback = callback;
    }

    private void bindAdInfo(AdModel ad) {
        if (ad != null && splashView != null) {
            splashView.setAdModel(ad);
        }
    }

    /**
     * Writes this ad's id to the shared store and then checks whether the id stored for its sub
     * type matches it.
     */
    private void reportShowInfo() {
        logger.putString(decrypt_string.decrypt(new int[] {19373, 195, 200, 217, 242, 204, 201, 242, 204, 193, 223, 200, 204, 201, 212, 242, 222, 197, 194, 218, 195}), adInfo.getAdId());
        notifySplashShown();
    }

    /**
     * Reads an id stored under a key built from a base key plus the ad's sub type. It acts only
     * when that id equals this ad's id: it marks reported, logs, preloads the next splash for the
     * slot and tells the load callback the ad was already shown. An empty id or a different id
     * leaves reported false, so a later call can try again.
     */
    protected void notifySplashShown() {
        if (reported.get()) return;
        String shownId = logger.getString(decrypt_string.decrypt(new int[] {23569, 127, 116, 101, 78, 112, 117, 78, 98, 112, 103, 116, 78, 98, 100, 114, 114, 116, 98, 98}) + AppLaunchUtils.getSubType(adInfo), decrypt_string.decrypt(new int[] {27013}));
        if (TextUtils.isEmpty(shownId) || !shownId.equals(adInfo.getAdId())) return;

        reported.set(true);
        String msg = decrypt_string.decrypt(new int[] {13529, 84938, 94081, 171, 188, 168, 144, 189, 227, 249, 249}) + shownId;
        CacheInitializer.logWarn(decrypt_string.decrypt(new int[] {50568, 228, 249, 229, 252}), msg);
        SplashPreloader.preload(context, adSlotInfo);
        if (loadCallback != null) {
            loadCallback.onAlreadyShown();
        }
    }

    /**
     * Adds an invisible EmptyView over the splash that reports attach, visibility and show. It
     * then builds the click listener and the skip handler. Everything done at show time hangs on
     * that EmptyView's onShow callback.
     */
    private void setupClickViews() {
        int adType = adInfo.getImpressionType();
        EmptyView touchView = new EmptyView(context, splashView, adType);
        touchView.setMaterialMeta(adInfo);
        touchView.setAdType(3);
        splashView.addView(touchView);

        touchView.setCallback(new EmptyView.Callback() {
            // Shared by onAttach and onShow, so whichever comes first does the one-time setup in
            // bindDownload.
            private volatile boolean clicked = false;

            // Pauses and resumes the download or video interactor as the splash goes out of view
            // and back; nothing happens before the interactor exists.
            @Override
            public void onVisibilityChanged(boolean visible) {
                if (splashInteractor != null) {
                    if (visible) {
                        splashInteractor.resume();
                    } else {
                        splashInteractor.onPause();
                    }
                }
            }

            @Override
            public void onAttach() {
                bindDownload();
            }

            // The first call only marks clicked and, for interaction type 4, creates the
            // controller on a background task. Later calls resume the existing interactor and
            // re-register its callback; any exception there is swallowed.
            private void bindDownload() {
                if (clicked) {
                    if (splashInteractor != null) {
                        try {
                            splashInteractor.resume();
                            // An interaction mode other than 1 turns on progress recording in the
                            // download callbacks.
                            setupVideoCallback(adInfo.getInteractionMode() != 1);
                            return;
                        } catch (Exception ignored) {
                            return;
                        }
                    } else return;
                }

                clicked = true;

                // Only interaction type 4 gets a controller; for other types splashInteractor
                // stays null and the later calls are skipped.
                if (adInfo.getInteractionType() == 4) {
                    AsyncTask2 task =
                            new AsyncTask2(decrypt_string.decrypt(new int[] {3904, 51, 48, 44, 33, 51, 40, 31, 50, 37, 39, 41, 51, 52, 37, 50, 31, 36, 47, 55, 46, 44, 47, 33, 36})) {
                                @Override
                                public void run() {
                                    initVideoController(adInfo.getInteractionMode() != 1);
                                    if (splashInteractor != null) {
                                        splashInteractor.resume();
                                    }
                                    // Takes the Activity from the splash view's parent context
                                    // when it is one; a failed cast or lookup leaves the
                                    // interactor without an Activity.
                                    if (splashInteractor != null && splashView != null && splashView.getParent() != null) {
                                        Context ctx = null;
                                        try {
                                            ctx = ((View) splashView.getParent()).getContext();
                                        } catch (Exception ignored) {
                                        }
                                        if (ctx instanceof Activity) {
                                            splashInteractor.setActivity((Activity) ctx);
                                        }
                                    }
                                }
                            };
                    TaskExecutor.execute(task);
                }
            }

            // Runs the show sequence: download binding, the already-shown check, show flags and
            // callbacks, show reporting, click-area binding, removal of this EmptyView, countdown
            // start and listener bookkeeping.
            @Override
            public void onShow(View clickView) {
                bindDownload();
                reportShowInfo();
                showed.set(true);
                showTime = System.currentTimeMillis();

                if (splashCallback != null) {
                    splashCallback.onAdShow();
                }

                // Copies the load result's extra data onto the model and stores the current show
                // count in the tracking params before the show is reported.
                if (adInfo != null && splashSource != null) {
                    adInfo.setExtraJson(splashSource.getExtra());
                    trackParams.put(decrypt_string.decrypt(new int[] {22565, 70, 68, 70, 77, 64, 122, 81, 92, 85, 64}),
                            ShowStats.getInstance().getShowCount());
                }

                // The show is reported before the global show count is increased, so the count
                // sent is the value from before this show.
                AdEventReporter.reportShow(adInfo, slotId, trackParams, price);
                ShowStats.getInstance().recordShow();

                // The click area is bound before this EmptyView is removed, so the splash keeps a
                // click target.
                bindSplashMaterial();
                removeEmptyView();
                setupCountdown(skipIconHidden);

                if (splashAdListener != null) {
                    splashAdListener.onAdShow(SplashAdView2.this);
                }
                // If a close already came first, the listener is dropped now; otherwise this marks
                // the show as done for the close path.
                if (pendingDismiss.get()) {
                    splashAdListener = null;
                } else {
                    listenerDone.set(true);
                }
                // The foreground tracker registered here is cleared again by clearSplashAdCache.
                registerAdListener();
                countdownReady.set(true);
                if (splashView != null) {
                    splashView.setIsShowSuccess(true);
                }
            }

            @Override
            public void onDetach() {
            }
        });

        // Turns on the view's show check, which ends in the onShow callback above.
        touchView.setNeedCheckingShow(true);

        // Passes the splash type into the click listener's extra info, merged a few lines below.
        extras.put(decrypt_string.decrypt(new int[] {43128, 11, 8, 20, 25, 11, 16, 39, 11, 16, 23, 15, 39, 12, 1, 8, 29}), splashType);
        clickListener = new ActionListener(context, adInfo, slotId, 4) {
            @Override
            public void onClick(View clickView, ClickInfo info) {
                // After the skip or the countdown's end, clicks from a SplashClickBarBtn are
                // ignored; clicks from other views still go through.
                if (clickView instanceof SplashClickBarBtn && skipClicked) return;
                super.onClick(clickView, info);
            }
        };

        // The base handler gets this view as its data and, below, a view-event callback; the
        // render-info handler gets the extras map.
        clickListener.getHandler(BaseAdHandler.class).setData(this);
        clickListener.getHandler(RenderInfoHandler.class).mergeExtraInfo(extras);
        clickListener.setDislikeView(splashView.getDislikeView());
        // A view event reports a close with the show time, tells the app about the click and then
        // schedules the card render.
        clickListener.getHandler(BaseAdHandler.class).setActionListener(new BaseAdHandler.ViewActionListener() {
            @Override
            public void onViewEvent(View clickView, int actionType) {
                AdEventReporter.reportClose(showTime, adInfo);
                if (splashAdListener != null) {
                    splashAdListener.onAdClicked(SplashAdView2.this);
                }
                startRenderDelay();
            }
        });

        // Marking skipped first makes the countdown's finish callbacks return early. The skip is
        // reported only when the ad has a skip URL, with the time shown in ms (0 if never shown).
        // The card is rendered unless the model disables skip cards. The listener gets close type
        // 1 here, while the countdown's end uses 2.
        splashView.setSkipListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                skipped = true;
                if (!TextUtils.isEmpty(adInfo.getSkipUrl())) {
                    long showDuration = showTime > 0 ? System.currentTimeMillis() - showTime : 0;
                    AdEventReporter.reportSkip(showDuration, adInfo);
                }
                if (!AdModelHelper.isSkipCardDisabled(adInfo)) {
                    renderSplash();
                }
                AdEventReporter.reportClose(showTime, adInfo);
                // Setting countDownSeconds to 0 and skipClicked happens only when a listener is
                // set.
                if (splashAdListener != null) {
                    countDownSeconds = 0;
                    skipClicked = true;
                    splashAdListener.onAdClose(SplashAdView2.this, 1);
                    if (listenerDone.get()) {
                        splashAdListener = null;
                    } else {
                        pendingDismiss.set(true);
                    }
                    notifySplashShown();
                }
                if (splashCallback != null) {
                    splashCallback.onSkip();
                }
                // Marks the splash closed and removes the foreground tracker.
                clearSplashAdCache();
            }
        });
    }

    /**
     * Waits 100 ms on the main thread, then sets delayElapsed and asks the renderer to handle the
     * click. If a prompt callback is pending, the flag is consumed and the renderer is called only
     * when the prompt closes. Since delayElapsed is set first, any later renderSplash picks no
     * mode.
     */
    protected void startRenderDelay() {
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                delayElapsed = true;
                if (PromptState.pendingCallbacks) {
                    PromptState.pendingCallbacks = false;
                    // Nothing is registered when the interactor is null, so that click is not
                    // passed to the renderer.
                    if (splashInteractor instanceof BaseVideoController) {
                        splashInteractor.getDownloadController().setCallback(
                                new PromptCallback() {
                                    @Override
                                    public void onClosed() {
                                        if (splashRenderer != null) {
                                            splashRenderer.onAdClicked();
                                        }
                                    }

                                    @Override
                                    public void onOpened() {
                                    }
                                });
                    }
                } else if (splashRenderer != null) {
                    splashRenderer.onAdClicked();
                }
            }
        }, 100);
    }

    /**
     * Each show replaces the tracker's foreground listener with one bound to this ad.
     */
    private void registerAdListener() {
        ActivityTracker tracker = SdkManager.getInstance().getActivityTracker();
        tracker.setForegroundListener(new EventTrackCallback(adInfo));
    }

    /**
     * Static, so it holds only the ad model and not the view. Each change between foreground and
     * background is reported as a timed event with the current time in ms.
     */
    private static class EventTrackCallback implements ActivityTracker.ForegroundListener {
        AdModel adModel;

        public EventTrackCallback(AdModel m) {
            this.adModel = m;
        }

        @Override
        public void onForeground() {
            AdEventReporter.reportTimedEvent(adModel, decrypt_string.decrypt(new int[] {29342, 237, 238, 242, 255, 237, 246, 193, 255, 250}),
                    decrypt_string.decrypt(new int[] {17474, 49, 50, 46, 35, 49, 42, 29, 39, 44, 54, 39, 48, 29, 32, 35, 33, 41, 37, 48, 45, 55, 44, 38}),
                    System.currentTimeMillis());
        }

        @Override
        public void onBackground() {
            AdEventReporter.reportTimedEvent(adModel, decrypt_string.decrypt(new int[] {56279, 164, 167, 187, 182, 164, 191, 136, 182, 179}),
                    decrypt_string.decrypt(new int[] {43758, 157, 158, 130, 143, 157, 134, 177, 139, 128, 154, 139, 156, 177, 136, 129, 156, 139, 137, 156, 129, 155, 128, 138}),
                    System.currentTimeMillis());
        }
    }


    /**
     * Removes only the first EmptyView child and stops there; other children stay.
     */
    private void removeEmptyView() {
        if (splashView == null || splashView.getChildCount() <= 0) return;
        for (int i = 0; i < splashView.getChildCount(); i++) {
            View child = splashView.getChildAt(i);
            if (child != null && child instanceof EmptyView) {
                splashView.removeView(child);
                return;
            }
        }
    }

    /**
     * Binds the ad's click area to the shared click listener; interaction mode 1 also adds the
     * slide-up gesture.
     */
    private void bindSplashMaterial() {
        if (splashView != null) {
            splashView.bindClickArea(adInfo.getClickArea(), clickListener);
            if (adInfo.getInteractionMode() == 1) {
                setupSlideUpTouch();
            }
        }
    }

    /**
     * Does nothing unless the display config has type 5. Touch positions are converted to dp and
     * checked against the brand config's four margin values. A gesture that starts inside that
     * area and ends inside it as an upward move counts as a click when its dp length is greater
     * than maxRetry.
     */
    protected void setupSlideUpTouch() {
        if (adInfo == null) return;
        AdDisplayConfig config = adInfo.getDisplayConfig();
        if (config == null || config.getDisplayType() != 5) return;

        final int maxRetry = config.getMaxRetry();
        final AdDisplayConfig.BrandConfig brandConfig = config.getBrandConfig();

        slideTouchListener = new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Positions are measured from the view's top-left; the width and height give the
                // distances to the right and bottom edges.
                int viewWidth = ViewUtils.pxToDp(context, v.getWidth());
                int viewHeight = ViewUtils.pxToDp(context, v.getHeight());
                int touchX = ViewUtils.pxToDp(context, event.getX());
                int touchY = ViewUtils.pxToDp(context, event.getY());

                // For example, in a 360 dp wide view a touch at x = 20 dp needs 20 ≥
                // getWidthLimit() and 340 ≥ getHeightLimit(), and the same holds vertically with
                // getMaxDuration() and getMinDuration().
                boolean inBrandArea = touchX >= brandConfig.getWidthLimit()
                        && touchY >= brandConfig.getMaxDuration()
                        && (viewWidth - touchX) >= brandConfig.getHeightLimit()
                        && (viewHeight - touchY) >= brandConfig.getMinDuration();

                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        // Returning false for a down event outside the area leaves the event to
                        // the view's own handling.
                        if (!inBrandArea) return false;
                        touchDownY = event.getY();
                        break;
                    case MotionEvent.ACTION_MOVE:
                        moveY = event.getY();
                        break;
                    case MotionEvent.ACTION_UP:
                        if (!inBrandArea) return false;
                        moveY = event.getY();
                        // The pixel difference is converted to dp only after taking its absolute
                        // value; the sign is read separately on the next line.
                        int swipeDist = ViewUtils.pxToDp(context, Math.abs(moveY - touchDownY));
                        boolean swipeUp = moveY - touchDownY < 0;
                        // A swipe that is too short, goes down, or happens before the listener or
                        // view exists is consumed without a click.
                        if (swipeUp && swipeDist > maxRetry && clickListener != null && splashView != null) {
                            clickListener.onClick(splashView);
                        }
                        break;
                    default:
                        break;
                }
                // Every event not rejected above is consumed, so the view itself does not also
                // handle it.
                return true;
            }
        };

        if (splashView != null) {
            splashView.setSlideUpTouchListener(slideTouchListener);
        }
    }

    /**
     * Starts the countdown with callbacks that forward start, stop and finish to splashCallback.
     * When it finishes without a skip, it hides the countdown, renders the card, reports a close
     * and sends close type 2. A hidden skip button, a missing view or a missing countdown view
     * starts nothing.
     */
    private void setupCountdown(boolean skipHidden) {
        if (skipHidden) return;
        if (splashView == null) return;

        CountdownView countDownView = splashView.getCountDownView();
        if (countDownView == null) return;

        countDownView.setCountdownListener(new CountdownListener() {
            @Override
            public void onStart() {
                if (splashCallback != null) {
                    splashCallback.onCountdownStart();
                }
            }

            @Override
            public void onFinish() {
                // A skip already ran its own close path, so the finish does nothing more.
                if (skipped) return;
                if (splashView != null && splashView.getCountDownView() != null &&
                        splashView.getCountDownView().getView() != null) {
                    splashView.getCountDownView().getView().setVisibility(View.GONE);
                }
                renderSplash();
                if (splashCallback != null) {
                    splashCallback.onCountdownFinish();
                }
                AdEventReporter.reportClose(showTime, adInfo);
                if (splashAdListener != null) {
                    skipClicked = true;
                    splashAdListener.onAdClose(SplashAdView2.this, 2);
                    if (listenerDone.get()) {
                        splashAdListener = null;
                    } else {
                        pendingDismiss.set(true);
                    }
                    notifySplashShown();
                }
                clearSplashAdCache();
            }

            @Override
            public void onStop() {
                if (splashCallback != null) {
                    splashCallback.onCountdownStop();
                }
            }
        });
        countDownView.start();
    }

    /**
     * Used when the view is attached again after the show. It repeats the finish-time close
     * reporting but renders no card and forwards no start or stop events.
     */
    private void setupCountdownFallback(boolean skipHidden) {
        if (skipHidden) return;
        if (splashView == null) return;

        CountdownView countDownView = splashView.getCountDownView();
        if (countDownView == null) return;

        countDownView.setCountdownListener(new CountdownListener() {
            @Override
            public void onStart() {
            }

            @Override
            public void onFinish() {
                if (skipped) return;
                if (splashView != null && splashView.getCountDownView() != null &&
                        splashView.getCountDownView().getView() != null) {
                    splashView.getCountDownView().getView().setVisibility(View.GONE);
                }
                AdEventReporter.reportClose(showTime, adInfo);
                if (splashAdListener != null) {
                    skipClicked = true;
                    splashAdListener.onAdClose(SplashAdView2.this, 2);
                    if (listenerDone.get()) {
                        splashAdListener = null;
                    } else {
                        pendingDismiss.set(true);
                    }
                    notifySplashShown();
                }
                clearSplashAdCache();
            }

            @Override
            public void onStop() {
            }
        });
        countDownView.start();
    }

    /**
     * Marks the splash closed in SdkManager before it checks the tracker, so the flag is set even
     * when no tracker exists.
     */
    protected void clearSplashAdCache() {
        SdkManager.getInstance().setSplashClosed(true);
        ActivityTracker tracker = SdkManager.getInstance().getActivityTracker();
        if (tracker == null) return;
        tracker.setForegroundListener(null);
    }

    /**
     * Creates the download or video interactor and registers it as the click listener's play
     * listener, so clicks and downloads share one controller.
     */
    private void initVideoController(boolean muted) {
        splashInteractor = RewardControllerFactory.create(context, adInfo, slotId);
        setupVideoCallback(muted);
        if (clickListener != null) {
            clickListener.getHandler(BaseAdHandler.class).setPlayListener(splashInteractor);
        }
    }

    /**
     * Forwards every download event to the app's listener while the soft reference still holds it.
     * When muted is true, it also records a status code and percentage for the ad's task id: idle
     * 1, active 3, paused 2, failed 4, finished 5 and installed 6, the last two at 100.
     */
    private void setupVideoCallback(boolean muted) {
        final String metaId = adInfo.getTaskId();
        splashInteractor.setDownloadListener(new ControllerListener() {
            @Override
            public void onIdle() {
                if (externalListener != null && externalListener.get() != null) {
                    externalListener.get().onIdle();
                }
                if (muted) {
                    TaskStats.recordProgress(metaId, 1, 0);
                }
            }

            @Override
            public void onDownloadActive(long duration, long currentPos, String refer, String cta) {
                if (externalListener != null && externalListener.get() != null) {
                    externalListener.get().onDownloadActive(duration, currentPos, refer, cta);
                }
                // The duration check avoids dividing by zero; for example, 250 of 1000 gives (250
                // * 100) / 1000 = 25, using long math before the cast.
                if (muted && duration > 0) {
                    int progress = (int) (currentPos * 100L / duration);
                    TaskStats.recordProgress(metaId, 3, progress);
                }
            }

            @Override
            public void onDownloadPaused(long duration, long currentPos, String refer, String cta) {
                if (externalListener != null && externalListener.get() != null) {
                    externalListener.get().onDownloadPaused(duration, currentPos, refer, cta);
                }
                if (muted && duration > 0) {
                    int progress = (int) (currentPos * 100L / duration);
                    TaskStats.recordProgress(metaId, 2, progress);
                }
            }

            @Override
            public void onDownloadFailed(long duration, long currentPos, String refer, String cta) {
                if (externalListener != null && externalListener.get() != null) {
                    externalListener.get().onDownloadFailed(duration, currentPos, refer, cta);
                }
                if (muted && duration > 0) {
                    int progress = (int) (currentPos * 100L / duration);
                    TaskStats.recordProgress(metaId, 4, progress);
                }
            }

            @Override
            public void onDownloadFinished(long size, String refer, String cta) {
                if (externalListener != null && externalListener.get() != null) {
                    externalListener.get().onDownloadFinished(size, refer, cta);
                }
                if (muted) {
                    TaskStats.recordProgress(metaId, 5, 100);
                }
            }

            @Override
            public void onInstalled(String refer, String cta) {
                if (externalListener != null && externalListener.get() != null) {
                    externalListener.get().onInstalled(refer, cta);
                }
                if (muted) {
                    TaskStats.recordProgress(metaId, 6, 100);
                }
            }
        });
    }

    /**
     * Message 1 counts whole seconds toward maxWaitSeconds and reschedules itself every 1000 ms.
     * Message 2 forces the end: it reports a timeout-style event when the renderer has not
     * finished and the timer card is enabled, and then calls finishSplash.
     */
    @Override
    public void handleMsg(Message msg) {
        switch (msg.what) {
            case 1:
                // 每秒计数一次，超过等待上限后结束
                elapsedSeconds++;
                // For example, with a limit of 3 the ticks at 1 s, 2 s and 3 s raise the count to
                // 1, 2 and 3, and the third sends message 2 at once.
                if (elapsedSeconds >= maxWaitSeconds) {
                    handler.sendEmptyMessage(2);
                } else {
                    handler.sendEmptyMessageDelayed(1, 1000);
                }
                break;
            case 2:
                // The JSON extra field is always 0; a JSONException only prints its stack trace,
                // and the splash still finishes.
                if (!renderDone && AdModelHelper.isTimerCardEnabled(adInfo)) {
                    try {
                        JSONObject json = new JSONObject();
                        json.put(decrypt_string.decrypt(new int[] {2053, 118, 117, 105, 100, 118, 109, 90, 102, 100, 119, 97, 90, 102, 105, 106, 118, 96, 90, 113, 124, 117, 96}), 0);
                        AdEventReporter.reportEvent(adInfo, decrypt_string.decrypt(new int[] {63071, 44, 47, 51, 62, 44, 55, 0, 62, 59}),
                                decrypt_string.decrypt(new int[] {53106, 1, 2, 30, 19, 1, 26, 45, 17, 19, 0, 22, 45, 17, 30, 29, 1, 23}), json);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                finishSplash();
                break;
        }
    }

    /**
     * After a show, being attached again makes the countdown visible and restarts it with the
     * fallback listener, which does not render the card again.
     */
    @Override
    public void onAttachedToWindow() {
        if (countdownReady != null && countdownReady.get()) {
            Logger2.print(decrypt_string.decrypt(new int[] {60564, 111508, 110811, 226, 253, 241, 227, 97625, 112025, 110785, 103854}));
            if (splashView != null && splashView.getCountDownView() != null &&
                    splashView.getCountDownView().getView() != null) {
                splashView.getCountDownView().getView().setVisibility(View.VISIBLE);
            }
            setupCountdownFallback(skipIconHidden);
        }
    }

    /**
     * Releases the interactor and drops the cached response that setAdResponse stored under the
     * same request id.
     */
    @Override
    public void onDetachedFromWindow() {
        if (splashInteractor != null) {
            splashInteractor.release();
        }
        if (adInfo != null) {
            JsonParser2.remove(adInfo.getRequestId());
        }
    }

    /**
     * Both views are the renderer's container and stay null until renderSplash has picked a mode.
     */
    @Override
    public View getCardView() {
        if (!rendered) return null;
        if (splashRenderer != null) {
            return splashRenderer.getContainer();
        }
        return null;
    }

    @Override
    public View getClickEyeView() {
        if (!rendered) return null;
        if (splashRenderer != null) {
            return splashRenderer.getContainer();
        }
        return null;
    }

    @Override
    public int getInteractionType() {
        return adInfo == null ? -1 : adInfo.getInteractionType();
    }

    /**
     * A null listener is ignored and keeps any previous one; a new one replaces it, held softly.
     */
    @Override
    public void setDownloadListener(DownloadStatusSink callback) {
        if (callback == null) return;
        externalListener = new SoftReference<>(callback);
    }

    @Override
    public void setSplashAdListener(SplashAdListener listener) {
        this.splashAdListener = listener;
    }

    /**
     * Hides the icon at once if the view exists; the flag also stops later countdown setups.
     */
    @Override
    public void hideSkipButton() {
        skipIconHidden = true;
        if (splashView != null) {
            splashView.setSkipIconVisibility(View.GONE);
        }
    }

    @Override
    public void startCardRender() {
        renderSplash();
    }

    /**
     * The listener is also passed to the loader helper, which renderSplash uses for the loader
     * mode.
     */
    @Override
    public void setCardListener(CardListener listener) {
        this.mediaListener = listener;
        if (splashLoaderHelper != null) {
            splashLoaderHelper.setListener(listener);
        }
    }

    /**
     * Passed to the timer controller, which renderSplash uses for the timer mode.
     */
    @Override
    public void setClickEyeListener(ClickEyeListener shakeInfo) {
        this.shakeInfo = shakeInfo;
        if (splashTimer != null) {
            splashTimer.setListener(shakeInfo);
        }
    }

    @Override
    public void prepareContainer(ViewGroup container) {
        // no-op
    }

    @Override
    public void showCardView(ViewGroup container) {
        attachToContainer(container);
    }

    @Override
    public void showCardViewWithActivity(ViewGroup container, Activity activity) {
        this.activity = activity;
        attachToContainer(container);
    }

    @Override
    public IMediationSplashManager getMediationManager() {
        return new MediationSplashManagerDefault();
    }

    /**
     * Returns null when no ad is loaded, and the ad's extra map unchanged when it has no valid
     * first deep link.
     */
    @Override
    public Map<String, Object> getMediaExtraInfo() {
        if (adInfo != null) {
            // Only the first deep link (if any) is used. Its URL is written into the map returned
            // by getExtraMap, or into a new map when the ad has none.
            AdDeepLink deepLink = adInfo.getDeepLinks().isEmpty() ? null : adInfo.getDeepLinks().get(0);
            if (deepLink == null) {
                return adInfo.getExtraMap();
            }
            if (!deepLink.isValid()) {
                return adInfo.getExtraMap();
            }
            String deeplinkUrl = deepLink.getUrl();
            // When the ad has an extra map, the URL is written into that map itself and not into a
            // copy.
            Map<String, Object> extraInfo = adInfo.getExtraMap() != null ? adInfo.getExtraMap() : new HashMap<String, Object>();
            extraInfo.put(decrypt_string.decrypt(new int[] {62675, 186, 190, 178, 180, 182, 140, 166, 161, 191}), deeplinkUrl);
            return extraInfo;
        }
        return null;
    }


    /**
     * Only onAdShow must be implemented; the countdown and skip events have empty defaults.
     */
    public interface SplashInteractionCallback {
        void onAdShow();      // 广告展示回调
        default void onSkip() {}      // 跳过按钮点击回调
        default void onCountdownStart() {}    // 倒计时开始回调
        default void onCountdownFinish() {}    // 倒计时结束回调
        default void onCountdownStop() {}
    }

    /**
     * Runs once per instance and only after renderSplash has set a mode. It moves the renderer's
     * container into the splash view's parent, or into the given container when the splash view
     * has none. It then starts the renderer with a callback that drives the handler's tick and
     * finish messages.
     */
    private void attachToContainer(ViewGroup container) {
        if (!rendered) return;
        if (splashView == null || adInfo == null || splashRenderer == null) return;
        // viewAttached is set before the container check below, so a null container still blocks
        // any later try.
        if (viewAttached) return;

        // The parent is read before anything moves, because the splash view is detached and
        // cleared in the branch below.
        ViewParent newParent = splashView.getParent();
        viewAttached = true;

        ViewGroup targetView = splashRenderer.getContainer();
        if (targetView == null) return;

        // Pauses playback before the views move.
        if (videoController != null) {
            videoController.pause();
        }

        // Takes the container out of any previous parent, since a view can have only one parent.
        if (targetView.getParent() != null) {
            ViewGroup oldParent = (ViewGroup) targetView.getParent();
            oldParent.removeView(targetView);
        }

        // The container takes the splash view's place in its parent, and the splash view is
        // emptied and set to null. Later code that uses splashView must allow for null.
        if (newParent instanceof ViewGroup) {
            ((ViewGroup) newParent).addView(targetView);
            ViewUtils.removeFromParent(splashView);
            splashView.removeAllViews();
            splashView = null;
        } else if (container != null) {
            container.addView(targetView);
        }

        // Removes any click or touch listeners left on the container.
        targetView.setOnClickListener(null);
        targetView.setOnTouchListener(null);

        // KITKAT is API level 19, so on those devices the renderer always gets a null video
        // controller.
        if (releaseVideoOnDetach || Build.VERSION.SDK_INT <= Build.VERSION_CODES.KITKAT) {
            if (videoController != null) {
                videoController.release();
            }
            videoController = null;
        }

        splashRenderer.attach(bidResult, videoController, new SplashRenderer.Callback() {
            // seconds below 0 keeps ticking toward the current limit without resetting the count;
            // 0 finishes at once; a positive value restarts the count toward that limit. For
            // example, onCountdown(4) finishes about 4 seconds later unless it is called again or
            // cancelled.
            @Override
            public void onCountdown(long seconds) {
                handler.removeMessages(1);
                if (seconds < 0) {
                    handler.sendEmptyMessageDelayed(1, 1000);
                } else if (seconds == 0) {
                    handler.sendEmptyMessage(2);
                } else {
                    maxWaitSeconds = seconds;
                    elapsedSeconds = 0;
                    handler.sendEmptyMessageDelayed(1, 1000);
                }
            }

            // Cancelling only stops the ticks; it does not finish the splash.
            @Override
            public void onCancel() {
                handler.removeMessages(1);
            }

            // Marking renderDone before finishing stops the timeout event in handleMsg from being
            // reported.
            @Override
            public void onFinish() {
                renderDone = true;
                finishSplash();
            }

            @Override
            public Context getActivity() {
                return activity;
            }
        });
    }

    /**
     * Bit 2 of the sample rate picks the storage: for example, 3 & 2 = 2 sets the in-memory
     * switch, while 1 & 2 = 0 writes the value to preferences.
     */
    private void setSkipSwitch(boolean enable) {
        if ((SettingsCache.getInstance().getSampleRate() & 2) == 2) {
            SplashSwitch.enabled.set(enable);
        } else {
            PreferenceStore store = StoreProvider.getStore(decrypt_string.decrypt(new int[] {4471, 4, 7, 40, 26, 2, 27, 3, 30, 40, 25, 22, 3, 30, 1, 18, 40, 1, 30, 19, 18, 24, 40, 19, 22, 3, 22}));
            if (store != null) {
                store.putBoolean(decrypt_string.decrypt(new int[] {5223, 12, 2, 30, 56, 17, 14, 3, 2, 8, 56, 14, 20, 56, 1, 8, 21, 10, 56, 20, 23, 11, 6, 20, 15, 56, 4, 11, 14, 4, 12, 56, 2, 30, 2}), enable);
            }
        }
    }

    @Override
    public int[] getCardSize() {
        return AdModelHelper.getCardSize(adInfo);
    }

    /**
     * Sends the win notice with the given price once per instance; later calls return at once.
     */
    @Override
    public void win(Double price) {
        if (winReported) return;
        ClickUrlSender.sendClickUrl(adInfo, price);
        winReported = true;
    }

    /**
     * Like win, the loss notice with its reason and source is sent at most once.
     */
    @Override
    public void loss(Double price, String reason, String source) {
        if (lossReported) return;
        ClickUrlSender.sendUrlWithParams(adInfo, price, reason, source);
        lossReported = true;
    }

    @Override
    public void setPrice(Double bidPrice) {
        this.price = bidPrice;
    }

    /**
     * The response is cached only when an ad is loaded; it is removed again in
     * onDetachedFromWindow.
     */
    @Override
    public void setAdResponse(AdResponse response) {
        if (adInfo != null) {
            JsonParser2.cacheModel(adInfo.getRequestId(), response);
        }
    }

    /**
     * Returns whether the loader-driven card may be shown; card level 0 always blocks it. When
     * preload cards are enabled, it needs showable and no elapsed click delay. Otherwise it needs
     * bid cards enabled, no elapsed delay and a bid result. That bid result is stored in bidResult
     * as a side effect and is used by attachToContainer.
     */
    protected boolean shouldShowInteraction() {
        if (adInfo == null) return false;
        boolean isLevelThree = AdModelHelper.getCardLevel(adInfo) == 0;
        if (AdModelHelper.isPreloadCardEnabled(adInfo)) {
            return showable && !delayElapsed && !isLevelThree;
        }
        if (loadResult != null) {
            bidResult = loadResult.getBidResult();
        }
        boolean hasBidResult = bidResult != null;
        return AdModelHelper.isBidCardEnabled(adInfo) && !delayElapsed && !isLevelThree && hasBidResult;
    }

    /**
     * The timer mode needs the timer card enabled, no elapsed click delay, no skip and an ad not
     * from cache.
     */
    private boolean canSkipNow() {
        return AdModelHelper.isTimerCardEnabled(adInfo) && !delayElapsed && !skipped && !fromCache;
    }

    /**
     * Always creates and initializes a new renderer, which replaces any earlier one. The timer
     * mode (2) wins over the loader mode (1), and each mode disables the other helper. When
     * neither applies, rendered keeps its earlier value and no mode is set.
     */
    private void renderSplash() {
        renderDone = false;
        splashRenderer = new SplashRenderer();
        splashRenderer.init(context, adInfo);

        // The timer mode also requires a timer controller that exists and is not blocked; it is
        // null after finishSplash.
        boolean shouldSkip = splashTimer != null && !splashTimer.isBlocked() && canSkipNow();
        boolean shouldInteract = splashLoaderHelper != null && shouldShowInteraction();

        if (shouldSkip) {
            if (externalListener == null) {
                splashRenderer.setupWithTimer(slotId, splashType, splashTimer, null);
            } else {
                splashRenderer.setupWithTimer(slotId, splashType, splashTimer, externalListener.get());
            }
            rendered = true;
            splashRenderer.setMode(2);
            if (splashTimer != null) {
                splashTimer.attach(this);
            }
            if (splashLoaderHelper != null) {
                splashLoaderHelper.disable();
            }
        } else if (shouldInteract) {
            // Turns the skip switch on while the loader card runs; finishSplash turns it off
            // again.
            setSkipSwitch(true);
            if (externalListener == null) {
                splashRenderer.setupWithLoader(slotId, splashType, splashLoaderHelper, null);
            } else {
                splashRenderer.setupWithLoader(slotId, splashType, splashLoaderHelper, externalListener.get());
            }
            rendered = true;
            splashRenderer.setMode(1);
            if (splashLoaderHelper != null) {
                splashLoaderHelper.attach(this);
            }
            splashTimer.disable();
        }
    }

    /**
     * Always turns the skip switch off first. Before attachment it only marks the ad as not
     * showable; after attachment it releases the timer, loader and video once and applies the same
     * show-then-close rule to the listener.
     */
    private void finishSplash() {
        setSkipSwitch(false);
        if (!viewAttached) {
            showable = false;
            return;
        }
        // The handler's message 2 and the renderer's finish can both arrive, so only the first
        // does the releases.
        if (finished) return;

        finished = true;

        if (splashTimer != null) {
            splashTimer.release();
            splashTimer = null;
        }
        if (splashLoaderHelper != null) {
            splashLoaderHelper.release();
            splashLoaderHelper = null;
        }
        if (videoController != null) {
            videoController.release();
        }
        if (listenerDone.get()) {
            splashAdListener = null;
        } else {
            pendingDismiss.set(true);
        }
        // The interactor and activity are only set to null here; the interactor itself is released
        // in onDetachedFromWindow.
        splashInteractor = null;
        activity = null;
    }

    @Override
    public View getMediaView() {
        return null;
    }
}
