/*
 * Sits between the ad view, its VideoPlayer and the loaded component. attachAndPlay builds a
 * VideoPlayer when a player state and view exist and forwards its callbacks to whatever listener
 * setListener has set. It also binds touch and play/mute callbacks on the container, installs
 * ControllerEventForwarder on the component and registers the container with ViewInfoManager.
 * Callbacks arriving with no listener are dropped, with two exceptions: a 1001 event and the first
 * reported play, both replayed by setListener. Component actions pass through handleAction, which
 * copies their fields onto the container's ExposureTracker before forwarding. The query methods
 * return defaults when no player exists, and release tears down the component, the player and the
 * registration.
 */
package com.qq.e.comm.plugin.video.view;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import com.common.decrypt_string;
import com.qq.e.ads.cfg.VideoOption;
import com.qq.e.comm.plugin.adinfo.AdInfo2;
import com.qq.e.comm.plugin.adinfo.VideoAdEntry;
import com.qq.e.comm.plugin.apkinstall.ActionEvent;
import com.qq.e.comm.plugin.cache3.ReportParams;
import com.qq.e.comm.plugin.core.PluginManager;
import com.qq.e.comm.plugin.core.json.SettingsStore;
import com.qq.e.comm.plugin.device2.ViewInfoManager;
import com.qq.comm.plugin.track.ExposureTracker;
import com.qq.e.comm.plugin.dynamic.DialogLandingPageComponent;
import com.qq.e.comm.plugin.dynamic.DynamicEventHandler;
import com.qq.e.comm.plugin.dynamic.DynamicPresenter;
import com.qq.e.comm.plugin.dynamic.ReportParamsBuilder;
import com.qq.e.comm.plugin.gdtnativead.page.PageAdView;
import com.qq.e.comm.plugin.gdtnativead.page.web.PageLayer;
import com.qq.e.comm.plugin.video.AdResult;
import com.qq.e.comm.plugin.popup.SpinnerView;
import com.qq.ads.comm.plugin.util.Logger2;
import com.qq.ads.comm.plugin.util.ViewSizeChecker;
import com.qq.e.comm.plugin.adcontrol.VideoController;
import com.qq.e.comm.plugin.adcontrol.VideoPlayerListener;
import com.qq.e.dl.l.swipe.SwipeConfig;

public class VideoAdController implements VideoController
{
    private final VideoAdEntry adData;
    private final VideoContainer container;
    private final VideoOption videoOption;
    /**
     * Null until attachAndPlay receives both a player state and a player view, which is why every
     * query method checks it.
     */
    private VideoPlayer videoPlayer;
    private VideoPlayerListener listener;
    /**
     * Set by setModel before attachAndPlay runs. release and the forwarder act on it.
     */
    private DialogLandingPageComponent videoModel;
    /**
     * Set the first time the container reports playing and never cleared, so any later listener is
     * sent onResume.
     */
    private boolean startReported = false;
    // event 1001 raised before a listener was set; delivered in setListener
    private boolean pendingComplete;
    /**
     * Cached by getAdCacheId; 0 means the store has not been read yet.
     */
    private int maxPlayCount;

    public VideoAdController(Context ctx, VideoContainer view, VideoAdEntry entry, VideoOption option, ReportParams reportListener)
    {
        this.container = view;
        this.adData = entry;
        this.videoOption = option;
    }

    private void bindVideoCallbacks(final DialogLandingPageComponent component)
    {
        // Every touch on the container is passed to its exposure tracker, if one exists, with
        // false as the second argument.
        container.setTouchListener(new VideoContainer.TouchListener()
        {
            @Override
            public void dispatchTouchEvent(MotionEvent event)
            {
                ExposureTracker tracker = ViewInfoManager.getInstance().getTracker(container);
                if (tracker != null)
                {
                    tracker.onTouch(event, false);
                }
            }
        });
        container.setPlayerCallback(new VideoContainer.PlayerCallback()
        {
            @Override
            public void onPlayStateChanged(boolean playing)
            {
                String key = decrypt_string.decrypt(new int[]{60270, 24, 7, 29, 7, 12, 7, 2, 7, 26, 23, 78, 13, 6, 15, 0, 9, 11, 10, 78});
                String tag = decrypt_string.decrypt(new int[]{64282, 84, 123, 110, 115, 108, 127, 78, 127, 119, 106, 118, 123, 110, 127, 76, 115, 127, 109, 89, 117, 116, 110, 104, 117, 118, 118, 127, 104});
                Logger2.debugMessage(tag, key + playing);
                // Only the first playing report sets startReported; every playing report goes to
                // an existing listener as onResume.
                if (!startReported && playing)
                {
                    Logger2.debugMessage(tag, decrypt_string.decrypt(new int[]{32401, 247, 248, 227, 226, 229, 177, 244, 233, 225, 254, 226, 228, 227, 244}));
                    startReported = true;
                }
                if (playing && listener != null)
                {
                    listener.onResume();
                }
            }

            @Override
            public void onMuteChanged(boolean muted)
            {
                // A mute change updates the player, if any, and is always reported to the
                // component as a checked flag in JSON.
                if (videoPlayer != null)
                {
                    videoPlayer.setMuted(muted);
                }
                component.onDataReceived(new ReportParamsBuilder().putChecked(muted).getJson());
            }
        });
    }

