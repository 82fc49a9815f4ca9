/*
 * Splash ad view that renders the ad through an express template view, NativeExpressView or its
 * video variant, and can fall back to a backup view. The constructor posts setup to the main
 * thread: it stores the parameters, calls loadAd and builds an InteractionManager. showAd then
 * creates the express view and its listeners in renderAd and starts the render. Attaching happens
 * once both steps are done, in either order. showInContainer attaches at once if the render
 * already succeeded (jumped set); otherwise it sets adShown, and onRenderSuccess attaches later.
 * onAdShow records show parameters and binds the click listeners, and release tears everything
 * down.
 */
package com.bytedance.sdk.openadsdk.core.component.splash.view;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.bykv.vk.openvk.component.video.api.controller.VideoController;
import com.bytedance.sdk.component.adexpress.ClickInfo;
import com.bytedance.sdk.component.adexpress.backup.BackupListener;
import com.bytedance.sdk.component.utils.Logger2;
import com.bytedance.sdk.openadsdk.api.model.slot.AdSlot;
import com.bytedance.sdk.openadsdk.core.AppContextHolder;
import com.bytedance.sdk.openadsdk.core.playable.control.BaseAdHandler;
import com.bytedance.sdk.openadsdk.core.render.info.RenderInfoHandler;
import com.bytedance.sdk.openadsdk.core.component.splash.data.callback.LoadCallback;
import com.bytedance.sdk.openadsdk.core.component.splash.data.model.SplashAdConfig;
import com.bytedance.sdk.openadsdk.core.component.splash.data.model.SplashRenderResult;
import com.bytedance.sdk.openadsdk.core.component.splash.model.SplashResult;
import com.bytedance.sdk.openadsdk.core.config2.AdConfig2;
import com.bytedance.sdk.openadsdk.core.config2.AdModel;
import com.bytedance.sdk.openadsdk.core.config2.AdResponse;
import com.bytedance.sdk.openadsdk.core.config2.VideoModelHolder;
import com.bytedance.sdk.openadsdk.core.device.AdTypes;
import com.bytedance.sdk.openadsdk.core.device.AppLaunchUtils;
import com.bytedance.sdk.openadsdk.core.device.ViewUtils;
import com.bytedance.sdk.openadsdk.core.multipro.state.CrossProcessState;
import com.bytedance.sdk.openadsdk.core.nativeexpress.ExpressAdInteractionListener;
import com.bytedance.sdk.openadsdk.core.nativeexpress.ExpressClickCreativeListener;
import com.bytedance.sdk.openadsdk.core.nativeexpress.ExpressClickListener;
import com.bytedance.sdk.openadsdk.core.nativeexpress.ExpressEventHelper;
import com.bytedance.sdk.openadsdk.core.nativeexpress.NativeExpressVideoView;
import com.bytedance.sdk.openadsdk.core.nativeexpress.NativeExpressView;
import com.bytedance.sdk.openadsdk.core.nativeexpress.SplashExpressBackupView;
import com.bytedance.sdk.openadsdk.core.event.AdEventReporter;
import com.bytedance.sdk.openadsdk.core.ugeno.component.interact.InteractListener;
import com.bytedance.sdk.openadsdk.core.ugeno.component.interact.InteractionManager;
import com.bytedance.sdk.openadsdk.core.video.nativevideo.NativeVideoController;
import com.bytedance.sdk.openadsdk.helper.ThreadUtils2;
import com.common.decrypt_string;

import java.lang.ref.WeakReference;
import java.util.concurrent.atomic.AtomicBoolean;

public class SplashAdView extends SplashAdView2 implements VideoController.VideoAdListener, VideoController.VideoAdInteractionListener, SplashAdView2.SplashInteractionCallback, CrossProcessState.StateSource {
    private NativeExpressView expressView;
    private AdSlot adSlot;
    /**
     * Held weakly, so this view does not keep the host container alive. A collected container
     * makes attaching a no-op.
     */
    private WeakReference<ViewGroup> containerRef;
    private Context context;
    /**
     * Set only by a successful render. onAdShow checks it before reporting a show for show type 2.
     */
    private final AtomicBoolean expressReady = new AtomicBoolean(false);
    private InteractionManager interactWrapper;
    private int templateType;
    private String codeId;

