/*
 * Controls a native feed video ad by wrapping the NativeVideoAdRenderer built in the constructor.
 * It creates and caches the ad view on demand: a live mall web view when the ad carries extra live
 * data, otherwise a video view. It registers itself as that video view's load and interaction
 * listener and forwards the events to the app's VideoAdListener and CountdownListener. Autoplay is
 * chosen once at construction from a settings mode and the network type, while mute is applied
 * each time a video view is built. Views are held through weak references and rechecked on every
 * use, player status is mirrored into a CrossProcessState, and a lazily built VideoReportListener
 * turns player milestones into log events.
 */
package com.bytedance.sdk.openadsdk.core.component.loader;

import android.app.Activity;
import android.content.Context;
import android.os.SystemClock;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.bykv.vk.openvk.component.video.api.ad.VideoAdSource;
import com.bykv.vk.openvk.component.video.api.callback.nativead.VideoAdInteractionListener;
import com.bykv.vk.openvk.component.video.api.callback.nativead.VideoAdLoadListener;
import com.bykv.vk.openvk.component.video.api.info.VideoInfo;
import com.bykv.vk.openvk.component.video.api.info.VideoParams;
import com.bytedance.sdk.component.utils.Logger2;
import com.bytedance.sdk.component.utils.NetworkUtils;
import com.bytedance.sdk.openadsdk.adapter.api.feed.callback.InteractiveEventListener;
import com.bytedance.sdk.openadsdk.adapter.api.feed.callback.AdInteractionListener;
import com.bytedance.sdk.openadsdk.core.AppContextHolder;
import com.bytedance.sdk.openadsdk.core.NativeRendererDelegate;
import com.bytedance.sdk.openadsdk.core.SdkManager;
import com.bytedance.sdk.openadsdk.core.config2.AdModel;
import com.bytedance.sdk.openadsdk.core.config2.RewardConfig;
import com.bytedance.sdk.openadsdk.core.config2.VideoModelHolder;
import com.bytedance.sdk.openadsdk.core.log.CrashReporter;
import com.bytedance.sdk.openadsdk.core.device.AppLaunchUtils;
import com.bytedance.sdk.openadsdk.core.device.ViewUtils;
import com.bytedance.sdk.openadsdk.core.event.AdEventReporter;
import com.bytedance.sdk.openadsdk.core.interaction.callback.ActionCallback;
import com.bytedance.sdk.openadsdk.core.live.AdDispatcher;
import com.bytedance.sdk.openadsdk.core.live.EcMallWebView;
import com.bytedance.sdk.openadsdk.core.live.util.LiveDataChecker;
import com.bytedance.sdk.openadsdk.core.multipro.state.CrossProcessState;
import com.bytedance.sdk.openadsdk.core.playable.NativeVideoAdRenderer;
import com.bytedance.sdk.openadsdk.core.video.nativevideo.NativeDrawVideoTsView;
import com.bytedance.sdk.openadsdk.core.video.nativevideo.NativeVideoTsView;
import com.bytedance.sdk.openadsdk.core.video.nativevideo.UGenVideoPanelView;
import com.bytedance.sdk.openadsdk.core.video.live.VideoReportUtils;
import com.bytedance.sdk.openadsdk.core.video.util.VideoAdChecker;
import com.bytedance.sdk.openadsdk.mediation.MediationNativeManagerDefault;
import com.bytedance.sdk.openadsdk.mediation.bridge.api.ad.manager.MediationNativeManager;
import com.bytedance.sdk.openadsdk.mediation.custom.api.ad.view.MediationViewBinder;
import com.bytedance.sdk.openadsdk.nativeapi.ad.BaseNativeAd;
import com.bytedance.sdk.openadsdk.model.api.ad.RewardAdPolicy;
import com.bytedance.sdk.openadsdk.api.model.slot.AdSlot;
import com.bytedance.sdk.openadsdk.openapi.video.listener.play.CountdownListener;
import com.bytedance.sdk.openadsdk.nativeapi.feed.listener.VideoAdListener;
import com.bytedance.sdk.openadsdk.openapi.video.listener.report.VideoReportListener;
import com.bytedance.sdk.openadsdk.videolog.payload.VideoLogEvent;
import com.bytedance.sdk.openadsdk.ln.stats.VideoEventReporter;
import com.common.decrypt_string;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * Serves as the video source, the load listener and the interaction listener for its own video
 * view, and as the state source that getState exposes for cross-process sharing.
 */