    /**
     * Copies the action onto the container's tracker, attaches view info and forwards it to the
     * listener. Type 2 also stores the stay time and type 5 a position snapshot with its
     * timestamp; other types get only the common fields.
     */
    private void handleAction(ActionEvent action, SwipeConfig config)
    {
        ViewInfoManager manager = ViewInfoManager.getInstance();
        ExposureTracker tracker = manager.getTracker(container);
        if (tracker != null)
        {
            int type = action.actionType;
            if (2 == type)
            {
                tracker.setStayTime(action.stayTime);
            }
            else if (5 == type)
            {
                tracker.setPositionSnapshot(action.positions, action.timestamp);
            }
            tracker.setScrollDistance(action.scrollDistance);
            tracker.setFlagF0(action.actionType);
            tracker.setExtra(action.extra);
            tracker.setVisibilityFlag(action.isVisible());
            tracker.setAcceleration(action.acceleration);
            tracker.setItemIndex(action.itemIndex);
            tracker.setScrollDistance(action.scrollOffset);
        }
        // View info is attached even when no tracker exists, so the listener always receives it.
        action.viewInfo = manager.getViewInfo(container);
        if (listener != null)
        {
            listener.onAction(action);
        }
        // The size check runs only for native ad types with a loaded root view, and it checks the
        // root's parent.
        if (adData.getAdType().isNative() && (videoModel != null) && (videoModel.getRootView() != null))
        {
            ViewSizeChecker.checkViewSize((View) videoModel.getRootView().getParent());
        }
    }

    /**
     * Reads the setting from the plugin store once, with 10024 as the default when the key is
     * absent. A stored 0 leaves the cache empty, so the store is read again on the next call.
     */
    private int getAdCacheId()
    {
        if (maxPlayCount == 0)
        {
            maxPlayCount = PluginManager.getInstance()
                                        .getStore()
                                        .getInt(decrypt_string.decrypt(new int[]{44828, 117, 116, 111, 108, 108, 127, 117, 120}), 10024);
        }
        return maxPlayCount;
    }

    @Override
    public View getView()
    {
        return container;
    }

    @Override
    public void onProgress(long elapsed, long tick1, int min)
    {
        if (videoPlayer != null)
        {
            videoPlayer.updateProgress(elapsed, tick1, min);
        }
    }

    /**
     * Builds the VideoPlayer only when both result and player are given. The callbacks, forwarder,
     * state 3 and view registration are set up in every case.
     */
    public void attachAndPlay(DialogLandingPageComponent component, AdResult result, PageAdView player, FrameLayout layout, PageLayer overlay, SpinnerView spinner, boolean autoPlay)
    {
        if ((result != null) && (player != null))
        {
            videoPlayer = new VideoPlayer(component, result, player, layout, overlay, spinner, videoOption, adData, autoPlay, new VideoPlayerListener()
            {
                @Override
                public void onStart()
                {
                    if (listener != null)
                    {
                        listener.onStart();
                    }
                }

                @Override
                public void onEvent(int event, int... extras)
                {
                    if (listener != null)
                    {
                        listener.onEvent(event, extras);
                    }
                    else if (event == 1001)
                    {
                        pendingComplete = true;
                    }
                }

                @Override
                public void onAction(ActionEvent action)
                {
                    if (listener != null)
                    {
                        listener.onAction(action);
                    }
                }

                @Override
                public void onMessage(String message)
                {
                    if (listener != null)
                    {
                        listener.onMessage(message);
                    }
                }

                @Override
                public void onStateChanged(boolean playing)
                {
                    if (listener != null)
                    {
                        listener.onStateChanged(playing);
                    }
                }

                @Override
                public void onEnded()
                {
                    if (listener != null)
                    {
                        listener.onEnded();
                    }
                }

                @Override
                public void onResume()
                {
                    if (listener != null)
                    {
                        listener.onResume();
                    }
                }
            });
            // When the player is ready, a play start is reported only if the store value for this
            // ad id is 1. The default is also 1, so a missing entry reports.
            videoPlayer.setOnReadyCallback(new PlayCountCallback()
            {
                @Override
                public void onResult()
                {
                    SettingsStore store = PluginManager.getInstance().getStore();
                    String adId = adData.getAdId();
                    if (store.getInt(decrypt_string.decrypt(new int[]{18613, 219, 193, 195, 215, 214}), adId, 1) == 1)
                    {
                        reportPlayStart();
                    }
                }
            });
        }
        bindVideoCallbacks(component);
        // The forwarder sends the component's events back into this controller and its listener.
        component.setCallback(new ControllerEventForwarder(component, adData));
        adData.setState(3);
        // handleAction and reportPlayStart look up trackers and view info by this container, and
        // each handles a missing tracker.
        ViewInfoManager.getInstance().register(container, adData);
    }