    /**
     * All fields are assigned inside the posted runnable, so they keep their defaults until the
     * main thread runs it. Any Throwable during setup is caught and logged with its message, not
     * rethrown.
     */
    public SplashAdView(final Context context, final AdSlot adSlot, final String codeId, int templateType, final SplashAdConfig config, final LoadCallback<SplashRenderResult, SplashResult> callback) {
        ThreadUtils2.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                try {
                    SplashAdView.this.context = context;
                    SplashAdView.this.adSlot = adSlot;
                    SplashAdView.this.codeId = codeId;
                    SplashAdView.this.templateType = templateType;
                    setInteractionCallback(SplashAdView.this);
                    loadAd(config, callback);
                    // Built after loadAd, so the manager receives adInfo as it stands once loading
                    // has run.
                    SplashAdView.this.interactWrapper = new InteractionManager(adInfo, new InteractListener() {
                        @Override
                        public void onAdClick(View view) {
                            if (splashAdListener != null) {
                                splashAdListener.onAdClicked(SplashAdView.this);
                            }
                        }

                        @Override
                        public void onDynamicClick(View view, int click, ClickInfo clickInfo) {
                            // Dynamic clicks are forwarded to the express view, and are dropped if
                            // it has not been created yet.
                            if (expressView != null) {
                                expressView.performClick(view, click, clickInfo);
                            }
                        }

                        @Override
                        public void onBindContainer(ViewGroup container) {
                            // The extra action button is added only when the ad has a size rule
                            // and it is enabled.
                            if (AdConfig2.getSizeRule(adInfo) == null || !AdConfig2.getSizeRule(adInfo).isEnabled()) {
                                return;
                            }
                            // Sizing derives from one 80dp value. The bottom margin is the full
                            // value, the side margins a third and the vertical padding a sixth.
                            // For example, if dpToPxInt gives 160 px, the margins are 53 px at the
                            // sides and the padding is 26 px.
                            TextView actionButton = new TextView(context);
                            FrameLayout.LayoutParams layoutParas = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                            // The size is 20dp.
                            actionButton.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 20.0f);
                            int margin = ViewUtils.dpToPxInt(AppContextHolder.getContext(), 80.0f);
                            actionButton.setText(decrypt_string.decrypt(new int[]{5086, 106029, 105650, 102957, 104504, 95003, 101291, 94664, 92402, 89559, 95847, 85322, 91894}));
                            layoutParas.bottomMargin = margin;
                            layoutParas.rightMargin = layoutParas.leftMargin = margin / 3;
                            // 81 is Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, which puts the
                            // button at the bottom center of the container.
                            layoutParas.gravity = 81;
                            actionButton.setTextColor(Color.WHITE);
                            int padding = margin / 6;
                            actionButton.setPadding(0, padding, 0, padding);
                            actionButton.setGravity(Gravity.CENTER);

                            actionButton.setLayoutParams(layoutParas);
                            actionButton.setClickable(true);
                            actionButton.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    if (expressView != null) {
                                        AdResponse mResponse = new AdResponse();
                                        // The click is sent as type 2 with a new, empty AdResponse
                                        // as the click info.
                                        expressView.performClick(v, 2, mResponse);
                                    }
                                }
                            });
                            actionButton.bringToFront();
                            container.addView(actionButton);
                        }

