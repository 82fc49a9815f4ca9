/*
 * Runs the dynamic-layout overlay of a fullscreen ad. The constructor loads a renderer for the ad
 * model, connects its UI events to the ad's FSCallback channels, subscribes to the finish and
 * lifecycle events, and sends an initial status/clickable JSON. Playback then drives it through
 * onTimeUpdate and onProgressUpdate, which pass time on to the callback channels and to the
 * renderer. The `visible` flag is shared by the initial sync, the volume listener and the idle
 * callback, and each status-flag update sends its current value. destroy releases the reward
 * tracker and the renderer, and it also runs when the lifecycle channel reports DESTROYED.
 */
package com.qq.e.comm.plugin.fs.fullscreen.presenter;

import android.content.Context;
import android.view.View;

import com.common.decrypt_string;
import com.qq.e.comm.plugin.adinfo.AdInfo2;
import com.qq.e.comm.plugin.adinfo.AdItem3;
import com.qq.e.comm.plugin.adinfo.ResponseWrapper;
import com.qq.e.comm.plugin.apkinstall.ActionEvent;
import com.qq.e.comm.plugin.callback.biz.LifecycleCallback;
import com.qq.e.comm.plugin.core.PluginManager;
import com.qq.e.comm.plugin.dynamic.DialogLandingPageComponent;
import com.qq.e.comm.plugin.dynamic.DlConfig;
import com.qq.e.comm.plugin.dynamic.DynamicAdLoader;
import com.qq.e.comm.plugin.dynamic.DynamicEventHandler;
import com.qq.e.comm.plugin.dynamic.DynamicPresenter;
import com.qq.e.comm.plugin.dynamic.ReportParamsBuilder;
import com.qq.e.comm.plugin.fs.FSCallback;
import com.qq.e.comm.plugin.fs.behavior.AdBehavior;
import com.qq.e.comm.plugin.fs.launch.PlayDurationCache;
import com.qq.e.comm.plugin.receiver.VolumeReceiver;
import com.qq.e.comm.plugin.registry.Channel;
import com.qq.e.comm.plugin.registry.CallbackListener;
import com.qq.e.comm.plugin.registry.ComponentRegistry;
import com.qq.e.comm.plugin.registry.Lifecycle;
import com.qq.e.comm.plugin.registry.ViewTracker;
import com.qq.e.comm.plugin.settings.ConfigCache;
import com.qq.ads.comm.plugin.util.Logger2;
import com.qq.e.comm.plugin.util.reward.RewardTracker;
import com.qq.e.comm.plugin.webpage.PagePresenter;
import com.qq.e.comm.plugin.webpage.RewardListener;
import com.qq.e.dl.l.swipe.SwipeConfig;

public class BaseFsPresenter implements PagePresenter, Lifecycle, RewardListener {

    private static final String TAG = "a";

    /**
     * Returned by both getTaskQueue and getCallbacks, so callers of either get the same instance.
     */
    private final ViewTracker callbackHub = new ViewTracker();
    protected final FSCallback fsCallback;
    protected DialogLandingPageComponent renderer;
    /**
     * Reward tracker for this ad, with this presenter registered as its listener so rewards reach
     * onReward; released in destroy.
     */
    private final RewardTracker lifecycleObserver;
    private boolean destroyed = false;
    protected final AdInfo2 adModel;
    private boolean visible;
    private VolumeReceiver visibilityTracker;
    /**
     * Kept as a field and not rebuilt per tick, unlike the builders in syncVisibleState and
     * notifyVisibilityChanged, so onProgressUpdate keeps adding to the same builder.
     */
    private final ReportParamsBuilder requestBuilder = new ReportParamsBuilder();
    private final AdBehavior configStore;

    /**
     * adModel, configStore and fsCallback are assigned before initRenderer because the steps it
     * calls read all three, and registerCallbacks subscribes on fsCallback straight away.
     */
    public BaseFsPresenter(Context context, AdInfo2 adModel, AdBehavior configStore) {
        this.adModel = adModel;
        this.configStore = configStore;
        lifecycleObserver = new RewardTracker(adModel);
        lifecycleObserver.addListener(this, true);
        fsCallback = ComponentRegistry.getInstance(adModel.getCallbackKey(), FSCallback.class);
        initRenderer(context);
    }