    /**
     * Replaces the listener and replays what happened before: onResume if play already started,
     * then the buffered 1001 event.
     */
    @Override
    public void setListener(VideoPlayerListener l)
    {
        listener = l;
        if (startReported && (l != null))
        {
            l.onResume();
        }
        if (pendingComplete && (listener != null))
        {
            listener.onEvent(1001);
            // Cleared after delivery, so a buffered 1001 reaches a listener only once.
            pendingComplete = false;
        }
    }

    @Override
    public void showMessage(String msg)
    {
        if (videoPlayer != null)
        {
            videoPlayer.showMessage(msg);
        }
    }

    @Override
    public AdResult getVideoInfo()
    {
        return videoPlayer != null ? videoPlayer.getAdResult() : null;
    }

    public void setModel(DialogLandingPageComponent model)
    {
        videoModel = model;
    }

    @Override
    public void pausePlayback()
    {
        if (videoPlayer != null)
        {
            videoPlayer.pause();
        }
    }

    @Override
    public int getVideoWidth()
    {
        return videoPlayer == null ? 0 : videoPlayer.getWidth();
    }

    @Override
    public int getVideoHeight()
    {
        return videoPlayer == null ? 0 : videoPlayer.getHeight();
    }

    @Override
    public int getBufferProgress()
    {
        return videoPlayer == null ? 0 : videoPlayer.getBufferProgress();
    }

    @Override
    public int getPlayerState()
    {
        // With no player, state 2 is returned, while the other queries return 0.
        return videoPlayer == null ? 2 : videoPlayer.getState();
    }

    @Override
    public int getCurrentPosition()
    {
        return videoPlayer == null ? 0 : videoPlayer.getPosition();
    }

    @Override
    public int getDuration()
    {
        return videoPlayer == null ? 0 : videoPlayer.getDuration();
    }

    /**
     * Destroys the component and the player if present, and always unregisters the container from
     * ViewInfoManager.
     */
    public void release()
    {
        if (videoModel != null)
        {
            videoModel.destroy();
        }
        if (videoPlayer != null)
        {
            videoPlayer.release();
        }
        ViewInfoManager.getInstance().unregister(container);
    }

    /**
     * Marks the tracker with flag 0, index -999 and the cached store value as scroll distance. It
     * then sends the listener an ActionEvent carrying the same value and the container's view
     * info.
     */
    public void reportPlayStart()
    {
        ViewInfoManager manager = ViewInfoManager.getInstance();
        ExposureTracker tracker = manager.getTracker(container);
        if (tracker != null)
        {
            tracker.setFlagF0(0);
            tracker.setItemIndex(-999);
            tracker.setScrollDistance(getAdCacheId());
        }
        ActionEvent action = new ActionEvent(adData);
        action.scrollDistance = getAdCacheId();
        action.viewInfo = manager.getViewInfo(container);
        if (listener != null)
        {
            listener.onAction(action);
        }
    }

    /**
     * Detaches the component's view when a component has been set; otherwise does nothing.
     */
    public void notifyVideoComplete()
    {
        if (videoModel != null)
        {
            videoModel.detachFromView();
        }
    }

    /**
     * Maps component events to this controller. Special-ad actions run the base handling, then
     * handleAction. Resume either completes playback or reports onStateChanged(true). Retry, skip
     * and begin become onEnded, onStart, and a player stop plus component attach.
     */
    private class ControllerEventForwarder extends DynamicEventHandler
    {
        public ControllerEventForwarder(DynamicPresenter component, AdInfo2 adData)
        {
            super(component, adData);
        }

        @Override
        public void prepareSpecialAd(ActionEvent event, SwipeConfig config)
        {
            super.prepareSpecialAd(event, config);
            handleAction(event, config);
        }

        @Override
        public void onResume(SwipeConfig config)
        {
            // When the component is visible, the player is flagged completed and the component
            // detached; otherwise the listener is only told the state changed.
            if (videoModel.isVisible())
            {
                if (videoPlayer != null)
                {
                    videoPlayer.setCompletedFlag(true);
                }
                notifyVideoComplete();
            }
            else if (listener != null)
            {
                listener.onStateChanged(true);
            }
        }

        @Override
        public void onRetry(SwipeConfig config)
        {
            if (listener != null)
            {
                listener.onEnded();
            }
        }

        @Override
        public void onSkip(SwipeConfig config)
        {
            if (listener != null)
            {
                listener.onStart();
            }
        }

        @Override
        public void onBegin(SwipeConfig config)
        {
            if (videoPlayer != null)
            {
                // The player is stopped before the component is attached again.
                videoPlayer.stop();
            }
            if (videoModel != null)
            {
                videoModel.attachToView();
            }
        }
    }
}