                        @Override
                        public NativeVideoController getVideoController() {
                            // No video controller is offered to the interaction manager.
                            return null;
                        }
                    });
                } catch (Throwable thr) {
                    String message = thr.getMessage();
                    Logger2.log(decrypt_string.decrypt(new int[]{39697,98, 97, 125, 99, 116, 127, 117, 116, 99}), message);
                }
            }
        });
    }

    /**
     * Creates the express view and wires its listeners in renderAd before calling render, so
     * render callbacks find the listeners in place. The config argument is not read.
     */
    public void showAd(SplashAdConfig config, LoadCallback<SplashRenderResult, SplashResult> callback) {
        splashType = 3;
        renderAd(callback);
        renderExpressView();
    }

    public void setTemplateType(int templateType) {
        this.templateType = templateType;
    }

    private void createExpressView() {
        // Render mode 2 selects the true first constructor argument. Any other mode passes false.
        if (adInfo.getRenderMode() == 2) {
            expressView = new NativeExpressView(true, context, adInfo, adSlot, codeId, true);
        } else {
            expressView = new NativeExpressView(false, context, adInfo, adSlot, codeId, true);
        }
    }

    private void createVideoExpressView() {
        if (adInfo.getRenderMode() == 2) {
            expressView = new NativeExpressVideoView(true, context, adInfo, adSlot, codeId);
        } else {
            expressView = new NativeExpressVideoView(false, context, adInfo, adSlot, codeId);
        }

        // The view's controller is adopted only when it exists, so an earlier videoController is
        // not overwritten with null.
        if (expressView.getVideoController() != null) {
            videoController = expressView.getVideoController();
        }

        expressView.setVideoAdListener(this);
        expressView.setVideoAdInteractionListener(this);
    }


    private void renderAd(final LoadCallback<SplashRenderResult, SplashResult> callback) {
        // A null callback or a missing adInfo returns silently, without creating a view or
        // reporting a failure.
        if (callback == null) {
            return;
        }
        if (adInfo == null) {
            return;
        }
        // Video ads get the video express view and fromCache true, and other ads get the plain one
        // and fromCache false.
        if (isVideoAd) {
            fromCache = true;
            createVideoExpressView();
        } else {
            fromCache = false;
            createExpressView();
        }

        // The ad is set on loadStatus before the null check, so a failure report still carries
        // this view.
        loadStatus.setAd(this);
        if (expressView == null) {
            loadStatus.setType(3);
            loadStatus.setUrl(decrypt_string.decrypt(new int[]{25814,184, 185, 246, 164, 179, 184, 178, 179, 164, 246, 179, 174, 166, 164, 179, 165, 165}));
            callback.onFail(loadStatus);
            return;
        }
        expressView.setBackupListener(new BackupListener() {
            @Override
            public boolean renderBackup(ViewGroup view, int errorCode) {
                try {
                    SplashExpressBackupView backupSplashView =
                            new SplashExpressBackupView(context);
                    backupSplashView.bind(splashMaterial, adInfo,
                            (NativeExpressView) view);
                    if (backupSplashView.getVideoController() != null) {
                        videoController = backupSplashView.getVideoController();
                    }

                    backupSplashView.setVideoAdListener(SplashAdView.this);

                    setupSlideUpTouch();

                    if (splashView != null) {
                        splashView.onBackupShown();
                    }
                    return true;
                } catch (Exception ignored) {
                }
                return false;
            }
        });


        splashType = 3;
        expressView.setExpressInteractionListener(new ExpressAdInteractionListener() {
            @Override
            public void onAdClicked(View view, int type) {
                // Show time is reported before the listener hears of the click, and a render delay
                // starts afterwards.
                AdEventReporter.reportShowTime(showTime, adInfo);
                if (splashAdListener != null) {
                    splashAdListener.onAdClicked(SplashAdView.this);
                }
                startRenderDelay();
            }

            @Override
            public void onRenderFail(View view, String msg, int errorCode) {
                // The prefixed message goes only to the log. The callback gets type 3 with a fixed
                // message.
                msg = decrypt_string.decrypt(new int[]{15108,107, 106, 86, 97, 106, 96, 97, 118, 66, 101, 109, 104, 62}) + msg;
                Logger2.log(decrypt_string.decrypt(new int[]{38605,190, 189, 161, 172, 190, 165}), msg);
                loadStatus.setType(3);
                loadStatus.setUrl(decrypt_string.decrypt(new int[]{60138,152, 143, 132, 142, 143, 152, 202, 153, 154, 134, 139, 153, 130, 202, 143, 146, 154, 152, 143, 153, 153, 202, 140, 139, 131, 134}));
                callback.onFail(loadStatus);
            }

            @Override
            public void onRenderSuccess(View view, float width, float height) {
                // A render counts as good only with a view and a positive width and height. A zero
                // size fails with type 3.
                if (view != null && width > 0 && height > 0) {
                    SplashRenderResult raw = new SplashRenderResult(contextRef.get(), SplashAdView.this);
                    if (expressView != null && !expressView.hasComplianceBar()) {
                        splashView.setComplianceBarVisibility(View.GONE);
                    }
                    raw.setHasComplianceBar(expressView.hasComplianceBar());
                    // Setting jumped lets a later showInContainer attach at once instead of
                    // waiting.
                    jumped.set(true);
                    splashView.setExpressView(expressView);
                    expressReady.set(true);

                    // If showInContainer ran before the render finished, the container saved then
                    // is used now, and the pending flag is cleared so it is not attached twice.
                    if (adShown.get()) {
                        attachExpressView(containerRef);
                        adShown.set(false);
                    }
                    callback.onSuccess(raw);
                    // The interaction manager is bound to the playable layout and video container
                    // only after the callback has the result.
                    interactWrapper.bind(splashView.getEasyPlayableLayout(), expressView.getVideoContainer());
                } else {
                    loadStatus.setType(3);
                    loadStatus.setUrl(decrypt_string.decrypt(new int[]{23451,233, 254, 245, 255, 254, 233, 187, 232, 235, 247, 250, 232, 243, 187, 237, 242, 254, 236, 187, 254, 233, 233, 244, 233}));
                    callback.onFail(loadStatus);
                }
            }
        });
    }

    @Override
    public void showInContainer(ViewGroup container) {
        // A null container is logged and ignored, and any earlier pending request stays as it was.
        if (container == null) {
            Logger2.log(decrypt_string.decrypt(new int[]{53827,48, 51, 47, 34, 48, 43}),
                    decrypt_string.decrypt(new int[]{36587,119486, 128977, 119275, 119460, 129135, 120146, 120963, 114918, 69142, 114897, 128145}));
            return;
        }
        containerRef = new WeakReference<>(container);
        if (jumped.get() && splashView != null) {
            attachExpressView(containerRef);
        } else {
            adShown.set(true);
        }
    }

    private void attachExpressView(WeakReference<ViewGroup> ref) {
        if (ref == null) {
            return;
        }
        ViewGroup container = ref.get();
        if (container == null) {
            return;
        }

        // The view is detached from any previous parent first, because Android throws
        // IllegalStateException when adding a view that already has a parent.
        if (splashView.getParent() != null) {
            ((ViewGroup) splashView.getParent()).removeView(splashView);
        }
        container.addView(splashView);
    }

    @Override
    public View getAdView() {
        return splashView;
    }

    public void renderExpressView() {
        if (expressView == null) {
            return;
        }
        // The template type must be set before render, since render reads it.
        expressView.setTemplateType(templateType);
        expressView.render();
    }

    @Override
    public void onAdShow() {
        // Nothing is recorded and no click listeners are bound unless both adInfo and trackParams
        // exist.
        if (adInfo != null && trackParams != null) {
            int type = adInfo.getShowType();
            String paramKey = decrypt_string.decrypt(new int[]{43244,159, 156, 128, 141, 159, 132, 179, 159, 132, 131, 155, 179, 152, 149, 156, 137});
            // Show type 2 records value 3 only after a successful render, together with the
            // express view's show report and parameters. Other show types record 0 for non-video
            // ads, 2 for video ads with an empty video URL and 1 otherwise.
            if (type == 2) {
                if (expressReady.get()) {
                    if (expressView != null) {
                        expressView.reportShow();

                        if (AdTypes.isInteractive(adInfo)) {
                            trackParams.put(decrypt_string.decrypt(new int[]{4611, 108, 115, 102, 109, 83, 111, 98, 122, 98, 97, 111, 102, 79, 98, 109, 103, 106, 109, 100, 83, 98, 100, 102}), expressView.getInteractionState());
                        }

                        ExpressEventHelper.appendShowParams(trackParams, adInfo, expressView);
                    }
                    trackParams.put(paramKey, 3);
                }
            } else {
                if (!isVideoAd) {
                    trackParams.put(paramKey, 0);
                } else {
                    if (TextUtils.isEmpty(VideoModelHolder.getVideoUrl(adInfo))) {
                        trackParams.put(paramKey, 2);
                    } else {
                        trackParams.put(paramKey, 1);
                    }
                }
            }
            // Click listeners are attached here on show, not at render time, so clicks before
            // onAdShow reach no listener from this class.
            bindClickListeners(adInfo);
        }
    }

    private void bindClickListeners(AdModel adModel) {
        if (expressView != null && adModel != null) {
            // Two listeners are built the same way, one for normal clicks and one for creative
            // clicks. Each gets the express view, the splash interactor as play listener and the
            // merged extras. Only the creative listener also receives this view as data.
            ExpressClickListener clickListener = new ExpressClickListener(context, adModel, codeId, AppLaunchUtils.getTypeFromName(codeId));
            clickListener.setExpressView(expressView);
            clickListener.getHandler(BaseAdHandler.class).setPlayListener(splashInteractor);
            clickListener.getHandler(RenderInfoHandler.class).mergeExtraInfo(extras);
            expressView.setClickListener(clickListener);

            ExpressClickCreativeListener clickCreativeListener = new ExpressClickCreativeListener(context, adModel, codeId, AppLaunchUtils.getTypeFromName(codeId));
            clickCreativeListener.getHandler(BaseAdHandler.class).setData(this);
            clickCreativeListener.setExpressView(expressView);
            clickCreativeListener.getHandler(BaseAdHandler.class).setPlayListener(splashInteractor);
            clickCreativeListener.getHandler(RenderInfoHandler.class).mergeExtraInfo(extras);
            expressView.setClickCreativeListener(clickCreativeListener);

            if (splashInteractor != null) {
                splashInteractor.bind(this);
            }
        }
    }

    @Override
    public CrossProcessState getState() {
        CrossProcessState state = new CrossProcessState();
        // Prefers the stored controller and falls back to the express view's own. With neither,
        // the state keeps its defaults.
        VideoController controller = videoController;
        if (controller == null) {
            if (expressView != null) {
                controller = expressView.getVideoController();
            }
        }
        if (controller != null) {
            state.expireTime = controller.getExpireTime();
            state.initialized = controller.isInitialized();
            state.paused = controller.isPaused();
        }
        return state;
    }

    @Override
    public void onVideoError(int errorCode, int extraCode) {
        // A video error only marks the ad as no longer showable.
        showable = false;
    }

    @Override
    public void onVideoComplete() {
        // Completion reports show time and finishes with reason 4 when a listener exists. The
        // splash cache is cleared either way.
        showable = false;
        AdEventReporter.reportShowTime(showTime, adInfo);
        if (splashAdListener != null) {
            skipClicked = true;
            splashAdListener.onAdFinished(this, 4);
            notifySplashShown();
        }
        clearSplashAdCache();
    }

    @Override
    public boolean isAvailable() {
        // Always reports unavailable.
        return false;
    }

    @Override
    public void onVideoResume() {
    }

    @Override
    public void onVideoLoad() {
    }

    @Override
    public void onVideoPause() {
    }

    @Override
    public void onProgressUpdate(long total, long played) {
    }

    @Override
    public void onVideoStart() {
    }

    @Override
    public void onVideoAdPaused() {
    }

    @Override
    public void onVideoAdContinuePlay() {
    }

    @Override
    public void onClickRetry() {

    }

    @Override
    public void onVideoAdStartPlay() {

    }

    @Override
    public void release() {
        // Parent cleanup runs first. Then the express view is destroyed, references and extras are
        // cleared, the playable layout and interaction manager are emptied, and the shown
        // notification and cache clearing run last.
        super.release();

        if(expressView != null){
            expressView.destroy();
        }
        expressView = null;
        splashCallback = null;
        slideTouchListener = null;
        if (extras != null) {
            extras.clear();
        }
        if (splashView != null && splashView.getEasyPlayableLayout() != null) {
            splashView.getEasyPlayableLayout().removeAllViews();
        }
        if (interactWrapper != null) {
            interactWrapper.destroy();
        }
        notifySplashShown();
        clearSplashAdCache();
    }
}
