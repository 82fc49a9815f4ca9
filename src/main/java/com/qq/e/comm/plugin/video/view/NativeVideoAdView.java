/*
 * Builds and shows one video ad. The constructor prepares the ad data and creates a single
 * VideoAdController. Each visibility change reports a duration of 0 and asks DynamicAdLoader for a
 * DialogLandingPageComponent. On success, playVideo puts the component's root view into
 * videoContainer, can add a player view, cover and spinner inside the component's layout, and
 * hands these pieces to the controller. The listener then gets notifyReady, or status 103 if no
 * component loaded. When the component enables timer ticks, a ProgressTicker and activity
 * lifecycle callbacks feed it time and pause/resume events until destroy stops the ticker,
 * releases the controller and unregisters the callbacks.
 */
package com.qq.e.comm.plugin.video.view;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;

import com.common.decrypt_string;
import com.qq.e.ads.cfg.VideoOption;
import com.qq.e.comm.plugin.adinfo.VideoAdEntry;
import com.qq.e.comm.plugin.cache3.ReportParams;
import com.qq.e.comm.plugin.callback.biz.LifecycleCallback;
import com.qq.e.comm.plugin.dynamic.DialogLandingPageComponent;
import com.qq.e.comm.plugin.dynamic.DynamicAdLoader;
import com.qq.e.comm.plugin.dynamic.DlConfig;
import com.qq.e.comm.plugin.dynamic.ReportParamsBuilder;
import com.qq.e.comm.plugin.gdtnativead.page.PageAdView;
import com.qq.e.comm.plugin.gdtnativead.page.web.PageLayer;
import com.qq.e.comm.plugin.gdtnativead.page.web.PageViewCallbacks;
import com.qq.e.comm.plugin.video.AdResult;
import com.qq.e.comm.plugin.popup.SpinnerView;
import com.qq.e.comm.plugin.registry.ComponentRegistry;
import com.qq.e.comm.plugin.stats.AdType;
import com.qq.ads.comm.plugin.util.DensityUtil2;
import com.qq.ads.comm.plugin.util.Logger2;
import com.qq.e.comm.plugin.util.ticker.ProgressCallback;
import com.qq.e.comm.plugin.util.ticker.ProgressTicker;
import com.qq.e.comm.plugin.adcontrol.AdReport;
import com.qq.e.comm.plugin.adcontrol.VideoAdView;
import com.qq.e.comm.plugin.adcontrol.VideoController;

import org.json.JSONObject;

public class NativeVideoAdView implements VideoAdView
{
    /**
     * Told the outcome of each load: notifyReady with the controller on success, notifyStatus(103)
     * on failure.
     */
    private final VideoAdView.Listener callback;
    /**
     * Shared by the controller, every player view built here and the duration report in
     * onVisibilityChanged.
     */
    protected final ReportParams adEventListener;
    protected final Context context;
    protected final VideoAdEntry adData;
    protected final VideoOption videoOption;
    /**
     * Set only through setActivity. Lifecycle callbacks are registered only if it is non-null when
     * startProgressTimer runs, and they compare incoming activities against it.
     */
    private Activity activity;
    protected final VideoContainer videoContainer;
    /**
     * Set to true in the constructor and passed as-is to DynamicAdLoader.loadAd on every load.
     */
    protected boolean autoPlay;
    protected VideoAdController playController;
    /**
     * At most one ticker is live; startProgressTimer stops the previous one before making a new
     * one.
     */
    private ProgressTicker progressTicker;
    /**
     * Set together with lifecycleApplication; both are null when nothing is registered.
     */
    private Application.ActivityLifecycleCallbacks lifecycleCallbacks;
    private Application lifecycleApplication;
    /**
     * A single builder shared by all ticks, so each tick's JSON is built from the same object
     * after its time is overwritten.
     */
    private final ReportParamsBuilder playbackStats = new ReportParamsBuilder();

    public NativeVideoAdView(Context context, VideoAdEntry adData, VideoOption videoOption, VideoAdView.Listener callback, ReportParams listener)
    {
        // The container is keyed by the ad id and is the view returned by getView for the object's
        // whole life.
        videoContainer = new VideoContainer(context, adData.getAdId());
        this.adData = adData;
        this.context = context;
        this.videoOption = videoOption;

        this.adEventListener = listener;
        this.callback = callback;
        // Data is prepared before the controller is built, so the controller receives it already
        // prepared.
        adData.prepare();
        autoPlay = true;
        // Created once; every later playVideo call reuses this controller instead of replacing it.
        playController = new VideoAdController(context, videoContainer, adData, videoOption, adEventListener);
    }

    /**
     * Adds a centred 46dp square spinner, hidden at first, to the given panel and returns it so
     * playVideo can pass it to the controller.
     */
    private SpinnerView addCenterButton(FrameLayout panel)
    {
        int size = DensityUtil2.dp2px(context, 46);
        SpinnerView spinner = new SpinnerView(context);
        FrameLayout.LayoutParams layout = new FrameLayout.LayoutParams(size, size);
        layout.gravity = Gravity.CENTER;
        spinner.setLayoutParams(layout);
        spinner.setVisibility(View.INVISIBLE);
        panel.addView(spinner);
        return spinner;
    }