    private void initRenderer(Context context) {
        boolean useCompatMode = PluginManager.getInstance().getPluginInfo().isCompatMode();
        AdItem3 adItem = adModel.getAdItem();
        // Template type 2 in compat mode, 1 otherwise, or 0 while dynamic layout is disabled
        boolean useLocal = adItem != null && ((useCompatMode ? 2 : 1) == adItem.getTemplateType()
                || !DlConfig.enabled && adItem.getTemplateType() == 0);
        renderer = DynamicAdLoader.getInstance().loadAd(context, adModel, useLocal);
        // When no renderer is loaded, no listeners, subscriptions or volume tracker are attached,
        // getView returns null and onProgressUpdate does nothing.
        if (renderer == null) {
            return;
        }
        bindRendererListener();
        registerCallbacks();
        syncVisibleState();
        attachVisibilityTracker();
    }

    /**
     * Sends the first status flag together with the clickable state, which is true only when the
     * cached remaining time is zero or below.
     */
    private void syncVisibleState() {
        visible = configStore.isDownloadBlocked();
        renderer.onDataReceived(new ReportParamsBuilder()
                .putStatusFlags(visible)
                .putClickable(PlayDurationCache.getRemainingMillis() <= 0)
                .getJson());
    }

    private void attachVisibilityTracker() {
        View rootView = getView();
        // Without a root view no volume tracker is created, so volume changes never reach the
        // renderer.
        if (rootView == null) {
            return;
        }
        visibilityTracker = new VolumeReceiver(new VolumeReceiver.VolumeListener() {
            @Override
            public void onVolumeChanged(float volume) {
                // Volume 0.0 clears the flag and any positive volume sets it, and the new value is
                // pushed at once.
                visible = volume > 0.0F;
                notifyVisibilityChanged();
            }
        });
        // The volume receiver is only registered while the view is attached
        rootView.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
                if (visibilityTracker != null) {
                    visibilityTracker.register(v.getContext());
                }
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
                if (visibilityTracker != null) {
                    visibilityTracker.unregister(v.getContext());
                }
            }
        });
    }

    private void notifyVisibilityChanged() {
        // Sends only the status flags; the time and clickable values go through onProgressUpdate.
        renderer.onDataReceived(new ReportParamsBuilder()
                .putStatusFlags(visible)
                .getJson());
    }

    @Override
    public View getView() {
        // Read once into a local so the null check and the call use the same reference.
        DynamicPresenter dynamicPage = renderer;
        return dynamicPage == null ? null : dynamicPage.getRootView();
    }

    @Override
    public void onTimeUpdate(long ms) {
        // Once playback has completed, no time, skip or time-up events are posted.
        if (adModel.getPlayState().isCompleted()) {
            return;
        }
        if (adModel.isVideoAd()) {
            fsCallback.timeUpdateEvent().post(ms);
        }

        Channel<Void> eventDispatcher;
        // Ready behaviour fires skip. Otherwise, a per-position setting must equal 1, and then
        // either an already loaded renderer is finished with no event, or time-up fires.
        if (configStore.isReady()) {
            eventDispatcher = fsCallback.skipEvent();
        } else {
            String posId = adModel.getPosId();
            ResponseWrapper response = adModel.getResponse();
            // Integer setting looked up by this ad's position id and response, defaulting to 0;
            // any value other than 1 ends the call here.
            boolean visibilityCallback = ConfigCache.getInt2(
                    decrypt_string.decrypt(new int[]{9477, 99, 118, 119, 108, 96, 100, 118}), posId, 0, response) == 1;
            if (!visibilityCallback) {
                return;
            }
            boolean loadingFinished = renderer != null && renderer.isLoadingFinished();
            if (loadingFinished) {
                renderer.finish();
                return;
            }
            eventDispatcher = fsCallback.timeUpEvent();
        }
        eventDispatcher.fire();
    }

    @Override
    public void onProgressUpdate(long ms) {
        if (renderer == null) {
            return;
        }
        // Only ever puts true. For example, with 5000 ms remaining, ms 5000 sets it and ms 4000
        // leaves the builder untouched.
        if (PlayDurationCache.getRemainingMillis() <= ms) {
            requestBuilder.putClickable(true);
        }

        requestBuilder.putTime(ms);
        // The data JSON is pushed before the timer tick, so the renderer has the new time when it
        // handles the tick.
        renderer.onDataReceived(requestBuilder.getJson());
        renderer.onTimerTick(ms);

    }

    @Override
    public long getDuration() {
        return PlayDurationCache.getCachedRemainingMillis();
    }

    @Override
    public ViewTracker getTaskQueue() {
        return getCallbacks();
    }

    public ViewTracker getCallbacks() {
        return callbackHub;
    }

    /**
     * Nothing here checks `destroyed`, so a second call runs release and destroy again; the
     * renderer reference is kept after destroy.
     */
    public void destroy() {
        if (lifecycleObserver != null) {
            lifecycleObserver.release();
        }
        if (renderer != null) {
            renderer.destroy();
        }
        destroyed = true;
    }

    public DialogLandingPageComponent getRenderer() {
        return renderer;
    }

    @Override
    public boolean isDestroyed() {
        return destroyed;
    }

    /**
     * Called from initRenderer only after a renderer has loaded; subclasses replace the whole
     * handler.
     */
    protected void bindRendererListener() {
        renderer.setCallback(new DynamicEventHandler(renderer, adModel) {
            @Override
            public void prepareSpecialAd(ActionEvent event, SwipeConfig page) {
                super.prepareSpecialAd(event, page);
                fsCallback.specialAdEvent().post(event);
            }

            @Override
            public void onIdle() {
                super.onIdle();
                Logger2.debugMessage(TAG, decrypt_string.decrypt(
                        new int[]{58058, 188, 165, 166, 191, 167, 175, 137, 162, 171, 164, 173, 175, 174}));
                // Each idle callback flips the shared flag and resends it, so two idle events in a
                // row restore the original value.
                visible = !visible;
                notifyVisibilityChanged();
            }

            @Override
            public void onResume(SwipeConfig page) {
                super.onResume(page);
                Logger2.debugMessage(TAG,
                        decrypt_string.decrypt(new int[]{2893, 44, 41, 14, 33, 34, 62, 40}));
                fsCallback.resumeEvent().fire();
            }

            @Override
            public void onRetry(SwipeConfig page) {
                Logger2.debugMessage(TAG, decrypt_string.decrypt(
                        new int[]{44813, 98, 99, 76, 105, 65, 98, 106, 98, 78, 97, 100, 110, 102}));
                fsCallback.retryEvent().fire();
            }

            @Override
            public void onSkip(SwipeConfig page) {
                Logger2.debugMessage(TAG, decrypt_string.decrypt(
                        new int[]{54059, 68, 69, 110, 69, 79, 104, 74, 89, 79, 104, 71, 68, 88, 78}));
                fsCallback.skipEvent().fire();
            }

            @Override
            public void onLoad(SwipeConfig page) {
                super.onLoad(page);
                Logger2.debugMessage(TAG,
                        decrypt_string.decrypt(new int[]{24003, 165, 172, 177, 160, 166, 128, 175, 172, 176, 166, 130, 167}));
                fsCallback.skipEvent().fire();
            }

        });
    }

    /**
     * Each listener is built with this presenter as its owner. A finish event ends the renderer,
     * and the DESTROYED lifecycle state tears the presenter down.
     */
    protected void registerCallbacks() {
        fsCallback.finishEvent().subscribe(new CallbackListener<Void>(this) {
            @Override
            public void onChanged(Void aVoid) {
                onEvent(aVoid);
            }

            public void onEvent(Void aVoid) {
                renderer.finish();
            }
        });
        ComponentRegistry.getInstance(adModel.getCallbackKey(),
                LifecycleCallback.class).lifecycleEvent()
                .subscribe(new CallbackListener<LifecycleCallback.State>(this) {
                    @Override
                    public void onChanged(LifecycleCallback.State state) {
                        onEvent(state);
                    }

                    public void onEvent(LifecycleCallback.State state) {
                        if (LifecycleCallback.State.DESTROYED == state) {
                            BaseFsPresenter.this.destroy();
                        }
                    }
                });
    }

    @Override
    public void onReward(int latestReward) {
        if (renderer != null) {
            renderer.notifyReward(latestReward);
        }
    }
}
