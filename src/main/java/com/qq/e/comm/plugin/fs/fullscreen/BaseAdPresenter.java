package com.qq.e.comm.plugin.fs.fullscreen;

import android.app.Activity;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.qq.e.comm.plugin.adinfo.AdInfo2;
import com.qq.e.comm.plugin.adview.video.VideoCallback;
import com.qq.e.comm.plugin.apkinstall.ActionEvent;
import com.qq.e.comm.plugin.callback.biz.LifecycleCallback;
import com.qq.e.comm.plugin.fs.FSCallback;
import com.qq.e.comm.plugin.fs.behavior.AdBehavior;
import com.qq.e.comm.plugin.fs.endcard.AdPageListener;
import com.qq.e.comm.plugin.fs.endcard.AdPageView;
import com.qq.e.comm.plugin.fs.endcard.PageViewFactory;
import com.qq.e.comm.plugin.fs.exposure.ExposureMonitor;
import com.qq.e.comm.plugin.fs.launch.PlayDurationCache;
import com.qq.e.comm.plugin.fs.ui.page.VideoPage;
import com.qq.e.comm.plugin.navigation.download.ApkDownloadHandler;
import com.qq.e.comm.plugin.registry.CallbackListener;
import com.qq.e.comm.plugin.registry.ComponentRegistry;
import com.qq.e.comm.plugin.registry.Lifecycle;
import com.qq.e.comm.plugin.registry.ViewTracker;
import com.qq.e.comm.plugin.rewardvideo.RewardRules;
import com.qq.e.comm.plugin.webpage.PagePresenter;

/**
 * The presenter of the full screen ad activity: it lays the ad's video page and its end card into
 * the activity, plays the video and keeps the ad's state (reward pending, closed, clicks). The
 * events of the ad go through its FSCallback and VideoCallback under the ad's callback key;
 * FullScreenAdPresenter decides what each of them does.
 */
abstract class BaseAdPresenter implements Lifecycle, AdPageListener {

    /** Where the end card is shown: after the video. */
    static final int END_CARD_POSITION = 1;

    protected final Activity activity;
    protected final AdInfo2 adInfo;
    protected final AdBehavior behavior;
    protected final String placementId;
    protected final FrameLayout container;
    protected final ApkDownloadHandler downloadController;
    protected final ExposureMonitor exposureMonitor = new ExposureMonitor();
    protected final int rewardType;
    /** The video page: the ad's view, its player and its current page. */
    protected VideoPage adView;
    protected VideoPage videoResult;
    protected PagePresenter currentPage;
    protected AdPageView endPage;
    /** A reward ad waits for its reward until it is earned (rewardEvent). */
    protected boolean rewardPending;
    protected boolean rewarded;
    protected boolean closed;
    protected boolean resultReceived;
    protected long playStartTime;
    private final ViewTracker listeners = new ViewTracker();
    private boolean destroyed;
    private int orderIndex;

    BaseAdPresenter(Activity activity, AdInfo2 adInfo, AdBehavior behavior) {
        this.activity = activity;
        this.adInfo = adInfo;
        this.behavior = behavior;
        this.placementId = adInfo.getPosId();
        this.container = new FrameLayout(activity);
        this.downloadController = new ApkDownloadHandler(activity);
        this.rewardType = RewardRules.getRewardType(adInfo);
        this.rewardPending = adInfo.getAdType() != null && adInfo.getAdType().isRewardVideo();
    }

    /**
     * Shows the ad in the activity: the video page (file or URL of the ad's video) with its
     * countdown, the end card hidden under it, then starts the play.
     */
    public void show(String videoPath) {
        PlayDurationCache.update(adInfo);
        adView = new VideoPage(activity, adInfo, videoPath);
        videoResult = adView;
        currentPage = adView;
        container.addView(adView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        endPage = PageViewFactory.create(activity, adInfo, adInfo.getPosId(), END_CARD_POSITION, behavior);
        if (endPage != null) {
            endPage.attachTo(container);
            endPage.setListener(this);
            endPage.hide();
        }
        activity.setContentView(container);
        registerListeners();
        onLaunch();
        onShow();
    }

    protected FSCallback callbacks() {
        return ComponentRegistry.getInstance(adInfo.getCallbackKey(), FSCallback.class);
    }

    protected VideoCallback videoEvents() {
        return ComponentRegistry.getInstance(adInfo.getCallbackKey(), VideoCallback.class);
    }

    /** The order of a click among the ad's clicks: 1 for the first. */
    protected int getOrderIndex() {
        return ++orderIndex;
    }

    protected boolean isLandscape() {
        return activity.getResources().getConfiguration().orientation
                == android.content.res.Configuration.ORIENTATION_LANDSCAPE;
    }

    /** Starts the video. */
    protected void onLaunch() {
        playStartTime = System.currentTimeMillis();
        if (adView != null) {
            adView.start();
        }
    }

    protected void stopPlayback() {
        if (videoResult != null) {
            videoResult.pause();
        }
    }

    protected void resumePlayback() {
        if (videoResult != null) {
            videoResult.resume();
        }
    }

    /**
     * The shared handling: finishing closes the activity, the end page event shows the end card,
     * a replay plays the video again.
     */
    protected void registerListeners() {
        callbacks().finishEvent().addListener(new CallbackListener<Void>(this) {
            @Override
            public void onChanged(Void aVoid) {
                finish();
            }
        });
        callbacks().endPageEvent().addListener(new CallbackListener<Void>(this) {
            @Override
            public void onChanged(Void aVoid) {
                stopPlayback();
                if (endPage != null) {
                    endPage.show();
                }
            }
        });
        callbacks().replayEvent().addListener(new CallbackListener<Void>(this) {
            @Override
            public void onChanged(Void aVoid) {
                if (adView != null) {
                    adView.start();
                }
            }
        });
    }

    private void finish() {
        if (closed) {
            return;
        }
        closed = true;
        if (videoResult != null) {
            videoResult.stop();
        }
        activity.finish();
    }

    /** A click on the ad's pages. */
    public void onAdAction(ActionEvent actionEvent, boolean fromWebPage) {
        callbacks().clickEvent().post(actionEvent);
    }

    public abstract void close();

    public abstract void onSkip();

    public abstract void suspend();

    public abstract void dismiss();

    public abstract void onShow();

    public abstract void onBackPressed();

    /** The activity is destroyed: the pages are released and the ad's lifecycle ends. */
    public void onDestroy() {
        if (videoResult != null) {
            videoResult.stop();
        }
        if (endPage != null) {
            endPage.onDestroy();
        }
        exposureMonitor.clear();
        destroyed = true;
        LifecycleCallback lifecycle = ComponentRegistry.getInstance(adInfo.getCallbackKey(), LifecycleCallback.class);
        if (lifecycle != null) {
            lifecycle.lifecycleEvent().post(LifecycleCallback.State.DESTROYED);
        }
        listeners.clear();
    }

    @Override
    public ViewTracker getTaskQueue() {
        return listeners;
    }

    @Override
    public boolean isDestroyed() {
        return destroyed;
    }

    @Override
    public void onAction(ActionEvent event, boolean fromWebPage) {
        onAdAction(event, fromWebPage);
    }

    @Override
    public void onPageShow() {
    }

    @Override
    public void onPageRefresh() {
    }

    @Override
    public void onLoadFailed() {
    }

    @Override
    public void onClose() {
        close();
    }

    @Override
    public void onVideoComplete() {
        callbacks().pageEndEvent().post();
    }
}