    /**
     * Each tick pushes the elapsed time to the component twice: raw through updateTime, and as
     * JSON from the shared playbackStats builder. The ticker is started in forced mode when
     * DlConfig.forceTicker is set or the ad is not playable.
     */
    private void startProgressTimer(final DialogLandingPageComponent component)
    {
        // Stopping the old ticker first keeps two tickers from sending ticks to components at the
        // same time.
        if (progressTicker != null)
        {
            progressTicker.stop();
        }
        progressTicker = new ProgressTicker(adData);
        ProgressCallback callback = new ProgressCallback()
        {
            @Override
            public void onStart(long startTime)
            {
            }

            @Override
            public void onTick(long elapsed)
            {
                component.onTimerTick(elapsed);
                component.onDataReceived(playbackStats.putTime(elapsed).getJson());
            }

            @Override
            public long getInterval()
            {
                return Long.MAX_VALUE;
            }
        };
        progressTicker.start(callback, DlConfig.forceTicker || !adData.isPlayable());
        // Lifecycle forwarding is set up only here, so it exists only for components that enable
        // timer ticks.
        this.registerLifecycle(activity);
    }

    private void registerLifecycle(Activity act)
    {
        // Dropping any earlier registration first means repeated calls leave exactly one callback
        // on the application.
        unregisterLifecycle();
        if (act == null)
        {
            return;
        }
        Application application = act.getApplication();
        lifecycleCallbacks = new Application.ActivityLifecycleCallbacks()
        {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState)
            {
            }

            @Override
            public void onActivityDestroyed(Activity activity)
            {
            }

            @Override
            public void onActivityStarted(Activity activity)
            {
            }

            @Override
            public void onActivityPaused(Activity activity)
            {
                // Application callbacks fire for every activity in the process, so only the
                // activity given to setActivity posts PAUSED to the registry entry for this ad.
                if (NativeVideoAdView.this.activity.equals(activity))
                {
                    ComponentRegistry
                            .getInstance(NativeVideoAdView.this.adData.getRegistryKey(), LifecycleCallback.class)
                            .lifecycleEvent()
                            .post(LifecycleCallback.State.PAUSED);
                }

            }

            @Override
            public void onActivityResumed(Activity activity)
            {
                // Same filter as onActivityPaused, posting RESUMED instead.
                if (NativeVideoAdView.this.activity.equals(activity))
                {
                    ComponentRegistry
                            .getInstance(NativeVideoAdView.this.adData.getRegistryKey(), LifecycleCallback.class)
                            .lifecycleEvent()
                            .post(LifecycleCallback.State.RESUMED);
                }

            }

            @Override
            public void onActivityStopped(Activity activity)
            {
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState)
            {
            }
        };
        application.registerActivityLifecycleCallbacks(lifecycleCallbacks);
        // The application is kept so unregisterLifecycle removes the callback from the same object
        // it was added to.
        lifecycleApplication = application;
    }

    private void unregisterLifecycle()
    {
        if (lifecycleCallbacks != null)
        {
            // lifecycleApplication is always set whenever lifecycleCallbacks is, so it is non-null
            // here.
            lifecycleApplication.unregisterActivityLifecycleCallbacks(lifecycleCallbacks);
            lifecycleCallbacks = null;
            lifecycleApplication = null;
        }
    }

    /**
     * Returns a cover only for playable VIDEO-type ads with a non-empty video URL. Any other case
     * gives null, and playVideo then adds no overlay.
     */
    private PageLayer createCoverView()
    {
        if ((AdType.VIDEO == adData.getAdType()) && adData.isPlayable() && !TextUtils.isEmpty(adData.getVideoUrl()))
        {
            return new PageViewCallbacks(context, adData);
        }
        return null;
    }

    /**
     * Each call builds a new active PageAdView for the ad's page URL that reports through
     * adEventListener.
     */
    private PageAdView createPlayerView()
    {
        PageAdView player = new PageAdView(context, 1, adData.getPageUrl(), true, true);
        player.setAdEventListener(adEventListener);
        player.configure(true, false);
        player.setActive(true);
        return player;
    }

    /**
     * The status flag is true only when a VideoOption exists and it does not autoplay muted. A
     * null option or a muted autoplay gives false.
     */
    private JSONObject buildExtras()
    {
        ReportParamsBuilder params = new ReportParamsBuilder();
        params.putStatusFlags(videoOption != null ? !videoOption.getAutoPlayMuted() : false);
        return params.getJson();
    }

    @Override
    public View getView()
    {
        return videoContainer;
    }

    @Override
    public void setActivity(Activity act)
    {
        this.activity = act;
    }

    /**
     * Binds the component to the controller, optionally starts ticks, and rebuilds the container
     * contents. It then starts the controller and finally resizes the container.
     */
    protected void playVideo(final DialogLandingPageComponent component, boolean autoPlay1)
    {
        playController.setModel(component);
        if (component.isTimerTickEnable())
        {
            startProgressTimer(component);
        }
        View adView = component.getRootView();
        // Clearing first keeps views from earlier loads from piling up in the container.
        videoContainer.removeAllViews();

        PageLayer overlay = null;
        PageAdView player = null;
        FrameLayout layout = null;
        AdResult result = null;
        SpinnerView spinner = null;
        if (adData.isPlayable())
        {
            // Clears any player callback the component already had before a new player is built
            // for it.
            component.setPlayerCallback(null);
            overlay = createCoverView();
            player = createPlayerView();
            layout = component.getLayout();
            result = component.getPlayerState();
            // The player, overlay and spinner are attached only when the component supplies both a
            // layout and a player state. Otherwise result stays null, and the controller builds no
            // VideoPlayer even though a player view was created.
            if ((layout != null) && (result != null))
            {
                layout.addView(player);
                result.bindPageView(player);
                if (overlay != null)
                {
                    layout.addView(overlay.getView(), -1, -1);
                }
                spinner = addCenterButton(layout);
            }
        }
        // -1, -1 is MATCH_PARENT in both directions, so the component's root fills the container.
        videoContainer.addView(adView, -1, -1);
        // Any of result, player, layout, overlay and spinner may be null here; the controller
        // creates its VideoPlayer only when result and player are both set.
        playController.attachAndPlay(component, result, player, layout, overlay, spinner, autoPlay1);
        component.onDataReceived(buildExtras());
        // Resizing runs last, so the container's final size comes from the ad's width and height
        // rather than from the added views.
        updateLayoutParams();
    }

    @Override
    public void onVisibilityChanged(boolean visible)
    {
        // A duration of 0 is reported on every visibility change, before any load.
        AdReport.reportDuration(adEventListener, 0);
        // The visibility flag becomes the autoplay flag that playVideo passes to the controller.
        if (loadAndPlay(visible))
        {
            onLoadSuccess();
        }
        else
        {
            onLoadFailed();
        }
    }

    @Override
    public VideoController getController()
    {
        return playController;
    }

    protected boolean loadAndPlay(boolean autoPlay1)
    {
        // Logging uses a tag and messages produced by decrypt_string.
        DialogLandingPageComponent component = DynamicAdLoader.getInstance().loadAd(context, adData, autoPlay);
        String tag = decrypt_string.decrypt(new int[]{28055, 217, 246, 227, 254, 225, 242, 195, 242, 250, 231, 251, 246, 227, 242, 214, 228, 228, 242, 250, 245, 251, 242, 229});
        // With no component, the method returns before touching the container or controller, and
        // onVisibilityChanged reports a failure.
        if (component == null)
        {
            Logger2.debugMessage(tag, decrypt_string.decrypt(new int[]{14636, 98, 77, 88, 69, 90, 73, 12, 104, 127, 96, 12, 83859, 96038, 92902, 92272, 92089, 93803, 87838, 89855, 90141, 111625}));
            return false;
        }
        playVideo(component, autoPlay1);
        Logger2.debugMessage(tag, decrypt_string.decrypt(new int[]{9555, 29, 50, 39, 58, 37, 54, 115, 23, 0, 31, 115, 84833, 82560, 83779, 96204}));
        return true;
    }

    protected void reportError()
    {
        // The status code 103 is the only failure signal sent from this class.
        callback.notifyStatus(103);
    }

    protected void onPlaySuccess()
    {
        callback.notifyReady(playController);
    }

    @Override
    public void destroy()
    {
        // Each resource is checked on its own, so destroy is harmless when playback never started.
        if (playController != null)
        {
            playController.release();
        }
        if (progressTicker != null)
        {
            progressTicker.stop();
        }
        unregisterLifecycle();
    }

    protected void onLoadFailed()
    {
        reportError();
    }

    protected void onLoadSuccess()
    {
        onPlaySuccess();
    }

    /**
     * The ad's width and height are in dp. Width is applied only when it is positive and narrower
     * than the screen in dp; otherwise it is -1 (MATCH_PARENT). Height defaults to -2
     * (WRAP_CONTENT) unless positive. Example: on a 360dp-wide screen, width 300 becomes
     * dp2px(300), while width 400 stays MATCH_PARENT.
     */
    protected void updateLayoutParams()
    {
        int width = adData.getWidth();
        int height = adData.getHeight();
        int frameWidth = -1;
        if (width > 0)
        {
            int screen = DensityUtil2.getScreenWidth(context);
            int dpWidth = DensityUtil2.px2dp(context, screen);
            if (width < dpWidth)
            {
                frameWidth = DensityUtil2.dp2px(context, width);
            }
        }
        int frameHeight = -2;
        if (height > 0)
        {
            frameHeight = DensityUtil2.dp2px(context, height);
        }
        FrameLayout.LayoutParams layout = new FrameLayout.LayoutParams(frameWidth, frameHeight);
        layout.gravity = Gravity.CENTER;
        videoContainer.setLayoutParams(layout);
    }
}