public class NativeVideoAdController extends BaseNativeAd implements VideoAdSource, VideoAdLoadListener,
        VideoAdInteractionListener, CrossProcessState.StateSource {

    /**
     * {@link NativeVideoTsView}视频渲染的显示组件
     */
    private WeakReference<NativeVideoTsView> videoView = null;

    /**
     * 用于进行EC直播间的显示
     */
    private WeakReference<View> mallWebView = null;

    /**
     * 渲染容器视图
     */
    private volatile WeakReference<ViewGroup> containerView = null;

    /**
     * App listener for load, error, start, pause, continue, progress and completion; each forward
     * below is skipped while it is null.
     */
    private VideoAdListener videoCallback;

    /**
     * Built once by getVideoReportListener and then reused, so the anonymous listener's startTime
     * carries over between playback events.
     */
    private VideoReportListener progressListener;
    /**
     * While null, isProgressEnabled returns false and no countdown is computed or sent.
     */
    private CountdownListener countdownCallback;
    /**
     * Set to true once the countdown has reached zero or the video has completed; after that no
     * further countdown values are sent. It is volatile so a write in one thread is seen by the
     * others.
     */
    private volatile boolean finished;

    /**
     * 存储跨进程共享的播放状态信息
     */
    protected CrossProcessState playStats;

    //  是否已获取过视频地址
    private boolean urlRequested = false;
    //  决定静音与自动播放策略的类型
    private int quietMode;

    /**
     * The same renderer passed to super, kept here with its concrete type so renderer-specific
     * methods can be called without casting each time.
     */
    private NativeVideoAdRenderer adModel;
    /**
     * Compared with 5 in getAdView and with 9 in getMallView, and turned into a type name for the
     * non-draw video view.
     */
    int adType;
    AdSlot adSlot;
    /**
     * Cached {width, height} pair from loadVideoSize; while no size source is found it stays null,
     * so the lookup runs again on the next call.
     */
    private int[] videoSize = null;
    /**
     * Last countdown value sent to countdownCallback; it starts at 0 and is used to send only
     * changes.
     */
    private volatile int remainingSeconds;


    /**
     * The order of steps matters. The renderer must exist before anything else, and its delegate
     * is linked back to this ad. applyVolumePolicy writes autoplay flags into the renderer, so it
     * needs adModel already assigned. clickListener is a field initializer, which Java runs right
     * after super() and before this body, so it is already non-null when it is handed over at the
     * end.
     */
    NativeVideoAdController(
            Context context,
            AdModel adInfo,
            int adType,
            AdSlot adSlot
    ) {
        super(new NativeVideoAdRenderer(context, adInfo, adType, adSlot, true));
        // Takes the renderer back from the base class instead of building a second one, so this
        // class and BaseNativeAd share one renderer.
        this.adModel = (NativeVideoAdRenderer) getAdRenderer();
        this.adModel.getRendererDelegate().setNativeAd(this);

        this.adType = adType;
        this.adSlot = adSlot;
        this.playStats = new CrossProcessState();
        // The sub-type read from the ad info is reused as the key for both the autoplay mode here
        // and the mute setting in getAdView.
        this.quietMode = AppLaunchUtils.getSubType(adInfo);
        //   根据网络状况控制音频开关 及是否自动播放
        applyVolumePolicy(quietMode);
        // Renderer click callbacks go to clickListener, which passes them to the video view's
        // handleClick.
        adModel.setRenderCallback(clickListener);
    }

    /**
     * Unlike createVideoView, this only replaces the reference: it neither hands the view to the
     * renderer nor binds the panel.
     */
    public void setVideoView(NativeVideoTsView nativeVideoTsView) {
        this.videoView = new WeakReference<>(nativeVideoTsView);
    }

    public NativeVideoTsView getVideoView() {
        // Returns null when no view was ever set or when the view has been garbage-collected.
        return videoView != null ? videoView.get() : null;
    }

    public int getAdType() {
        return adType;
    }

    public int getQuietMode() {
        return quietMode;
    }

    public boolean isVideoUrlRequested() {
        return urlRequested;
    }

    @Override
    public boolean isAvailable() {
        // Becomes true only after the report listener's getVideoUrl has returned a URL. That needs
        // URL mode 1 and main video info.
        return isVideoUrlRequested();
    }

    /**
     * drawMode picks NativeDrawVideoTsView, otherwise a feed NativeVideoTsView. Any earlier view
     * reference is replaced, the renderer is given the new reference before refreshVideoState
     * runs, and the panel is then bound if a container is already registered.
     */
    public NativeVideoTsView createVideoView(boolean drawMode) {
        NativeVideoTsView create = null;
        if (drawMode) {
            create = new NativeDrawVideoTsView(adModel.getContext(), adModel.getAdInfo());
        } else {
            create = new NativeVideoTsView(adModel.getContext(), adModel.getAdInfo(),
                    false, false, AppLaunchUtils.getTypeName2(adType), false, false);
        }
        videoView = new WeakReference<>(create);
        adModel.setNativeVideoView(videoView);
        adModel.refreshVideoState();
        // This completes only if registerView has already stored a container; otherwise
        // registerView binds the panel later.
        bindPanel();
        return create;
    }

    @Override
    public void registerView(final ViewGroup container,
                  final List<View> clickViews,
                  final List<View> creativeViews,
                  final List<View> extraViews,
                  final List<View> clickButtonViews,
                  final View dislike,
                  final AdInteractionListener listener) {
        // The container is stored before bindPanel so that a video view created earlier can now be
        // bound to it.
        containerView = new WeakReference<>(container);
        bindPanel();
        super.registerView(container, clickViews, creativeViews, extraViews, clickButtonViews, dislike, listener);
    }

    /**
     * Needs a live container, a live video view, a renderer delegate and the view's panel, and
     * returns silently if any one is missing. Because of this it is harmless to call repeatedly,
     * and it takes effect on whichever of registerView or createVideoView supplies the last
     * missing piece.
     */
    private void bindPanel() {
        if (containerView == null) {
            return;
        }
        ViewGroup container = containerView.get();
        if (container == null) {
            return;
        }
        if (videoView == null) {
            return;
        }
        NativeVideoTsView nativeVideoView = videoView.get();
        if (nativeVideoView == null) {
            return;
        }
        NativeRendererDelegate delegate = adModel.getRendererDelegate();
        if (delegate == null) {
            return;
        }
        UGenVideoPanelView panelView = nativeVideoView.getGenVideoPanelView();
        if (panelView == null) {
            return;
        }
        // The panel receives the slot before the delegate binds it and before the container is
        // registered on the video view.
        panelView.setAdSlot(adSlot);
        delegate.bindPanelView(panelView);
        nativeVideoView.setRegisterContainer(container);
    }

    /**
     * Reuses the cached mall view while it is still reachable. Otherwise it builds a new
     * EcMallWebView whose third argument is 6 when adType is 9 and 1 for any other type, and
     * caches it weakly.
     */
    private View getMallView() {
        if (mallWebView != null) {
            View mallView = mallWebView.get();
            if (mallView != null) {
                return mallView;
            }
        }
        View mallView = new EcMallWebView(adModel.getContext(),
                adModel .getAdInfo(), adType == 9 ? 6 : 1);
        mallWebView = new WeakReference<>(mallView);
        return mallView;
    }

    /**
     * 返回广告视图：直播商城视图，或初始化成功的视频视图
     *
     * @return 视图，无法创建时为 null
     */
    @Override
    public View getAdView() {
        // Without ad info or a context neither kind of view can be built.
        if (adModel.getAdInfo() == null || adModel.getContext() == null) {
            return null;
        }
        // Extra live data takes priority: such ads always get the mall view and never a video
        // view.
        if (LiveDataChecker.hasExtraJson(adModel.getAdInfo())) {
            return getMallView();
        } else {
            View view = null;
            // Non-video creatives skip this block and fall through to the final check, which
            // returns null.
            if (isVideoCreative()) {
                try {
                    if (videoView != null) {
                        NativeVideoTsView videoRoot = videoView.get();
                        if (videoRoot != null) {
                            // A cached view is returned as is, without the listener wiring,
                            // crash-report context and initPlayer call below.
                            return videoRoot;
                        }
                    }
                    // Builds a feed (non-draw) view; createVideoView also caches it, so it is kept
                    // even if initPlayer fails below.
                    NativeVideoTsView nativeVideoTsView = createVideoView(false);
                    nativeVideoTsView.setVideoAdClickListenerTTNativeAd(this);
                    nativeVideoTsView.setAdCreativeClickListener(new NativeVideoTsView.AdCreativeClickListener() {
                        @Override
                        public void onCreativeClick(View view, int action) {
                            if (adModel.getRendererDelegate() != null) {
                                adModel.getRendererDelegate().onCreativeClick(view, action);
                            }
                        }
                    });
                    SdkManager.getInstance().setTimestamp(-1L);
                    // Copies each player status update into playStats, which getState exposes:
                    // position goes to createTime, duration to updateTime, buffered position to
                    // expireTime, the complete flag to ready and the playing flag to paused.
                    nativeVideoTsView.setControllerStatusCallBack(new NativeVideoTsView.ControllerStatusCallBack() {
                        @Override
                        public void onStatusChanged(boolean isIk, long position, long duration, long bufferedPosition, boolean isComplete, boolean isPlaying) {
                            if (playStats != null) {
                                playStats.initialized = isIk;
                                playStats.createTime = position;
                                playStats.updateTime = duration;
                                playStats.expireTime = bufferedPosition;
                                playStats.ready = isComplete;
                                playStats.paused = isPlaying;
                            }
                        }
                    });
                    nativeVideoTsView.setVideoAdLoadListener(this);
                    nativeVideoTsView.setVideoAdInteractionListener(this);

                    // Slot-driven autoplay applies only to adType 5 when applyVolumePolicy turned
                    // it on (mode 4); in that case the slot's autoplay flag wins over the
                    // renderer's own flag.
                    if (5 == adType) {
                        if (adModel.isUseSlotAutoPlay()) {
                            nativeVideoTsView.setIsAutoPlay(adSlot.isAutoPlay());
                        } else {
                            nativeVideoTsView.setIsAutoPlay(adModel.isAutoPlay());
                        }
                    } else {

                        nativeVideoTsView.setIsAutoPlay(adModel.isAutoPlay());
                    }
                    // Mute comes from the settings for the same quietMode that drove the autoplay
                    // choice.
                    nativeVideoTsView.setIsQuiet(AppContextHolder.getSettings().isMuted(quietMode));
                    // If the delegate is null this throws, and the catch below turns that into a
                    // null view.
                    ActionCallback actionCallback = adModel.getRendererDelegate().getActionCallback();
                    if (actionCallback != null) {
                        actionCallback.bindAd(this);
                    }
                    view = nativeVideoTsView;
                } catch (Exception e) {
                    // Any failure while building or wiring the view yields null, so the caller
                    // gets no view rather than an exception.
                    view = null;
                }

            }
            // Updates the crash reporter's ad context on every path that reaches here, including
            // non-video creatives.
            CrashReporter.getInstance().setAdModel(adModel.getAdInfo()).setAdType(adType).setSceneType(quietMode);
            // The view is returned only if initPlayer succeeds. When it fails, null is returned
            // but the view stays cached in videoView, so the next call returns that cached view at
            // the early return above.
            if (isVideoCreative() && view != null && ((NativeVideoTsView) view).initPlayer(0L, true, false)) {
                return view;
            }
            return null;
        }
    }

    /**
     * 是否存在视频广告内容
     */
    boolean isVideoCreative() {
        // True when main video info can be obtained for the ad; getAdView, loadVideoSize and
        // onVideoRender all depend on it.
        return VideoModelHolder.getOrCreateMainVideoInfo(adModel.getAdInfo()) != null;
    }

    /**
     * 根据网络状况，设置视频播放控制
     * @param quietMode
     */
    private void applyVolumePolicy(int quietMode) {
        // Modes: 3 turns autoplay off; 1 turns it on only on Wi-Fi; 2 turns it on for 4G, Wi-Fi or
        // 5G; 4 only enables slot autoplay; 5 turns autoplay on for Wi-Fi or 5G without touching
        // the slot flag. Example: mode 1 on a mobile network fails the Wi-Fi test, matches none of
        // the later branches, and leaves the renderer's defaults unchanged. Any other mode value
        // also changes nothing.
        int quietState = AppContextHolder.getSettings().getAutoPlayMode(quietMode);
        if (3 == quietState) {
            adModel.setUseSlotAutoPlay(false);
            adModel.setAutoPlay(false);
        } else if (1 == quietState && NetworkUtils.isWifi(adModel.getContext())) {
            adModel.setUseSlotAutoPlay(false);
            adModel.setAutoPlay(true);
        } else if (2 == quietState) {
            if (NetworkUtils.is4G(adModel.getContext())
                    || NetworkUtils.isWifi(adModel.getContext())
                    || NetworkUtils.is5G(adModel.getContext())) {
                adModel.setUseSlotAutoPlay(false);
                adModel.setAutoPlay(true);
            }
        } else if (4 == quietState) {
            adModel.setUseSlotAutoPlay(true);
        } else if (5 == quietState) {
            if (NetworkUtils.isWifi(adModel.getContext()) || NetworkUtils.is5G(adModel.getContext())) {
                adModel.setAutoPlay(true);
            }
        }
    }

    /**
     * 设置视频回调
     * @param callback 回调
     */
    @Override
    public void setVideoPlayListener(VideoAdListener callback) {
        this.videoCallback = callback;
    }

    /**
     * 获取视频的时长
     * @return 时长
     */
    @Override
    public double getVideoDuration() {
        // Non-video ads report 0 seconds; the report listener turns this into a total of 0 ms.
        if (!VideoAdChecker.isVideoAd(adModel.getAdInfo())) {
            return 0;
        }
        return VideoModelHolder.getVideoDurationSeconds(adModel.getAdInfo());
    }

    /**
     * 获取视频的宽度
     * @return 宽度
     */
    @Override
    public int getVideoWidth() {
        // Falls back to 1280 when no size source exists, when the array is shorter than 2, or when
        // the lookup throws. Example: loadVideoSize returns null, so videoSize stays null, 1280 is
        // returned, and the lookup is retried next time.
        try {
            if (videoSize == null) {
                videoSize = loadVideoSize();
            }
            return videoSize != null && videoSize.length >= 2 ? videoSize[0] : 1280;
        } catch (Throwable t) {
            // Logs the throwable and then falls through to the default width.
            Logger2.error(decrypt_string.decrypt(new int[]{44574, 74, 74, 88, 123, 123, 122, 95, 122, 87, 115, 110, 114}),
                    decrypt_string.decrypt(new int[]{48452, 35, 33, 48, 5, 32, 18, 45, 33, 51, 19, 45, 32, 48, 44, 100,
                    33, 54, 54, 43, 54}), t);
        }
        return 1280;
    }

    /**
     * Sources are checked in priority order. Image mode 166 with reward config enabled takes width
     * from getPadding and height from getMargin. Next comes the second video when the source type
     * is 1 and the second-video flag is 1. Last is the main video. With no ad info or no source,
     * it returns null.
     */
    private int[] loadVideoSize() {
        if (adModel.getAdInfo() != null) {
            if (adModel.getAdInfo().getImageMode() == 166
                    && RewardConfig.isEnabled(adModel.getAdInfo())) {
                int height = RewardConfig.getMargin(adModel.getAdInfo());
                int width = RewardConfig.getPadding(adModel.getAdInfo());
                return new int[]{width, height};
            }
            if (adModel.getAdInfo().getVideoSourceType() == 1
                    && adModel.getAdInfo().getSecondVideoFlag() == 1
                    && VideoModelHolder.getSecondVideoInfo(adModel.getAdInfo()) != null) {
                VideoInfo second = VideoModelHolder.getSecondVideoInfo(adModel.getAdInfo());
                return new int[]{second.getWidth(), second.getHeight()};
            }
            if (VideoModelHolder.getOrCreateMainVideoInfo(adModel.getAdInfo()) != null) {
                VideoInfo main = VideoModelHolder.getOrCreateMainVideoInfo(adModel.getAdInfo());
                return new int[]{main.getWidth(), main.getHeight()};
            }
        }
        return null;
    }

    /**
     * 获取视频的高度
     * @return 高度
     */
    @Override
    public int getVideoHeight() {
        // Mirrors getVideoWidth, sharing the same cached pair but reading index 1, with a default
        // of 720.
        try {
            if (videoSize == null) {
                videoSize = loadVideoSize();
            }
            return videoSize != null && videoSize.length >= 2 ? videoSize[1] : 720;
        } catch (Throwable t) {
            // Logs the throwable and then falls through to the default height.
            Logger2.error(decrypt_string.decrypt(new int[]{10711, 131, 131, 145, 178, 178, 179, 150, 179, 158, 186, 167, 187}),
                    decrypt_string.decrypt(new int[]{24878, 73, 75, 90, 111, 74, 120, 71, 75, 89, 102, 75, 71, 73, 70,
                    90, 14, 75, 92, 92, 65, 92}), t);
        }
        return 720;
    }

    /**
     * 设置倒计时监听器
     * @param listener
     */
    @Override
    public void setCountdownListener(CountdownListener listener) {
        this.countdownCallback = listener;
    }

    /**
     * 视频上报监听器，非视频广告时返回 null
     * @return
     */
    @Override
    public VideoReportListener getVideoReportListener() {
        // Non-video ads get null. For video ads the listener is built on the first call and
        // returned unchanged afterwards.
        if (!VideoAdChecker.isVideoAd(adModel.getAdInfo())) {
            return null;
        }
        if (progressListener == null) {
            progressListener = new VideoReportListener() {
                // 0 means no start has been seen yet; each event below sets it on first use so the
                // delay arithmetic always has a base.
                private long startTime = 0;

                /**
                 * 获取视频地址
                 * @return
                 */
                @Override
                public String getVideoUrl() {
                    // A URL is returned only in URL mode 1 with main video info; only then is
                    // urlRequested set, which makes isAvailable true. Every other case returns
                    // null and leaves the flag as it was.
                    if (adModel.getAdInfo() != null
                            && adModel.getAdInfo().getVideoUrlMode() == 1
                            && VideoModelHolder.getOrCreateMainVideoInfo(adModel.getAdInfo()) != null) {
                        if (!urlRequested) {
                            urlRequested = true;
                        }
                        return VideoModelHolder.getVideoUrl(adModel.getAdInfo());
                    }
                    return null;
                }

                /**
                 * 记录开始时间并上报开始播放
                 */
                @Override
                public void onPlayStart() {
                    // Resetting the base here means each new start restarts delay measurement from
                    // this moment.
                    startTime = SystemClock.elapsedRealtime();
                    VideoLogEvent.Builder builder = new VideoLogEvent.Builder();
                    builder.setStartPlay(true);
                    builder.setReportEnabled(true);
                    VideoEventReporter.reportStart(NativeVideoAdController.this, builder);
                }

                @Override
                public void onVideoPlay(long playTime) {
                    if (startTime == 0) {
                        startTime = SystemClock.elapsedRealtime();
                    }
                    // Delay is the wall time elapsed since the start minus the media position,
                    // clamped at 0. Example: started 5000 ms ago at position 3000 ms gives a delay
                    // of 2000 ms.
                    long delay = SystemClock.elapsedRealtime() - startTime - playTime;
                    if (delay < 0) {
                        delay = 0;
                    }
                    VideoLogEvent.Builder builder = new VideoLogEvent.Builder();
                    builder.setCurrentPosition(playTime);
                    // The duration in seconds is cast to long before multiplying, so fractions are
                    // dropped: 15.7 s becomes 15000 ms.
                    builder.setTotalDuration((long) getVideoDuration() * 1000);
                    builder.setDelay(delay);
                    builder.setReportEnabled(true);
                    VideoEventReporter.reportPlay(NativeVideoAdController.this, builder);
                }

                @Override
                public void onVideoContinue(long playTime) {
                    if (startTime == 0) {
                        startTime = SystemClock.elapsedRealtime();
                    }
                    long delay = SystemClock.elapsedRealtime() - startTime - playTime;
                    if (delay < 0) {
                        delay = 0;
                    }
                    VideoLogEvent.Builder builder = new VideoLogEvent.Builder();
                    builder.setCurrentPosition(playTime);
                    builder.setTotalDuration((long) getVideoDuration() * 1000);
                    builder.setDelay(delay);
                    builder.setReportEnabled(true);
                    VideoEventReporter.reportContinue(NativeVideoAdController.this, builder);
                }

                @Override
                public void onVideoComplete() {
                    if (startTime == 0) {
                        startTime = SystemClock.elapsedRealtime();
                    }
                    // On completion the whole duration serves as both the position and the total,
                    // and the delay is measured against that duration.
                    long duration = (long) getVideoDuration() * 1000;
                    long delay = SystemClock.elapsedRealtime() - startTime - duration;
                    if (delay < 0) {
                        delay = 0;
                    }
                    VideoLogEvent.Builder builder = new VideoLogEvent.Builder();
                    builder.setCurrentPosition(duration);
                    builder.setTotalDuration(duration);
                    builder.setDelay(delay);
                    builder.setVideoState(0);
                    builder.setReportEnabled(true);
                    VideoEventReporter.reportComplete(NativeVideoAdController.this, builder);
                }

                @Override
                public void onVideoPause(long playTime) {
                    if (startTime == 0) {
                        startTime = SystemClock.elapsedRealtime();
                    }
                    long duration = (long) getVideoDuration() * 1000;
                    long delay = SystemClock.elapsedRealtime() - startTime - playTime;
                    if (delay < 0) {
                        delay = 0;
                    }
                    VideoLogEvent.Builder builder = new VideoLogEvent.Builder();
                    builder.setCurrentPosition(playTime);
                    builder.setTotalDuration(duration);
                    builder.setDelay(delay);
                    builder.setPauseReason(0);
                    builder.setVideoState(0);
                    builder.setReportEnabled(true);
                    VideoEventReporter.reportPause(NativeVideoAdController.this, builder, null);
                }

                @Override
                public void onVideoRender() {
                    AdEventReporter.reportEvent(adModel.getAdInfo(),
                            AppLaunchUtils.getTypeName(adModel.getAdInfo()),
                            decrypt_string.decrypt(new int[]{41265, 87, 84, 84, 85, 110, 80, 68, 69, 94, 110, 65, 93,
                            80, 72}), 0L, 0, null);
                    if (VideoModelHolder.getOrCreateMainVideoInfo(adModel.getAdInfo()) != null) {
                        VideoParams videoParams = VideoModelHolder.buildVideoPlayRequest(4, adModel.getAdInfo());
                        videoParams.putExtra(decrypt_string.decrypt(new int[]{54586, 87, 91, 78, 95, 72, 83, 91, 86,
                                101, 87, 95, 78, 91}), adModel.getAdInfo());
                        AdSlot adSlot = adModel.getAdInfo().getAdSlot();
                        // The style type stays 0 when the ad info holds no slot.
                        Integer extra = 0;
                        if (adSlot != null) {
                            extra = adSlot.getStyleType();
                        }
                        videoParams.putExtra(decrypt_string.decrypt(new int[]{12993, 160, 165, 158, 178, 173, 174,
                                181}), extra);
                        videoParams.setScene(-1);
                        VideoEventReporter.reportRender(adModel.getAdInfo(), NativeVideoAdController.this, videoParams);
                    }
                }

                @Override
                public void onVideoAction(int type, int value) {
                    Map<String, Object> params = new HashMap<>();
                    params.put(decrypt_string.decrypt(new int[]{32559, 76, 93, 74, 78, 91, 70, 89, 74, 112, 70, 75}),
                            adModel.getAdInfo().getEventExtra());
                    params.put(decrypt_string.decrypt(new int[]{1751, 178, 165, 165, 184, 165, 136, 180, 184, 179,
                            178}), type);
                    params.put(decrypt_string.decrypt(new int[]{32260, 97, 124, 112, 118, 101, 91, 97, 118, 118, 107,
                            118, 91, 103, 107, 96, 97}), value);
                    VideoInfo videoInfo = VideoModelHolder.getOrCreateMainVideoInfo(adModel.getAdInfo());
                    if (videoInfo != null) {
                        params.put(decrypt_string.decrypt(new int[]{40799, 41, 54, 59, 58, 48, 0, 44, 54, 37, 58}),
                                videoInfo.getSize());
                        params.put(decrypt_string.decrypt(new int[]{48899, 117, 106, 103, 102, 108, 92, 113, 102, 112,
                                108, 111, 118, 119, 106, 108, 109}), videoInfo.getCodec());
                    }
                    AdEventReporter.reportEventWithParams(adModel.getAdInfo(),
                            AppLaunchUtils.getTypeName(adModel.getAdInfo()),
                            decrypt_string.decrypt(new int[]{14533, 181, 169, 164, 188, 154, 182, 177, 164, 183, 177,
                            154, 160, 183, 183, 170, 183}), params);
                }

                @Override
                public void onVideoError(long position, int code, int extraCode) {
                    if (startTime == 0) {
                        startTime = SystemClock.elapsedRealtime();
                    }
                    long duration = (long) getVideoDuration() * 1000;
                    long delay = SystemClock.elapsedRealtime() - startTime - position;
                    if (delay < 0) {
                        delay = 0;
                    }
                    VideoLogEvent.Builder builder = new VideoLogEvent.Builder();
                    builder.setDelay(delay);
                    builder.setTotalDuration(duration);
                    builder.setCurrentPosition(position);
                    builder.setErrorCode(code);
                    builder.setErrorExtra(extraCode);
                    builder.setReportEnabled(true);
                    VideoEventReporter.reportError(NativeVideoAdController.this, builder,
                            decrypt_string.decrypt(new int[]{63420, 223, 201, 207, 200, 211, 209, 217, 206, 156, 217,
                            206, 206, 211, 206}));
                }
            };
        }
        return progressListener;
    }

    @Override
    public void onVideoLoad() {
        if (videoCallback != null) {
            // Passes this ad to the listener so it can tell which ad finished loading.
            videoCallback.onVideoLoad(this);
        }
    }

    @Override
    public void onVideoError(int what, int extra) {
        if (videoCallback != null) {
            // Forwards only the two codes, without the ad reference.
            videoCallback.onVideoError(what, extra);
        }
    }

    @Override
    public void onVideoAdStartPlay() {
        if (videoCallback != null) {
            videoCallback.onVideoAdStartPlay(this);
        }
    }

    @Override
    public void onVideoAdPaused() {
        if (videoCallback != null) {
            videoCallback.onVideoAdPaused(this);
        }
    }

    @Override
    public void onVideoAdContinuePlay() {
        if (videoCallback != null) {
            videoCallback.onVideoAdContinuePlay(this);
        }
    }

    @Override
    public void onProgressUpdate(long playDuration, long duration) {
        if (videoCallback != null) {
            videoCallback.onProgressUpdate(playDuration, duration);
        }
        // 更新倒计时
        updateCountdown(playDuration, duration);
    }

    /* 是否需要倒计时：倒计时类型为 1(15秒) 或 2(30秒) */
    private boolean isProgressEnabled() {
        // A countdown needs ad info, a countdown listener and a countdown type of 1 or 2; anything
        // else disables it.
        if (adModel.getAdInfo() == null || countdownCallback == null) {
            return false;
        }
        int countdownType = adModel.getAdInfo().getCountdownType();
        return countdownType == 1 || countdownType == 2;
    }

    /**
     * The countdown is capped at 15 s for type 1 and 30 s for type 2, using the real duration when
     * that is shorter, and is truncated to whole seconds. Example: type 1, duration 60000 and
     * played 4200 gives (15000-4200)/1000 = 10. Example: duration 10000 and played 9500 gives 0,
     * which latches finished.
     */
    private void updateCountdown(long playDuration, long duration) {
        if (!isProgressEnabled()) {
            return;
        }
        if (finished) {
            return;
        }
        int countdownType = adModel.getAdInfo().getCountdownType();
        long maxDuration = 0;
        if (countdownType == 1) {
            maxDuration = 15 * 1000;
        } else if (countdownType == 2) {
            maxDuration = 30 * 1000;
        }
        int second = 0;
        if (duration <= maxDuration) {
            second = (int) ((duration - playDuration) / 1000);
        } else {
            second = (int) ((maxDuration - playDuration) / 1000);
        }
        // Clamped at 0 because the position can pass the cap or the reported duration.
        if (second < 0) {
            second = 0;
        }
        // Only changes are sent, so several progress ticks within the same second produce one
        // callback.
        if (remainingSeconds == second) {
            return;
        }
        remainingSeconds = second;
        if (remainingSeconds == 0) {
            // Latching here stops any later progress tick from sending another value.
            finished = true;
        }
        countdownCallback.onCountdown(remainingSeconds);
    }

    @Override
    public Map<String, Object> getMediaExtraInfo() {
        // Starts from the renderer's map, which may be null; a new map is created only when this
        // method has something to add.
        Map<String, Object> adExtras = adModel.getMediaExtraInfo();
        if (adModel.getAdInfo() == null) {
            return adExtras;
        }
        // Presence is tested with getExtraInfo, while the stored JSON comes from getExtraConfig.
        if (adModel.getAdInfo().getExtraInfo() != null) {
            if (adExtras == null) {
                adExtras = new HashMap<>();
            }
            JSONObject extraJson = adModel.getAdInfo().getExtraConfig().toJson();
            adExtras.put(decrypt_string.decrypt(new int[]{49646, 137, 156, 129, 155, 158, 177, 135, 128, 136, 129}),
                    extraJson);
            try {
                String targetUrl = adModel.getAdInfo().getTargetUrl();
                int targetType = adModel.getAdInfo().getTargetType();
                // The stored flag is true only when the dispatcher's status is 2 and it can handle
                // this target URL and type; if that check throws, the stack trace is printed and
                // the key is left out.
                adExtras.put(decrypt_string.decrypt(new int[]{26596, 136, 141, 146, 129, 187, 151, 145, 148, 148,
                                139, 150, 144, 187, 151, 133, 133, 151, 187, 136, 141, 146, 129}),
                        AdDispatcher.getInstance().getStatus() == 2
                                && AdDispatcher.getInstance().canHandle(targetUrl, targetType));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // Reward amount and count are added only for image mode 166 with live enabled; every other
        // ad returns what has been built so far.
        if (adModel.getAdInfo().getImageMode() != 166) {
            return adExtras;
        }
        if (VideoReportUtils.isLiveEnabled(adModel.getAdInfo())) {
            int amount = RewardConfig.getRewardAmount(adModel.getAdInfo());
            int count = RewardConfig.getRewardCount(adModel.getAdInfo());
            if (adExtras == null) {
                adExtras = new HashMap<>();
            }
            adExtras.put(decrypt_string.decrypt(new int[]{4189, 49, 52, 43, 56, 2, 60, 40, 41, 53, 50, 47, 2, 59, 50,
                    49, 49, 50, 42, 56, 47, 2, 62, 50, 40, 51, 41}), amount);
            adExtras.put(decrypt_string.decrypt(new int[]{33063, 75, 78, 81, 66, 120, 80, 70, 83, 68, 79, 120, 68,
                    72, 82, 73, 83}), count);
        }
        return adExtras;
    }

    /**
     * 返回默认实现，供mediation层使用
     */
    @Override
    public MediationNativeManager getMediationManager() {
        // Returns a new default manager on each call, with no state kept by this ad.
        return new MediationNativeManagerDefault();
    }

    @Override
    public void registerMediationView(Activity activity, ViewGroup container,
            List<View> clickViews, List<View> creativeViews, List<View> clickButtonViews,
            AdInteractionListener listener,
            MediationViewBinder bindCallback) {
        //  进行视图的注册以及绑定
        try {
            // Registers with no extra views and no dislike view. Nothing more happens without a
            // binder, and the catch below means a failure part way leaves only part of the binding
            // done.
            registerView(container, clickViews, creativeViews, null, clickButtonViews, null, listener);
            if (bindCallback == null) {
                return;
            }
            // A ViewGroup logo slot is cleared, resized to a 38 dp square and filled with the
            // logo; an ImageView slot gets the bitmap directly; any other view is only made
            // visible.
            View logoView = container.findViewById(bindCallback.getLogoViewId());
            if (logoView != null && getAdLogo() != null) {
                logoView.setVisibility(View.VISIBLE);
                if (logoView instanceof ViewGroup) {
                    ((ViewGroup) logoView).removeAllViews();
                    ImageView imageView = new ImageView(container.getContext());
                    imageView.setImageBitmap(getAdLogo());
                    imageView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);

                    ViewGroup.LayoutParams layoutParams = logoView.getLayoutParams();
                    layoutParams.width = ViewUtils.dpToPxInt(container.getContext(), 38.0F);
                    layoutParams.height = ViewUtils.dpToPxInt(container.getContext(), 38.0F);
                    logoView.setLayoutParams(layoutParams);
                    ((ViewGroup) logoView).addView(imageView, ViewGroup.LayoutParams.MATCH_PARENT,
                            ViewGroup.LayoutParams.MATCH_PARENT);
                } else if (logoView instanceof ImageView) {
                    ((ImageView) logoView).setImageBitmap(getAdLogo());
                }
            }
            // The media slot is cast to FrameLayout; a different type throws and is caught below,
            // so no media view is added.
            FrameLayout mediaContainer = (FrameLayout) container.findViewById(bindCallback.getMediaViewId());
            if (mediaContainer == null) {
                return;
            }
            // This may be the mall view, a cached video view or a newly built one. It is detached
            // first because Android refuses to add a view that already has a parent.
            View videoView = getAdView();
            if (videoView == null) {
                return;
            }
            ViewUtils.removeFromParent(videoView);
            mediaContainer.removeAllViews();
            mediaContainer.addView(videoView, ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT);
        } catch (Throwable tr) {
            tr.printStackTrace();
        }
    }

    @Override
    public void setAdEventCallback(InteractiveEventListener callback) {
        // Passes the listener to the renderer, so events go out through the renderer and not from
        // this class.
        if (adModel != null) {
            adModel.setInteractiveEventListener(callback);
        }
    }

    @Override
    public void onVideoAdComplete() {
        if (videoCallback != null) {
            videoCallback.onVideoAdComplete(this);
        }
        if (isProgressEnabled() && !finished) {
            countdownCallback.onCountdown(0);
            finished = true;
        }
    }

    @Override
    public CrossProcessState getState() {
        // Returns the shared object that the status callback in getAdView updates in place.
        return playStats;
    }

    @Override
    public void destroy() {
        // Releases the video view if it is still reachable, before the base class tears down the
        // shared renderer.
        if (videoView != null) {
            NativeVideoTsView tsView = videoView.get();
            if (tsView != null) {
                tsView.release();
            }
        }
        super.destroy();
    }

    /**
     * Handed to the renderer in the constructor. Both kinds of click call handleClick on the live
     * video view and are ignored once the view is gone, while show events do nothing.
     */
    private AdInteractionListener clickListener = new AdInteractionListener(null) {
        @Override
        public void onAdClicked(View view, RewardAdPolicy result) {
            if (videoView != null && videoView.get() != null) {
                videoView.get().handleClick();
            }
        }

        @Override
        public void onAdCreativeClick(View view, RewardAdPolicy result) {
            if (videoView != null && videoView.get() != null) {
                videoView.get().handleClick();
            }
        }

        @Override
        public void onAdShow(RewardAdPolicy result) {

        }
    };

}
