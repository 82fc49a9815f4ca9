/*
 * Plays one ad video through a VideoPlayer shown inside a NativeVideoLayout. playVideo chooses and
 * creates a player, preparePlay gives it the VideoParams, and the player starts once runWhenReady
 * fires. playerCallback gets player events and posts UI work to mainHandler. Progress goes through
 * updateProgress to the layout, the optional VideoProgressListener and PlayerStateListener, and
 * then to the loop and completion logic in checkSeekReplay and handleComplete. Clicks on the
 * control view return through the VideoControlHandler methods, and the layout methods resize the
 * TextureView to the video's aspect ratio. Subclasses supply getControllerType, which picks buffer
 * timeouts and report keys.
 */
package com.bytedance.sdk.openadsdk.core.video.controller;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.text.TextUtils;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.RelativeLayout;

import com.bykv.vk.openvk.component.video.api.VideoPlayer;
import com.bykv.vk.openvk.component.video.api.control.ControlView;
import com.bykv.vk.openvk.component.video.api.control.VideoControlHandler;
import com.bykv.vk.openvk.component.video.api.control.listener.FullscreenListener;
import com.bykv.vk.openvk.component.video.api.control.listener.VideoProgressListener;
import com.bykv.vk.openvk.component.video.api.control.listener.VideoStateListener;
import com.bykv.vk.openvk.component.video.api.info.VideoError;
import com.bykv.vk.openvk.component.video.api.info.VideoInfo;
import com.bykv.vk.openvk.component.video.api.info.VideoParams;
import com.bykv.vk.openvk.component.video.api.renderview.RenderView;
import com.bykv.vk.openvk.component.video.impl.player.DefaultVideoPlayer;
import com.bykv.vk.openvk.component.video.media.VideoUtils;
import com.bytedance.sdk.component.player.live.LivePlayer;
import com.bytedance.sdk.component.player.system.SystemVideoPlayer;
import com.bytedance.sdk.component.storage.PreferenceStore;
import com.bytedance.sdk.component.utils.HandlerHolder;
import com.bytedance.sdk.component.utils.Logger2;
import com.bytedance.sdk.component.utils.NetworkMonitor;
import com.bytedance.sdk.component.utils.NetworkUtils;
import com.bytedance.sdk.openadsdk.core.AppContextHolder;
import com.bytedance.sdk.openadsdk.core.ComponentManager;
import com.bytedance.sdk.openadsdk.core.SdkConfig;
import com.bytedance.sdk.openadsdk.core.SdkManager;
import com.bytedance.sdk.openadsdk.core.device.AppLaunchUtils;
import com.bytedance.sdk.openadsdk.core.device.ViewUtils;
import com.bytedance.sdk.openadsdk.core.event.AdEventReporter;
import com.bytedance.sdk.openadsdk.core.event.log.LogEventBuilder;
import com.bytedance.sdk.openadsdk.core.appinfo.TaskHost;
import com.bytedance.sdk.openadsdk.core.interaction.InteractionCallback;
import com.bytedance.sdk.openadsdk.core.live.AdDispatcher;
import com.bytedance.sdk.openadsdk.core.config2.AdModel;
import com.bytedance.sdk.openadsdk.core.config2.FeatureConfig;
import com.bytedance.sdk.openadsdk.core.config2.VideoModelHolder;
import com.bytedance.sdk.openadsdk.core.video.base.BaseVideoPlayer;
import com.bytedance.sdk.openadsdk.core.video.nativevideo.NativeVideoLayout;
import com.bytedance.sdk.openadsdk.core.video.live.VideoReportUtils;
import com.bytedance.sdk.openadsdk.core.widget.NetworkTipDialog;
import com.bytedance.sdk.openadsdk.video.VideoAdUtils;
import com.bytedance.sdk.openadsdk.helper.LoopPlayHelper;
import com.bytedance.sdk.openadsdk.res.layout.video.LayoutVideoPlayLayoutForLive;
import com.bytedance.sdk.openadsdk.stats.log.LogDataProvider;
import com.bytedance.sdk.openadsdk.ttderive.VideoElement;
import com.bytedance.sdk.openadsdk.ttderive.video.lottie.LottieVideoPlayer;
import com.common.decrypt_string;

import java.lang.ref.WeakReference;
import java.net.HttpURLConnection;
import java.util.EnumSet;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Subclasses must implement getControllerType: types 1, 2, 3 and 5 change the buffer timeout, and
 * types 1 and 2 choose which live report keys are used.
 */
public abstract class BaseVideoController extends BaseVideoPlayer<NativeVideoLayout, VideoPlayer> {
    /**
     * Position handed to the first onRenderStart. markStarted writes it only once, and
     * getReportExtra later passes it to buildTrackParams.
     */
    protected long initialPosition = 0;
    /**
     * Set on each full playVideo pass. It is true only when the path lacks a fixed prefix and live
     * playback is off for the ad.
     */
    protected boolean isDirectUrl = false;
    /**
     * Set true by markStarted. Pause and resume reports are gated on it unless loop play is
     * enabled for the ad.
     */
    protected boolean hasStarted = false;
    /**
     * Receives timeout, error, completion and progress callbacks. release clears it, so a listener
     * must be set again after a release.
     */
    private VideoProgressListener videoProgressListener;
    /**
     * Last size from onVideoSizeChanged, read by refreshLayout. It stays 0 until the player
     * reports a size, and applyAspectRatio then falls back to the ad's declared size.
     */
    private int videoWidth;
    private int videoHeight;
    /**
     * Held weakly, so the controller never keeps the fullscreen listener alive by itself.
     */
    private WeakReference<FullscreenListener> statusListenerRef;
    protected ViewGroup container;
    protected InteractionCallback adCallback;
    protected Map<String, Object> extraParams = null;
    /**
     * Counts replays made while isFullScreen() returns false. hasPlayed and, without loop play,
     * getPlayCount read it.
     */
    private final AtomicInteger playCount = new AtomicInteger(0);
    /**
     * Counts every replay. When loop play is enabled it replaces playCount in getPlayCount,
     * isLoopPlay and isFullScreen.
     */
    private final AtomicInteger watchCount = new AtomicInteger(0);
    /**
     * Time of the latest render start. reportAction measures its duration from this value.
     */
    private long startTime;
    /**
     * Material type computed once in the constructor. scheduleBufferTimeout uses it as the
     * settings key for type 3 controllers.
     */
    private final int adSlotType;
    /**
     * Type name of the ad, passed as the tag of every player log event sent in onLogEvent.
     */
    private final String videoKey;
    private PlayerStateListener listener;
    /**
     * Set when preparePlay runs and again when the deferred start runs. handleComplete subtracts
     * it to get loadDuration.
     */
    private long prepareTime = 0;
    /**
     * Reset to 0 by playVideo and written only by handleComplete. An error before any completion
     * therefore passes 0 to videoProgressListener.onError.
     */
    private long loadDuration = 0;
    /**
     * scheduleBufferTimeout posts this with a delay when buffering starts. Render start, play,
     * buffer end, seek completion, errors, completion and release all remove it. It therefore
     * fires only when buffering outlasts the delay, and it then tells both listeners about the
     * timeout.
     */
    private final Runnable hideControlsTask = new Runnable() {
        @Override
        public void run() {
            if (videoProgressListener != null) {
                videoProgressListener.onTimeout();
            }
            if (listener != null) {
                listener.onTimeout();
            }
        }
    };
    /**
     * Makes markStarted act only once per controller, even though onRenderStart can fire again
     * after a restart.
     */
    private boolean hasInitialized = false;
    /**
     * Stays false until the first updateEndState call. Until then the repeated (!hasLoaded ||
     * hasPlayed() || isLoopPlay()) gates always pass.
     */
    private boolean hasLoaded = false;
    /**
     * Set when the user chooses CONTINUE on the network tip, which stops further prompts on
     * network changes. checkNetworkAndPrompt clears it each time it shows a tip.
     */
    private boolean orientationLocked = false;
    /**
     * True from a buffer start until the buffer ends or a frame renders. isBuffering reports it.
     */
    private boolean buffering = false;
    private boolean autoPlay = true;
    /**
     * Set by applyAspectRatio only after it has built layout params. isSizeAdjusted exposes it.
     */
    private boolean sizeAdjusted = false;
    /**
     * The player calls these methods from its own thread. Layout changes are posted to
     * mainHandler, while reports and some field writes run directly on the calling thread.
     */
    VideoPlayer.Listener playerCallback = new VideoPlayer.Listener() {
        @Override
        public void onCompletion(VideoPlayer videoPlayer) {
            // The UI end state is posted, but reportAction(4) runs at once. The completion report
            // is therefore sent before handleComplete updates the layout.
            Logger2.debug(decrypt_string.decrypt(new int[]{55749, 135, 164, 182, 160, 147, 172, 161, 160, 170, 134, 170, 171, 177, 183, 170, 169, 169, 160, 183}),
                    decrypt_string.decrypt(new int[]{60964, 109, 114, 77, 64, 65, 75, 116, 72, 69, 93, 65, 86, 103, 69, 72, 72, 70, 69, 71, 79, 4, 75, 74, 103, 75, 73, 84, 72, 65, 80, 77, 75, 74, 30, 4}));
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    handleComplete(false);
                }
            });
            reportAction(4);
        }

        @Override
        public void onRenderStart(VideoPlayer videoPlayer, final long position) {
            Logger2.debug(decrypt_string.decrypt(new int[]{35769, 251, 216, 202, 220, 239, 208, 221, 220, 214, 250, 214, 215, 205, 203, 214, 213, 213, 220, 203}),
                    decrypt_string.decrypt(new int[]{13777, 152, 135, 184, 181, 180, 190, 129, 189, 176, 168, 180, 163, 146, 176, 189, 189, 179, 176, 178, 186, 241, 190, 191, 131, 180, 191, 181, 180, 163, 130, 165, 176, 163, 165, 235, 241}));
            // The posted block hides loading and cancels the buffer timeout only when a layout
            // exists. markStarted runs in either case, so the first position is always recorded.
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    if (videoController != null) {
                        setFullScreenFlag(0);
                        videoController.hideLoading();
                        mainHandler.removeCallbacks(hideControlsTask);
                        buffering = false;
                    }
                    markStarted(position);
                }
            });
            // Set on the callback thread before the posted block runs. reportAction durations
            // count from the most recent first frame, and listener.onStart is also called on this
            // thread.
            startTime = System.currentTimeMillis();
            reportPlayDuration();
            if (listener != null) {
                listener.onStart();
            }
        }

        @Override
        public void onPlay(VideoPlayer videoPlayer) {
            Logger2.debug(decrypt_string.decrypt(new int[]{39440, 82, 113, 99, 117, 70, 121, 116, 117, 127, 83, 127, 126, 100, 98, 127, 124, 124, 117, 98}),
                    decrypt_string.decrypt(new int[]{18409, 160, 191, 128, 141, 140, 134, 185, 133, 136, 144, 140, 155, 170, 136, 133, 133, 139, 136, 138, 130, 201, 134, 135, 185, 155, 140, 153, 136, 155, 140, 141, 211, 201}));
            // Playing means any pending buffer timeout is obsolete, so it is removed even when
            // there is no layout.
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    mainHandler.removeCallbacks(hideControlsTask);
                    if (videoController != null) {
                        setFullScreenFlag(0);
                        videoController.hideLoading();
                    }
                }
            });
        }

        @Override
        public void onError(final VideoPlayer source, final VideoError error) {
            // Errors without a VideoError object are dropped, so neither the listeners nor the
            // reports see them.
            if (error == null) {
                return;
            }
            // Combines the error code and message for the debug log only. The posted block reads
            // the error again.
            String message = decrypt_string.decrypt(new int[]{36162, 11, 20, 43, 38, 39, 45, 18, 46, 35, 59, 39, 48, 1, 35, 46, 46, 32, 35, 33, 41, 98, 52, 43, 38, 39, 45, 29, 50, 43, 50, 29, 32, 43, 37, 29, 39, 48, 48, 45, 48, 98, 45, 44, 7, 48, 48, 45, 48, 120, 98, 33, 45, 38, 39, 120}) + error.getCode()
                    + decrypt_string.decrypt(new int[]{48502, 86, 27, 5, 17, 76}) + error.getMessage();
            Logger2.debug(decrypt_string.decrypt(new int[]{47416, 122, 89, 75, 93, 110, 81, 92, 93, 87, 123, 87, 86, 76, 74, 87, 84, 84, 93, 74}), message);
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    int code = error.getCode();
                    // A 308 raised by a player that is no longer the active one is ignored when its HTTP status was successful
                    if (code == 308) {
                        VideoPlayer current = player;
                        if (current != null) {
                            // Only an error from a DefaultVideoPlayer that is no longer the
                            // current player is checked. For example, a replaced player that
                            // raises 308 with HTTP 200 or 203 is only logged. The same error from
                            // the current player takes the full error path below.
                            if (current != source && source instanceof DefaultVideoPlayer) {
                                int httpCode = ((DefaultVideoPlayer) source).getHttpCode();
                                if (httpCode == HttpURLConnection.HTTP_OK || httpCode == HttpURLConnection.HTTP_NOT_AUTHORITATIVE) {
                                    String warning = decrypt_string.decrypt(new int[]{55074, 75, 69, 76, 77, 80, 71, 2, 71, 80, 80, 77, 80, 97, 77, 70, 71, 24}) + code
                                            + decrypt_string.decrypt(new int[]{31154, 146, 193, 198, 211, 198, 215, 136})
                                            + httpCode;
                                    Logger2.warn(decrypt_string.decrypt(new int[]{28339, 241, 210, 192, 214, 229, 218, 215, 214, 220, 240, 220, 221, 199, 193, 220, 223, 223, 214, 193}), warning);
                                    return;
                                }
                            }
                        }
                    }
                    // onPlayError runs first. After it the buffer timeout and loading view are
                    // cleared, and then the listeners get the error. videoProgressListener also
                    // gets loadDuration and the percentage of currentPosition over duration2.
                    int extraCode = error.getExtraCode();
                    String errorMessage = error.getMessage();
                    onPlayError(code, extraCode, errorMessage);
                    mainHandler.removeCallbacks(hideControlsTask);
                    if (videoController != null) {
                        setFullScreenFlag(0);
                        videoController.hideLoading();
                    }
                    if (videoProgressListener != null) {
                        videoProgressListener.onError(loadDuration, VideoUtils.getProgressPercent(currentPosition, duration2));
                    }
                    if (listener != null) {
                        listener.onError(code, error.getMessage());
                    }
                }
            });
            // This report runs right away on the callback thread for every non-null error, apart
            // from the filtering in the posted block.
            int errorCode = error.getCode();
            String errorMessage = error.getMessage();
            reportPlayResult(errorCode, errorMessage);
        }

        @Override
        public void onSeekComplete(VideoPlayer videoPlayer, boolean success) {
            Logger2.debug(decrypt_string.decrypt(new int[]{58593, 163, 128, 146, 132, 183, 136, 133, 132, 142, 162, 142, 143, 149, 147, 142, 141, 141, 132, 147}),
                    decrypt_string.decrypt(new int[]{17152, 73, 86, 105, 100, 101, 111, 80, 108, 97, 121, 101, 114, 67, 97, 108, 108, 98, 97, 99, 107, 32, 111, 110, 83, 101, 101, 107, 67, 111, 109, 112, 108, 101, 116, 105, 111, 110, 58, 32}));
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    mainHandler.removeCallbacks(hideControlsTask);
                    if (videoController != null) {
                        setFullScreenFlag(0);
                        videoController.hideLoading();
                    }
                }
            });
        }

        @Override
        public void onRelease(VideoPlayer videoPlayer) {
            Logger2.debug(decrypt_string.decrypt(new int[]{22395, 57, 26, 8, 30, 45, 18, 31, 30, 20, 56, 20, 21, 15, 9, 20, 23, 23, 30, 9}),
                    decrypt_string.decrypt(new int[]{20153, 240, 239, 208, 221, 220, 214, 233, 213, 216, 192, 220, 203, 250, 216, 213, 213, 219, 216, 218, 210, 153, 214, 215, 235, 220, 213, 220, 216, 202, 220, 131, 153}));
        }

        @Override
        public void onVideoSizeChanged(VideoPlayer videoPlayer, int width, int height) {
            Logger2.debug(decrypt_string.decrypt(new int[]{48064, 130, 161, 179, 165, 150, 169, 164, 165, 175, 131, 175, 174, 180, 178, 175, 172, 172, 165, 178}),
                    decrypt_string.decrypt(new int[]{36006, 239, 240, 207, 194, 195, 201, 246, 202, 199, 223, 195, 212, 229, 199, 202, 202, 196, 199, 197, 205, 134, 201, 200, 240, 207, 194, 195, 201, 245, 207, 220, 195, 229, 206, 199, 200, 193, 195, 194, 156, 134}));
            videoWidth = width;
            videoHeight = height;
            refreshLayout();
        }

        @Override
        public void onBufferStart(VideoPlayer videoPlayer, int what, int extra, int percent) {
            Logger2.debug(decrypt_string.decrypt(new int[]{6569, 235, 200, 218, 204, 255, 192, 205, 204, 198, 234, 198, 199, 221, 219, 198, 197, 197, 204, 219}),
                    decrypt_string.decrypt(new int[]{59136, 73, 86, 105, 100, 101, 111, 80, 108, 97, 121, 101, 114, 67, 97, 108, 108, 98, 97, 99, 107, 32, 111, 110, 66, 117, 102, 102, 101, 114, 83, 116, 97, 114, 116, 58, 32}));
            // Shows the buffering view and arms the timeout only when a layout exists, so without
            // a layout buffering never times out.
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    if (videoController != null) {
                        setFullScreenFlag(8);
                        videoController.showBuffering();
                        scheduleBufferTimeout();
                        buffering = true;
                    }
                }
            });
        }

        @Override
        public void onBufferEnd(VideoPlayer videoPlayer, int what) {
            Logger2.debug(decrypt_string.decrypt(new int[]{60476, 126, 93, 79, 89, 106, 85, 88, 89, 83, 127, 83, 82, 72, 78, 83, 80, 80, 89, 78}),
                    decrypt_string.decrypt(new int[]{50583, 222, 193, 254, 243, 242, 248, 199, 251, 246, 238, 242, 229, 212, 246, 251, 251, 245, 246, 244, 252, 183, 248, 249, 213, 226, 241, 241, 242, 229, 210, 249, 243, 173, 183}));
            // Undoes the buffer start: loading hidden, timeout removed, buffering flag cleared.
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    if (videoController != null) {
                        setFullScreenFlag(0);
                        videoController.hideLoading();
                        mainHandler.removeCallbacks(hideControlsTask);
                        buffering = false;
                    }
                }
            });
        }

        @Override
        public void onBufferingUpdate(VideoPlayer videoPlayer, int percent) {
            Logger2.debug(decrypt_string.decrypt(new int[]{22190, 236, 207, 221, 203, 248, 199, 202, 203, 193, 237, 193, 192, 218, 220, 193, 194, 194, 203, 220}),
                    decrypt_string.decrypt(new int[]{53932, 229, 250, 197, 200, 201, 195, 252, 192, 205, 213, 201, 222, 239, 205, 192, 192, 206, 205, 207, 199, 140, 195, 194, 238, 217, 202, 202, 201, 222, 197, 194, 203, 249, 220, 200, 205, 216, 201, 150, 140}));
        }

        @Override
        public void onProgressUpdate(final VideoPlayer videoPlayer, final long current, final long duration) {
            // Updates closer than 50 ms to the stored position are dropped. For example, with
            // currentPosition 1000 an update at 1030 is skipped and one at 1060 goes through.
            // currentPosition only changes inside the posted updateProgress, so several updates
            // can pass before it catches up.
            if (Math.abs(current - currentPosition) < 50L) {
                return;
            }
            Object[] params = {decrypt_string.decrypt(new int[]{63448, 145, 142, 177, 188, 189, 183, 136, 180, 185, 161, 189, 170, 155, 185, 180, 180, 186, 185, 187, 179, 248, 183, 182, 136, 180, 185, 161, 136, 183, 171, 177, 172, 177, 183, 182, 141, 168, 188, 185, 172, 189, 226, 248, 187, 173, 170, 170, 189, 182, 172, 248, 229, 248}), current,
                    decrypt_string.decrypt(new int[]{42529, 26, 1, 69, 84, 83, 64, 85, 72, 78, 79, 28}), duration};
            Logger2.info(decrypt_string.decrypt(new int[]{9211, 185, 154, 136, 158, 173, 146, 159, 158, 148, 184, 148, 149, 143, 137, 148, 151, 151, 158, 137}), params);
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    // The base progressListener gets the raw values before updateProgress writes
                    // fields and runs the loop checks.
                    if (progressListener != null) {
                        progressListener.onProgress(current, duration);
                    }
                    updateProgress(current, duration);
                    // Reward type 2 ends a video longer than 60 s once it reaches 60 s.
                    // rewardReached makes this happen only once. For example, a 90000 ms video at
                    // 60100 ms is stopped and completed as a non-restart, just like a natural end.
                    if (adModel.getRewardType() == 2 && duration > 60000L && current >= 60000L && !rewardReached) {
                        rewardReached = true;
                        videoPlayer.stop();
                        handleComplete(false);
                    }
                }
            });
        }

        @Override
        public void onLogEvent(VideoPlayer videoPlayer, JSONObject object, String prefix) {
            // In debug mode only, the stage timestamps in the event object are joined into one log
            // line, together with the gap between the end key and the begin key. The event is
            // reported in every mode.
            if (SdkManager.getInstance().isDebugMode()) {
                String beginLabel = decrypt_string.decrypt(new int[]{1784, 139, 140, 153, 138, 140, 194, 216});
                String beginKey = decrypt_string.decrypt(new int[]{55601, 66, 69, 80, 67, 69});
                String beginValue = object.optString(beginKey);
                String firstStageLabel = decrypt_string.decrypt(new int[]{63316, 94, 39, 48, 63, 11, 48, 58, 39, 11, 53, 58, 53, 56, 45, 39, 61, 39, 11, 49, 58, 48, 110, 116});
                String firstStageValue = object.optString(decrypt_string.decrypt(new int[]{792, 107, 124, 115, 71, 124, 118, 107, 71, 121, 118, 121, 116, 97, 107, 113, 107, 71, 125, 118, 124}));
                String secondStageLabel = decrypt_string.decrypt(new int[]{18523, 81, 43, 55, 58, 34, 62, 41, 4, 63, 53, 40, 4, 58, 53, 58, 55, 34, 40, 50, 40, 4, 62, 53, 63, 97, 123});
                String secondStageValue = object.optString(decrypt_string.decrypt(new int[]{21452, 188, 160, 173, 181, 169, 190, 147, 168, 162, 191, 147, 173, 162, 173, 160, 181, 191, 165, 191, 147, 169, 162, 168}));
                String thirdStageLabel = decrypt_string.decrypt(new int[]{38425, 19, 109, 122, 105, 70, 122, 118, 119, 119, 124, 122, 109, 70, 124, 119, 125, 35, 57});
                String thirdStageValue = object.optString(decrypt_string.decrypt(new int[]{20552, 60, 43, 56, 23, 43, 39, 38, 38, 45, 43, 60, 23, 45, 38, 44}));
                String fourthStageLabel = decrypt_string.decrypt(new int[]{2564, 14, 112, 103, 116, 91, 98, 109, 118, 119, 112, 91, 116, 101, 103, 111, 101, 99, 97, 91, 97, 106, 96, 62, 36});
                String fourthStageValue = object.optString(decrypt_string.decrypt(new int[]{10813, 73, 94, 77, 98, 91, 84, 79, 78, 73, 98, 77, 92, 94, 86, 92, 90, 88, 98, 88, 83, 89}));
                String fifthStageLabel = decrypt_string.decrypt(new int[]{6057, 163, 207, 192, 219, 218, 221, 246, 223, 192, 205, 204, 198, 246, 217, 200, 202, 194, 200, 206, 204, 246, 204, 199, 205, 147, 137});
                String fifthStageValue = object.optString(decrypt_string.decrypt(new int[]{28947, 117, 122, 97, 96, 103, 76, 101, 122, 119, 118, 124, 76, 99, 114, 112, 120, 114, 116, 118, 76, 118, 125, 119}));
                String sixthStageLabel = decrypt_string.decrypt(new int[]{42140, 150, 250, 245, 238, 239, 232, 195, 250, 238, 253, 241, 249, 195, 234, 245, 248, 249, 243, 195, 248, 249, 255, 243, 248, 249, 195, 249, 242, 248, 166, 188});
                String sixthStageValue = object.optString(decrypt_string.decrypt(new int[]{5513, 239, 224, 251, 250, 253, 214, 239, 251, 232, 228, 236, 214, 255, 224, 237, 236, 230, 214, 237, 236, 234, 230, 237, 236, 214, 236, 231, 237}));
                String endLabel = decrypt_string.decrypt(new int[]{1239, 221, 177, 190, 165, 164, 163, 136, 177, 165, 182, 186, 178, 136, 165, 178, 185, 179, 178, 165, 136, 178, 185, 179, 237, 247});
                String endKey = decrypt_string.decrypt(new int[]{34232, 222, 209, 202, 203, 204, 231, 222, 202, 217, 213, 221, 231, 202, 221, 214, 220, 221, 202, 231, 221, 214, 220});
                String timeline = beginLabel + beginValue + firstStageLabel + firstStageValue + secondStageLabel + secondStageValue + thirdStageLabel + thirdStageValue + fourthStageLabel + fourthStageValue + fifthStageLabel + fifthStageValue + sixthStageLabel + sixthStageValue + endLabel
                        + object.optString(endKey);
                String tag = decrypt_string.decrypt(new int[]{25561, 181, 176, 175, 188, 137, 181, 184, 160, 188, 171, 148, 182, 183, 176, 173, 182, 171});
                Logger2.info(tag, timeline);
                Logger2.info(tag,
                        decrypt_string.decrypt(new int[]{19414, 176, 191, 164, 165, 162, 176, 164, 183, 187, 179, 132, 179, 184, 178, 179, 164, 246, 181, 185, 165, 162, 254, 187, 165, 255, 236, 246})
                        + (object.optLong(endKey) - object.optLong(beginKey)));
            }
            // contextRef.get() can be null once the context is collected, and the reporter
            // receives it as it is.
            AdEventReporter.reportEvent(contextRef.get(), adModel, videoKey,
                    decrypt_string.decrypt(new int[]{93, 45, 60, 51, 58, 49, 56, 2, 49, 52, 43, 56, 2, 46, 57, 54, 2, 48, 50, 51, 52, 41, 50, 47}), object);
        }

        // Pause and stop events from the player cause no action here.
        @Override
        public void onPause(VideoPlayer videoPlayer) {}

        @Override
        public void onStop(VideoPlayer videoPlayer) {}
    };
    /**
     * Holds the last network type, read from NetworkUtils in the constructor.
     * handleNetworkTypeChange compares against it, so only a change of type can trigger a prompt.
     */
    private int screenOrientation = 1;
    /**
     * Passes each network type change to handleNetworkTypeChange, which checks readiness and
     * whether prompting is locked.
     */
    private final NetworkMonitor.Listener networkListener = new NetworkMonitor.Listener() {
        @Override
        public void onNetworkChanged(Context context, Intent intent, boolean connected, int networkType) {
            handleNetworkTypeChange(context, networkType);
        }
    };
    private boolean hasStatsReported = false;
    /**
     * Highest total progress that calculateProgress has returned. It never decreases, and
     * isPlayFinished compares it against the video duration.
     */
    private long progressPosition = 0;
    /**
     * Set by a non-restart completion and cleared by checkSeekReplay when it detects a loop wrap.
     * This keeps one wrap from triggering more than once.
     */
    private AtomicBoolean completed2 = new AtomicBoolean(false);
    /**
     * Duration from the latest updateProgress. It is 0 until the first progress update, which
     * makes seek targets 0 and drives the percentages.
     */
    public long duration2;
    /**
     * Target from the latest onSeekProgress, in milliseconds. onSeekStop seeks to it rather than
     * to the progress passed to onSeekStop.
     */
    private long seekPosition;

    /**
     * contextRef, adModel and adCallback must be assigned before initVideoView, because the layout
     * is built from them. The network type is also read here, so the first network change is
     * compared against the type at construction.
     */
    protected BaseVideoController(Context context, ViewGroup adContainer, AdModel adModel, InteractionCallback adCallback) {
        this.screenOrientation = NetworkUtils.getNetworkType(context);
        this.container = adContainer;
        this.contextRef = new WeakReference<>(context);
        this.adModel = adModel;
        this.adCallback = adCallback;
        initVideoView(context);
        this.adSlotType = AppLaunchUtils.getMaterialType(this.adModel);
        this.videoKey = AppLaunchUtils.getTypeName(this.adModel);
    }

    /**
     * Builds the layout with the title and fullscreen buttons hidden. It gets the application
     * context, while the live layout gets the given context. Registering this class as the control
     * handler routes every control click to the on*Click methods below.
     */
    private void initVideoView(Context context) {
        EnumSet<ControlView.Option> buttonSet = EnumSet.noneOf(ControlView.Option.class);
        buttonSet.add(ControlView.Option.HIDE_TITLE);
        buttonSet.add(ControlView.Option.HIDE_FULLSCREEN);
        
        this.videoController = new NativeVideoLayout(
                context.getApplicationContext(),
                new LayoutVideoPlayLayoutForLive(context),
                true,
                buttonSet,
                this.adModel,
                this,
                this.adCallback
        );
        this.videoController.setControlHandler((VideoControlHandler) this);
    }

    /**
     * Only the first call records the start position, reports completion via reportComplete and
     * sets both flags. Later render starts leave initialPosition unchanged.
     */
    public void markStarted(long position) {
        if (!hasInitialized) {
            initialPosition = position;
            reportComplete();
            hasInitialized = true;
            hasStarted = true;
        }
    }

    @Override
    public boolean playVideo(VideoParams playItem) {
        if (playItem == null) {
            return false;
        }

        if (player != null && player.isPrepared()) {
            player.play();
            return true;
        }

        this.playTracker = playItem;
        String message = decrypt_string.decrypt(new int[]{45013, 163, 188, 177, 176, 186, 245, 185, 186, 182, 180, 185, 245, 160, 167, 185, 245}) + playItem.getVideoPath();
        String tag = decrypt_string.decrypt(new int[]{60831, 221, 254, 236, 250, 201, 246, 251, 250, 240, 220, 240, 241, 235, 237, 240, 243, 243, 250, 237});
        Logger2.info(tag, message);

        if (TextUtils.isEmpty(playItem.getVideoPath())) {
            Logger2.warn(tag, decrypt_string.decrypt(new int[]{47362, 76, 109, 34, 116, 107, 102, 103, 109, 34, 107, 108, 100, 109}));
            return false;
        }

        // Loop counters are reset, except when loop mode is on and the previous play has already
        // finished.
        if (!isLoopMode() || !isPlayFinished()) {
            resetLoopState();
        }

        this.isDirectUrl = !playItem.getVideoPath().startsWith(decrypt_string.decrypt(new int[]{35920, 56, 36, 36, 32})) && !VideoReportUtils.isLiveEnabled(this.adModel);
        // The item's auto-play flag is stored in paused and passed as the third argument of every
        // player.start call.
        this.paused = playItem.isAutoPlay();
        
        // A positive duration on the item becomes the resume position and raises maxPosition.
        // preparePlay then starts from it instead of getStartPosition.
        if (playItem.getDuration() > 0) {
            this.currentPosition = playItem.getDuration();
            this.maxPosition = Math.max(this.maxPosition, this.currentPosition);
        }

        // The layout is reset, shows loading, takes the timeout and retry limits, and is attached
        // to the container before any player exists.
        if (videoController != null) {
            videoController.resetUi();
            setFullScreenFlag(8);
            videoController.showLoading();
            videoController.setPlayConfig(playItem.getTimeout(), playItem.getMaxRetries());
            videoController.attachTo(container);
        }

        try {
            // A player is created only when none exists, so later calls reuse it. Video-model ads
            // get a LottieVideoPlayer and need a render view. Live ads get a LivePlayer. When the
            // system player is enabled and the player type is 1 a SystemVideoPlayer is used, and
            // in every other case a DefaultVideoPlayer.
            if (player == null) {
                if (VideoAdUtils.isVideo(adModel)) {
                    RenderView renderView = getRenderView2();
                    if (renderView == null) {
                        if (playerCallback != null) {
                            // Passes a null source, so the 308 filter in onError never applies
                            // here. The message ends with whether videoController is null. The
                            // error goes through the normal error path with codes 60008 and 10005.
                            String errorMessage = decrypt_string.decrypt(new int[]{47596, 125943, 124694, 128, 131, 152, 152, 133, 137, 122177, 122066, 126852, 121882, 83680, 133, 190, 137, 130, 136, 137, 158, 186, 133, 137, 155, 128982, 130, 153, 128, 128, 192, 204, 129, 137, 136, 133, 141, 160, 141, 149, 131, 153, 152, 204, 133, 159, 204, 130, 153, 128, 128, 214, 204}) + (videoController == null);
                            playerCallback.onError(null, new VideoError(60008, 10005, errorMessage));
                        }
                        Logger2.warn(tag, decrypt_string.decrypt(new int[]{64698, 225, 204, 211, 222, 223, 213, 231, 154, 211, 212, 204, 213, 209, 223, 154, 244, 219, 206, 211, 204, 223, 236, 211, 222, 223, 213, 249, 213, 212, 206, 200, 213, 214, 214, 223, 200, 153, 202, 214, 219, 195, 236, 211, 222, 223, 213, 154, 223, 200, 200, 213, 200, 128, 154, 211, 232, 223, 212, 222, 223, 200, 236, 211, 223, 205, 111232, 212, 207, 214, 214}));
                        return false;
                    }

                    VideoElement videoElement = VideoAdUtils.buildVideoModel(adModel);
                    player = new LottieVideoPlayer(renderView, videoElement);
                } else {
                    int materialType = AppLaunchUtils.getMaterialType(adModel);
                    if (VideoReportUtils.isLiveEnabled(this.adModel)) {
                        player = new LivePlayer(AppContextHolder.getContext(), isLiveSupported(),
                                (long) VideoModelHolder.getLiveTimeout(this.adModel), AppContextHolder.getSettings().getLivePlayerConfig());
                    } else if (SdkConfig.isSystemPlayerEnabled() && playItem.getPlayerType() == 1) {
                        player = new SystemVideoPlayer(AppContextHolder.getContext(), String.valueOf(materialType));
                    } else {
                        player = new DefaultVideoPlayer(String.valueOf(materialType));
                    }
                }

                // The callback is attached before playerListener sees the new player, so hooks
                // never get a player that has no listener.
                player.setListener(playerCallback);
                if (playerListener != null) {
                    playerListener.onPlayerCreated(player);
                }
            }

            // onStartLoad runs before loadDuration is reset and before preparePlay sets the data
            // source.
            onStartLoad();
            this.loadDuration = 0;
            preparePlay(playItem);
            return true;
        } catch (Throwable t) {
            Logger2.warn(tag, decrypt_string.decrypt(new int[]{49510, 5, 20, 3, 7, 18, 3, 70, 16, 15, 2, 3, 9, 70, 3, 20, 20, 9, 20, 92}) + t.getMessage());
            return false;
        }
    }

    /**
     * Total progress is the position past the loop end plus one video duration per counted play,
     * and it never goes down. For example, duration 10000, play count 2, loop end 0 and position
     * 3000 give 23000. A later position that gives 22000 still returns 23000.
     */
    public long calculateProgress(long currentPosition) {
        long cumulativeOffset = getVideoDuration();
        long playDuration = cumulativeOffset * getPlayCount();
        long absoluteProgress = currentPosition - getLoopEndPosition();
        long totalProgress = absoluteProgress + playDuration;
        
        if (totalProgress < this.progressPosition) {
            return this.progressPosition;
        }
        this.progressPosition = totalProgress;
        return totalProgress;
    }

    public long getProgressPosition() {
        return progressPosition;
    }

    /**
     * Sends a stats event tagged with the ad type. The payload is a JSON string with a loop flag
     * when loop play is on and the playback rate when it is above 0. Nothing is sent without an
     * adModel.
     */
    public void sendPlayStats() {
        if (adModel != null) {
            String typeName = AppLaunchUtils.getTypeName(adModel);
            LogEventBuilder builder = new LogEventBuilder();
            builder.type(decrypt_string.decrypt(new int[]{50378, 171, 191, 190, 165, 149, 184, 175, 186, 166, 171, 179}))
                    .tag(typeName)
                    .requestId(adModel.getRequestId())
                    .extra(adModel.getExtraInfo())
                    .send(new LogDataProvider() {
                        @Override
                        public void onBuild(JSONObject json) throws JSONException {
                            JSONObject dataObject = new JSONObject();
                            if (LoopPlayHelper.isLoopEnabled(adModel)) {
                                dataObject.put(decrypt_string.decrypt(new int[]{38851, 170, 176, 156, 162, 182, 167, 170, 172}), 1);
                            }
                            if (playTracker != null) {
                                VideoInfo videoInfo = playTracker.getActiveConfig();
                                if (videoInfo != null && videoInfo.getPlaybackRate() > 0.0) {
                                    dataObject.put(decrypt_string.decrypt(new int[]{28075, 216, 223, 202, 217, 223}), videoInfo.getPlaybackRate());
                                }
                            }
                            json.put(decrypt_string.decrypt(new int[]{11803, 122, 127, 68, 126, 99, 111, 105, 122, 68, 127, 122, 111, 122}), dataObject.toString());
                        }
                    });
        }
    }

    @Override
    public void replay() {
        if (player != null) {
            if (!isFullScreen()) {
                playCount.getAndAdd(1);
                sendPlayStats();
            }
            watchCount.getAndAdd(1);
            if (!isLoopMode()) {
                resetLoopState();
            }
            setPlayEnded(false);
            player.restart();
        }
    }

    /**
     * Loop-enabled ads count every replay. For other ads only replays counted in playCount are
     * included.
     */
    public int getPlayCount() {
        if (LoopPlayHelper.isLoopEnabled(adModel)) {
            return watchCount.get();
        }
        return playCount.get();
    }

    @Override
    public boolean hasPlayed() {
        return playCount.get() > 0;
    }

    @Override
    public boolean isLoopPlay() {
        if (!LoopPlayHelper.isLoopEnabled(adModel)) {
            return super.isLoopPlay();
        }
        double loopCount = VideoModelHolder.getLoopConfig(adModel).getLoopCount();
        return watchCount.get() <= loopCount;
    }

    @Override
    public boolean isFullScreen() {
        if (!LoopPlayHelper.isLoopEnabled(adModel)) {
            return super.isLoopPlay();
        }
        double loopCount = VideoModelHolder.getLoopConfig(adModel).getLoopCount();
        return watchCount.get() < loopCount;
    }

    @Override
    public boolean isBuffering() {
        return buffering;
    }

    @Override
    public void setAutoPlay(boolean autoPlay) {
        this.autoPlay = autoPlay;
    }

    @Override
    public int getPlayPercent() {
        return VideoUtils.getProgressPercent(maxPosition, duration2);
    }

    @Override
    public void setExtraParams(Map<String, Object> params) {
        this.extraParams = params;
    }

    /**
     * Sets the data source with the slot type, scene 1 and player extras. The start is deferred
     * through runWhenReady. It starts from getStartPosition while currentPosition is 0, otherwise
     * from currentPosition. An empty path sets the source but never starts the player.
     */
    private void preparePlay(VideoParams playItem) throws Exception {
        if (playItem == null) {
            return;
        }
        this.playTracker = playItem;
        computeRewardDuration(playItem);
        final long initialSeek = getStartPosition(playItem);
        
        if (player != null) {
            if (adModel != null) {
                String value = String.valueOf(AppLaunchUtils.getMaterialType(adModel));
                playItem.setAdSlotType(value);
            }
            playItem.setScene(1);
            player.setDataSource(playItem);
            player.setExtra(getPlayerExtra());
        }
        
        prepareTime = System.currentTimeMillis();
        if (!TextUtils.isEmpty(playItem.getVideoPath())) {
            // Sets the root to GONE and then VISIBLE in a row, so it ends up visible either way.
            videoController.setRootVisibility(View.GONE);
            videoController.setRootVisibility(View.VISIBLE);
            
            runWhenReady(new Runnable() {
                @Override
                public void run() {
                    // The timestamp is taken again when the start really runs, so loadDuration
                    // does not include the wait for readiness.
                    prepareTime = System.currentTimeMillis();
                    videoController.setCoverVisibility(View.VISIBLE);
                    
                    if (player != null && currentPosition == 0) {
                        player.start(true, initialSeek, paused);
                    } else if (player != null) {
                        player.start(true, currentPosition, paused);
                    }
                }
            });
        }
    }

    /**
     * Decides buffer timeout lengths and live report keys. Only values 1, 2, 3 and 5 are handled
     * specially in this class.
     */
    protected abstract int getControllerType();

    /**
     * Types 1, 2 and 5 use a setting in seconds times 1000, so a setting of 10 gives 10000 ms.
     * Type 3 reads a per-slot millisecond value. Any other type keeps the default delay of 5.
     * Removing the task first means only one timeout is ever pending.
     */
    protected void scheduleBufferTimeout() {
        int controllerType = getControllerType();
        int hideDelay = 5;
        
        if (controllerType == 2 || controllerType == 1 || controllerType == 5) {
            hideDelay = AppContextHolder.getSettings().getBufferTimeoutSeconds() * 1000;
        } else if (controllerType == 3) {
            hideDelay = AppContextHolder.getSettings().getBufferTimeoutMillis(String.valueOf(adSlotType));
        }
        
        mainHandler.removeCallbacks(hideControlsTask);
        mainHandler.postDelayed(hideControlsTask, hideDelay);
    }

    @Override
    public void setFullscreenListener(FullscreenListener listener) {
        statusListenerRef = new WeakReference<>(listener);
    }

    /**
     * Returns early if input is not ready or there is no layout. Order matters: loading is
     * cleared, loadDuration is computed, and then the end card or play-end view is shown. After
     * that the end state is updated, completed2 is set for a non-restart, and the listeners are
     * notified, with completed set last.
     */
    protected void handleComplete(boolean restart) {
        if (!hasInputIsReady()) {
            return;
        }
        if (videoController == null) {
            return;
        }
        
        mainHandler.removeCallbacks(hideControlsTask);
        setFullScreenFlag(0);
        videoController.hideLoading();
        // Time from the last prepare or start to completion, also passed to
        // videoProgressListener.onComplete.
        loadDuration = System.currentTimeMillis() - prepareTime;
        videoController.setEndCardVisible(true);
        
        if (AppLaunchUtils.hasEndCard(adModel)) {
            videoController.showEndCard(adModel, contextRef, true);
        } else {
            videoController.showPlayEnd();
        }
        
        updateEndState(restart);
        
        if (!restart) {
            completed2.set(true);
        }
        
        if (videoProgressListener != null) {
            videoProgressListener.onComplete(loadDuration, 
                VideoUtils.getProgressPercent(currentPosition, duration2));
        }
        
        notifyComplete(restart);
        completed = true;
    }

    /**
     * Runs while the first end has not been seen, after a counted replay, or during loop play. In
     * loop mode a restart marks the play completed and resets loop state unless loop mode is 8,
     * while a normal end pins progress to the duration. Outside loop mode it pins progress and
     * marks the play completed.
     */
    private void updateEndState(boolean restart) {
        if (!hasLoaded || hasPlayed() || isLoopPlay()) {
            hasLoaded = true;
            if (isLoopMode() && adModel != null) {
                if (restart) {
                    markPlayCompleted();
                    if (adModel.getLoopMode() != 8) {
                        resetLoopState();
                    }
                } else {
                    updateProgress(duration2, duration2);
                    maxPosition = currentPosition = duration2;
                }
            } else {
                updateProgress(duration2, duration2);
                maxPosition = currentPosition = duration2;
                markPlayCompleted();
            }
        }
    }

    /**
     * In loop mode only restart completions reach PlayerStateListener, so the end of a single loop
     * pass does not count as the end of the ad. Outside loop mode every completion is passed on.
     */
    private void notifyComplete(boolean restart) {
        if (listener != null) {
            if (isLoopMode()) {
                if (restart) {
                    listener.onComplete();
                }
            } else {
                listener.onComplete();
            }
        }
    }

    @Override
    public void setProgressListener(VideoProgressListener listener) {
        this.videoProgressListener = listener;
    }

    @Override
    public void resumePlay() {
        if (player != null) {
            player.pause();
        }
        
        if ((!hasLoaded || hasPlayed() || isLoopPlay()) && (hasStarted || LoopPlayHelper.isLoopEnabled(adModel))) {
            reportPause();
        }
    }

    @Override
    public void suspendPlay() {
        if (player != null) {
            player.pause();
        }
    }

    @Override
    public void pauseVideo() {
        if (videoController != null) {
            videoController.resetUi();
            videoController.dismissTip();
            videoController.refreshPlayState();
        }
        
        Object[] params = new Object[]{
            decrypt_string.decrypt(new int[]{63697, 163, 180, 162, 164, 188, 180, 135, 184, 181, 180, 190, 235, 241, 241, 188, 152, 162, 130, 164, 163, 183, 176, 178, 180, 135, 176, 189, 184, 181, 241, 236, 241}),
            surfaceReady
        };
        String tag = decrypt_string.decrypt(new int[]{26106, 184, 155, 137, 159, 172, 147, 158, 159, 149, 185, 149, 148, 142, 136, 149, 150, 150, 159, 136});
        Logger2.info(tag, params);
        
        if (player != null) {
            if (player.isPrepared()) {
                if (!surfaceReady && (playTracker == null || !playTracker.isPreloaded()) && !VideoAdUtils.isVideo(adModel)) {
                    setPaused(syncPlayerState);
                } else {
                    playDirectly();
                }
                Logger2.info(tag, 
                    decrypt_string.decrypt(new int[]{54325, 71, 80, 70, 64, 88, 80, 99, 92, 81, 80, 90, 15, 21, 92, 70, 101, 84, 64, 70, 80, 81, 21, 8, 21, 65, 71, 64, 80, 21, 25, 21, 88, 124, 70, 102, 64, 71, 83, 84, 86, 80, 99, 84, 89, 92, 81, 21, 8, 21}),
                    Boolean.valueOf(surfaceReady)
                );
            } else {
                player.start(false, currentPosition, paused);
            }
        }
        
        if ((!hasLoaded || hasPlayed() || isLoopPlay()) && (hasStarted || LoopPlayHelper.isLoopEnabled(adModel))) {
            reportResume();
        }
    }

    /**
     * Sends only the resume report, under the same conditions as pauseVideo, without touching the
     * player.
     */
    public void reportResumeIfNeeded() {
        if ((!hasLoaded || hasPlayed() || isLoopPlay()) && (hasStarted || LoopPlayHelper.isLoopEnabled(adModel))) {
            reportResume();
        }
    }

    @Override
    public void seekTo(long position) {
        currentPosition = Math.max(position, getPlayer().getMinSeekPosition());
        maxPosition = Math.max(maxPosition, getCurrentPosition());
        
        if (videoController != null) {
            videoController.resetUi();
        }
        
        if (player != null) {
            player.start(false, currentPosition, paused);
            player.seekTo(currentPosition);
        }
    }

    @Override
    public void release() {
        if (player != null) {
            player.release();
            player = null;
        }
        
        if (videoController != null) {
            videoController.release();
        }
        
        mainHandler.removeCallbacks(hideControlsTask);
        mainHandler.removeCallbacksAndMessages(null);
        videoProgressListener = null;
        listener = null;
    }

    @Override
    public void onPlayerError(boolean fromUser, int errorCode) {
        release();
    }

    @Override
    public void onDetach() {
        release();
    }

    /**
     * True without an ad model, or when the playable percent is exactly 100. refreshLayout uses it
     * to choose between full-screen layouts and fitTextureView.
     */
    protected boolean isFullScreen2() {
        if (adModel == null) {
            return true;
        }
        return adModel.getPlayablePercent() == 100.0F;
    }

    /**
     * Fits the video inside the container at its aspect ratio, centred.
     * Example: a 1920x1080 video in a 1080x1920 container keeps the width 1080
     * and gets a height of 1080 * 1080 / 1920 = 607.
     */
    private void fitTextureView(int videoWidth, int videoHeight) {
        try {
            // Gives up silently until a render view, a player and a container all exist.
            if (getRenderView2() == null || player == null || container == null) {
                return;
            }
            
            int containerWidth = container.getWidth();
            int containerHeight = container.getHeight();
            
            float sourceWidth = videoWidth;
            float sourceHeight = videoHeight;
            float adjustedWidth = containerWidth;
            float adjustedHeight = containerHeight;
            
            // Compares the scale in each direction, and the tighter dimension fills the container.
            // For example, a 1080x1920 video in a 1920x1080 container gives 0.5625 against 1.78.
            // The height stays 1080 and the width becomes 1080 * 1080 / 1920 = 607.
            if (sourceWidth / (adjustedWidth * 1.0F) <= sourceHeight / (adjustedHeight * 1.0F)) {
                adjustedWidth = sourceWidth * (adjustedHeight / (sourceHeight * 1.0F));
            } else {
                adjustedHeight = sourceHeight * (adjustedWidth / (sourceWidth * 1.0F));
            }
            
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams((int) adjustedWidth, (int) adjustedHeight);
            params.addRule(RelativeLayout.CENTER_IN_PARENT);
            
            // Only a TextureView render view is resized, so other render views keep their size.
            if (getRenderView2() instanceof TextureView) {
                ((TextureView) getRenderView2()).setLayoutParams(params);
            }
        } catch (Throwable t) {
            Logger2.debug(decrypt_string.decrypt(new int[]{28064, 195, 200, 193, 206, 199, 197, 246, 201, 196, 197, 207, 243, 201, 218, 197}), 
                decrypt_string.decrypt(new int[]{46939, 56, 51, 58, 53, 60, 62, 13, 50, 63, 62, 52, 8, 50, 33, 62, 8, 46, 43, 43, 52, 41, 47, 18, 53, 47, 62, 41, 58, 56, 47, 50, 52, 53, 123, 62, 41, 41, 52, 41}), 
                t);
        }
    }

    /**
     * Layout is skipped when any reference is missing, when the ad has an end card or cover image,
     * or when its scale mode is 1.
     */
    private boolean shouldSkipLayout() throws Throwable {
        return contextRef == null || 
               contextRef.get() == null || 
               getRenderView2() == null || 
               player == null || 
               adModel == null ||
               adModel.getEndCard() != null || 
               adModel.getCoverImage() != null || 
               adModel.getScaleMode() == 1;
    }

    /**
     * Used for layout type 2. When the video matches the ad orientation (orientation 1 means
     * landscape) it goes to applyAspectRatio. Otherwise it scales to the screen on the other axis.
     * For example, a portrait ad with a 1280x720 video on a 1080x2340 screen gets a width of 1280
     * * 2340 / 720 = 4160 and a height of 2340, centred.
     */
    private void updateLayoutParams(int videoWidth, int videoHeight) {
        try {
            if (contextRef == null || contextRef.get() == null || getRenderView2() == null || player == null || adModel == null) {
                return;
            }
            
            int[] screenDimensions = ViewUtils.getScreenSize(AppContextHolder.getContext());
            boolean isLandscape = adModel.getOrientation() == 1;
            
            float targetWidth = screenDimensions[0];
            float targetHeight = screenDimensions[1];
            
            if (isLandscape) {
                if (videoWidth > videoHeight) {
                    applyAspectRatio(targetWidth, targetHeight, videoWidth, videoHeight, true);
                    return;
                }
                targetHeight = (float) videoHeight * targetWidth / videoWidth;
            } else {
                if (videoWidth < videoHeight) {
                    applyAspectRatio(targetWidth, targetHeight, videoWidth, videoHeight, false);
                    return;
                }
                targetWidth = (float) videoWidth * targetHeight / videoHeight;
            }
            
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams((int) targetWidth, (int) targetHeight);
            params.addRule(RelativeLayout.CENTER_IN_PARENT);
            
            if (getRenderView2() != null && container != null && getRenderView2() instanceof TextureView) {
                ((TextureView) getRenderView2()).setLayoutParams(params);
            }
        } catch (Throwable t) {
            Logger2.debug(decrypt_string.decrypt(new int[]{21971, 176, 187, 178, 189, 180, 182, 133, 186, 183, 182, 188, 128, 186, 169, 182}), 
                decrypt_string.decrypt(new int[]{54311, 68, 79, 70, 73, 64, 66, 113, 78, 67, 66, 72, 116, 78, 93, 66, 101, 94, 112, 78, 67, 83, 79, 7, 66, 85, 85, 72, 85}), 
                t);
        }
    }

    /**
     * Used for layout types other than 0 and 2. A video whose shape matches the ad orientation is
     * passed to applyAspectRatio. Otherwise the render view and container take the full screen
     * size, apart from exact 9:16 and 16:9 videos on screens narrower or wider than those ratios.
     */
    private void layoutVideoView(int videoWidth, int videoHeight) {
        String separator = decrypt_string.decrypt(new int[]{2101, 25, 67, 92, 81, 80, 90, 98, 92, 81, 65, 93, 8});
        String tag = decrypt_string.decrypt(new int[]{45194, 233, 226, 235, 228, 237, 239, 220, 227, 238, 239, 229, 217, 227, 240, 239});
        
        try {
            Logger2.debug(tag, decrypt_string.decrypt(new int[]{48647, 100, 111, 102, 105, 96, 98, 81, 110, 99, 98, 104, 84, 110, 125, 98, 39, 116, 115, 102, 117, 115, 41, 41, 41, 41, 41, 41, 41, 106, 74, 102, 115, 98, 117, 110, 102, 107, 74, 98, 115, 102, 41, 96, 98, 115, 70, 99, 84, 107, 104, 115, 47, 46, 58}) + adModel.getVideoLayoutDesc());
            
            if (shouldSkipLayout()) {
                return;
            }
            
            Logger2.debug(tag, decrypt_string.decrypt(new int[]{247, 148, 159, 150, 153, 144, 146, 161, 158, 147, 146, 152, 164, 158, 141, 146, 215, 132, 131, 150, 133, 131, 215, 148, 159, 146, 148, 156, 215, 148, 152, 153, 147, 158, 131, 158, 152, 153, 215, 148, 152, 154, 135, 155, 146, 131, 146, 215, 217, 217, 217, 215, 144, 152, 215, 217, 217}));
            
            int[] screenDimensions = ViewUtils.getScreenSize(AppContextHolder.getContext());
            int orientation = adModel.getOrientation();
            boolean needsVertical = false;
            boolean isLandscape = orientation == 1;
            float screenWidth = screenDimensions[0];
            float screenHeight = screenDimensions[1];
            float targetWidth = videoWidth;
            float targetHeight = videoHeight;
            
            if (isLandscape) {
                // In landscape, a video that is wider than tall is fitted by applyAspectRatio, and
                // in portrait one that is taller than wide. Square and mismatched videos fall
                // through to the screen-size logic.
                if (targetWidth > targetHeight) {
                    Logger2.info(tag, decrypt_string.decrypt(new int[]{18046, 76884, 117010, 81064, 72241, 70955, 78994, 120444, 120627, 80, 80, 80, 80, 80}));
                    applyAspectRatio(screenWidth, screenHeight, targetWidth, targetHeight, true);
                    return;
                }
            } else if (targetWidth < targetHeight) {
                Logger2.info(tag, decrypt_string.decrypt(new int[]{53203, 111877, 103324, 82111, 108025, 105606, 113983, 90065, 89758, 253, 253, 253, 253, 253}));
                applyAspectRatio(screenWidth, screenHeight, targetWidth, targetHeight, false);
                return;
            }
            
            float videoAspectRatio = targetWidth / targetHeight;
            float screenAspectRatio = screenWidth / screenHeight;
            Logger2.info(tag, decrypt_string.decrypt(new int[]{15248, 227, 243, 226, 245, 245, 254, 216, 245, 249, 247, 248, 228, 173}) + screenHeight + decrypt_string.decrypt(new int[]{5901, 33, 126, 110, 127, 104, 104, 99, 90, 100, 105, 121, 101, 48}) + screenWidth);
            Logger2.info(tag, decrypt_string.decrypt(new int[]{36193, 23, 8, 5, 4, 14, 41, 4, 8, 6, 9, 21, 92}) + targetHeight + separator + targetWidth);
            Logger2.info(tag, decrypt_string.decrypt(new int[]{14808, 110622, 106825, 90725, 107264, 86540, 244, 174, 177, 188, 189, 183, 139, 187, 185, 180, 189, 229}) + videoAspectRatio + decrypt_string.decrypt(new int[]{962, 238, 89997, 89495, 88191, 104730, 92182, 236, 177, 161, 176, 167, 167, 172, 145, 161, 163, 174, 167, 255}) + screenAspectRatio + decrypt_string.decrypt(new int[]{22941, 177, 203, 216, 207, 201, 212, 222, 220, 209, 194, 206, 222, 220, 209, 216, 181, 164, 167, 172, 171, 180, 160}) + 0.5625F + decrypt_string.decrypt(new int[]{12478, 146, 246, 241, 236, 247, 228, 241, 240, 234, 255, 242, 225, 237, 253, 255, 242, 251, 150, 143, 136, 132, 135, 151, 158, 131}) + 1.7777778F);
            
            if (isLandscape) {
                // The exact float comparison matches only true 9:16 or 16:9 sizes. For example, a
                // landscape ad with a 720x1280 video (0.5625) on a 1080x2400 screen (0.45) gets a
                // width of 9 * 2400 / 16 = 1350 and a height of 2400.
                if (screenAspectRatio < 0.5625F && videoAspectRatio == 0.5625F) {
                    targetWidth = 9.0F * screenHeight / 16.0F;
                    needsVertical = true;
                    targetHeight = screenHeight;
                }
            } else if (screenAspectRatio > 1.7777778F && videoAspectRatio == 1.7777778F) {
                targetHeight = 9.0F * screenWidth / 16.0F;
                needsVertical = true;
                targetWidth = screenWidth;
            }
            
            Logger2.debug(tag, decrypt_string.decrypt(new int[]{17230, 119628, 119299, 71488, 71923, 121238, 113748, 56, 39, 42, 43, 33, 6, 43, 39, 41, 38, 58, 115}) + targetHeight + separator + targetWidth);
            
            // Only the special aspect cases replace the screen size. In every other case the full
            // screen width and height are used.
            if (needsVertical) {
                screenWidth = targetWidth;
                screenHeight = targetHeight;
            } else {
                Logger2.debug(tag, 
                    decrypt_string.decrypt(new int[]{52960, 192, 103087, 102581, 107828, 98667, 105068, 83750, 87665, 107828, 98667, 112664, 105196, 78316, 98309, 105770, 106390, 98358, 110117, 106325, 89629, 110057, 114567, 103087, 102581, 103773, 87096, 109133, 109534, 78316, 150, 137, 132, 133, 143, 168, 133, 137, 135, 136, 148, 221}) + 
                    screenHeight + decrypt_string.decrypt(new int[]{33020, 98288, 138, 149, 152, 153, 147, 171, 149, 152, 136, 148, 193}) + screenWidth);
            }
            
            int layoutWidth = (int) screenWidth;
            int layoutHeight = (int) screenHeight;
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(layoutWidth, layoutHeight);
            params.addRule(RelativeLayout.CENTER_IN_PARENT);
            
            // The container is resized to match only when the render view is a TextureView and the
            // container already has layout params.
            if (getRenderView2() != null && getRenderView2() instanceof TextureView) {
                ((TextureView) getRenderView2()).setLayoutParams(params);
                ViewGroup.LayoutParams containerParams = container.getLayoutParams();
                if (containerParams != null) {
                    containerParams.height = layoutHeight;
                    containerParams.width = layoutWidth;
                    container.setLayoutParams(containerParams);
                }
            }
            
            Logger2.info(tag, decrypt_string.decrypt(new int[]{39347, 208, 219, 210, 221, 212, 214, 229, 218, 215, 214, 220, 224, 218, 201, 214, 147, 157, 157, 157, 157, 147, 208, 220, 222, 195, 223, 214, 199, 214, 147, 157, 157, 157, 147, 214, 221, 215, 147, 146, 146, 146}));
        } catch (Throwable t) {
            Logger2.debug(tag, decrypt_string.decrypt(new int[]{47415, 84, 95, 86, 89, 80, 82, 100, 94, 77, 82, 23, 82, 69, 69, 88, 69}), t);
        }
    }

    /**
     * Used for layout type 0. It fits the video to the screen directly through applyAspectRatio,
     * using the ad's orientation.
     */
    private void fitVideoSize(int videoWidth, int videoHeight) {
        String tag = decrypt_string.decrypt(new int[]{45147, 56, 51, 58, 53, 60, 62, 13, 50, 63, 62, 52, 8, 50, 33, 62});
        
        try {
            if (contextRef == null || 
                contextRef.get() == null || 
                getRenderView2() == null || 
                player == null || 
                adModel == null) {
                return;
            }
            
            boolean isLandscape = adModel.getOrientation() == 1;
            int[] screenDimensions = ViewUtils.getScreenSize(AppContextHolder.getContext());
            applyAspectRatio(screenDimensions[0], screenDimensions[1], videoWidth, videoHeight, isLandscape);
            
            Logger2.info(tag, decrypt_string.decrypt(new int[]{44089, 90, 81, 88, 87, 94, 92, 106, 80, 67, 92, 4, 92, 87, 93}));
        } catch (Throwable t) {
            Logger2.error(tag, decrypt_string.decrypt(new int[]{2033, 146, 153, 144, 159, 150, 148, 162, 152, 139, 148, 209, 148, 131, 131, 158, 131}), t);
        }
    }

    /**
     * For landscape, a wide or square video fills the width: a 1080 wide parent and a 1920x1080
     * video give 1080x607. For portrait, a tall or square video fills the height: a 2340 high
     * parent and a 720x1280 video give 1316x2340. A video whose shape does not match returns with
     * no change.
     */
    private void applyAspectRatio(float parentWidth, float parentHeight, float videoWidth, float videoHeight, boolean isLandscape) {
        String tag = decrypt_string.decrypt(new int[]{20087, 20, 31, 22, 25, 16, 18, 33, 30, 19, 18, 24, 36, 30, 13, 18});
        
        try {
            Logger2.info(tag, decrypt_string.decrypt(new int[]{53843, 32, 48, 33, 54, 54, 61, 4, 58, 55, 39, 59, 110}) + parentWidth + decrypt_string.decrypt(new int[]{39009, 77, 18, 2, 19, 4, 4, 15, 41, 4, 8, 6, 9, 21, 92}) + parentHeight);
            Logger2.info(tag, decrypt_string.decrypt(new int[]{60727, 65, 94, 83, 82, 88, 127, 82, 94, 80, 95, 67, 10}) + videoHeight + decrypt_string.decrypt(new int[]{15373, 33, 123, 100, 105, 104, 98, 90, 100, 105, 121, 101, 48}) + videoWidth);
            
            // Fall back to the ad's declared video size when the decoder reports none
            if (videoWidth <= 0 || videoHeight <= 0) {
                videoWidth = VideoModelHolder.getVideoWidth(adModel);
                videoHeight = VideoModelHolder.getVideoHeight(adModel);
            }
            
            // If the decoder and the ad model both give no usable size, the view is left as it is.
            if (videoHeight <= 0 || videoWidth <= 0) {
                return;
            }
            
            RelativeLayout.LayoutParams layoutParams;
            if (isLandscape) {
                if (videoWidth >= videoHeight) {
                    Logger2.info(tag, decrypt_string.decrypt(new int[]{44167, 120401, 127176, 116390, 127880, 123532, 118670, 75073, 78870, 128826, 127521, 75558, 120592, 117177, 128416, 130186, 117239, 130235}));
                    layoutParams = new RelativeLayout.LayoutParams((int) parentWidth, (int) (videoHeight * parentWidth / videoWidth));
                } else {
                    return;
                }
            } else {
                if (videoWidth <= videoHeight) {
                    Logger2.info(tag, decrypt_string.decrypt(new int[]{9779, 85017, 96892, 85010, 96572, 92216, 83258, 110581, 114338, 113899, 96405, 109970, 89508, 82701, 98068, 95806, 82755, 95759}));
                    layoutParams = new RelativeLayout.LayoutParams((int) (videoWidth * parentHeight / videoHeight), (int) parentHeight);
                } else {
                    return;
                }
            }
            
            layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
            
            if (getRenderView2() != null && getRenderView2() instanceof TextureView) {
                ((TextureView) getRenderView2()).setLayoutParams(layoutParams);
            }
            
            // Set even when the render view is not a TextureView and no params were applied.
            sizeAdjusted = true;
        } catch (Throwable t) {
            Logger2.error(tag, decrypt_string.decrypt(new int[]{48870, 133, 142, 135, 136, 129, 131, 181, 143, 156, 131, 198, 131, 148, 148, 137, 148}), t);
        }
    }

    public boolean isSizeAdjusted() {
        return sizeAdjusted;
    }

    @Override
    public void onPlayPauseClick(ControlView controlView, View view) {
        if (player == null || !hasInputIsReady()) {
            return;
        }
        
        if (player.isPlaying()) {
            resumePlay();
            videoController.setPlayButtonState(true, false);
            videoController.scheduleHideControls();
        } else if (!player.isPrepared()) {
            if (videoController != null) {
                videoController.attachTo(container);
            }
            seekTo(currentPosition);
            if (videoController != null) {
                videoController.setPlayButtonState(false, false);
            }
        } else {
            pauseVideo();
            if (videoController != null) {
                videoController.setPlayButtonState(false, false);
            }
        }
    }

    @Override
    public void onSeekStop(ControlView controlView, int progress) {
        if (player == null) {
            return;
        }
        doSeek(seekPosition, checkOrientation(progress));
    }

    @Override
    public void onSeekStart(ControlView controlView, int progress) {
        // Starting a drag only restarts the control auto-hide timer, and the player is untouched
        // until the drag stops.
        if (videoController != null) {
            videoController.scheduleHideControls();
        }
    }

    @Override
    public void onSeekProgress(ControlView controlView, int progress, boolean isDragging) {
        if (!hasInputIsReady()) {
            return;
        }
        
        long newPosition = (long) (progress * duration2 * 1.0F / 100.0F);
        if (duration2 > 0) {
            seekPosition = (int) newPosition;
        } else {
            seekPosition = 0;
        }
        
        if (videoController != null) {
            videoController.setSeekPosition(seekPosition);
        }
    }

    public boolean hasCompleted() {
        return completed2.get();
    }

    /**
     * Fields are written first, so the listeners and loop checks see the new values. The shown
     * percentage is real only before any counted replay and outside loop play, and otherwise it is
     * 100. Listener exceptions are caught, so a failing listener cannot stop later updates.
     */
    private void updateProgress(long currentPosition, long duration) {
        this.currentPosition = currentPosition;
        this.duration2 = duration;
        
        videoController.setProgress(currentPosition, duration);
        int progressPercent = VideoUtils.getProgressPercent(currentPosition, duration);
        
        if (!hasPlayed() && !isLoopPlay()) {
            videoController.setProgressPercent(progressPercent);
        } else {
            videoController.setProgressPercent(100);
        }
        
        checkSeekReplay(currentPosition, duration);
        
        try {
            if (videoProgressListener != null) {
                videoProgressListener.onProgress(currentPosition, duration);
            }
            if (listener != null) {
                listener.onProgress(currentPosition, duration);
            }
        } catch (Throwable t) {
            Logger2.debug(decrypt_string.decrypt(new int[]{30516, 118, 85, 71, 81, 98, 93, 80, 81, 91, 119, 91, 90, 64, 70, 91, 88, 88, 81, 70}), 
                decrypt_string.decrypt(new int[]{40846, 225, 224, 222, 252, 225, 233, 252, 235, 253, 253, 219, 254, 234, 239, 250, 235, 174, 235, 252, 252, 225, 252, 180, 174}), t);
        }
    }

    /**
     * Finds a loop wrap. In loop mode with a valid state, the play has finished and was completed,
     * the position is within 200 ms of the loop end or past it, and it is more than 200 ms from
     * the end. For example, with loop end 5000 and duration 10000, position 4850 triggers.
     * Clearing completed2 first stops later ticks from posting again.
     */
    private void checkSeekReplay(long currentPosition, long duration) {
        if (isLoopMode()) {
            final int controllerType = adModel.getLoopMode();
            if (isValidPlayState(controllerType)) {
                long cumulativeOffset = getLoopEndPosition();
                
                if (isFinished() && currentPosition >= cumulativeOffset - 200 && 
                    completed2.get() && 
                    Math.abs(currentPosition - duration) > 200) {
                    
                    String message = decrypt_string.decrypt(new int[]{50769, 34, 37, 48, 35, 37, 113}) + currentPosition;
                    Logger2.info(decrypt_string.decrypt(new int[]{9942, 190, 186, 162}), message);
                    completed2.set(false);
                    
                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            handleComplete(true);
                            // Loop mode 8 also asks the player to replay the loop after the
                            // restart completion is handled.
                            if (controllerType == 8) {
                                getPlayer().replayLoop();
                            }
                        }
                    });
                }
            }
        }
        
        // Runs on every update, looped or not, so progressPosition stays current for
        // isPlayFinished.
        calculateProgress(currentPosition);
    }

    @Override
    public void onFullscreenClick(ControlView controlView, View view) {
        toggleFullscreen(controlView, view, false, false);
    }

    /**
     * prepared acts as the fullscreen flag here and is flipped before the Activity check, so a
     * context that is not an Activity still flips the flag and returns. Entering fullscreen asks
     * for reverse landscape (8) or landscape (0), and leaving asks for portrait. The weakly held
     * listener then gets the new state.
     */
    public void toggleFullscreen(ControlView controlView, View view, boolean isFullscreen, boolean ignoreOrientation) {
        if (!hasInputIsReady()) {
            return;
        }
        
        setPrepared(!prepared);
        
        if (!(contextRef.get() instanceof Activity)) {
            Logger2.info(decrypt_string.decrypt(new int[]{13802, 168, 139, 153, 143, 188, 131, 142, 143, 133, 169, 133, 132, 158, 152, 133, 134, 134, 143, 152}), 
                decrypt_string.decrypt(new int[]{34529, 130, 142, 143, 149, 132, 153, 149, 193, 136, 146, 193, 143, 142, 149, 193, 128, 130, 149, 136, 151, 136, 149, 152, 205, 193, 143, 142, 149, 193, 146, 148, 145, 145, 142, 147, 149, 193, 149, 137, 136, 146, 193, 135, 148, 143, 130, 149, 136, 142, 143, 207}));
            return;
        }
        
        if (prepared) {
            setOrientation(isFullscreen ? 8 : 0);
            if (videoController != null) {
                videoController.enterFullscreen(container);
                videoController.setFullscreenState(false);
            }
        } else {
            setOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            if (videoController != null) {
                videoController.exitFullscreen(container);
                videoController.setFullscreenState(false);
            }
        }
        
        FullscreenListener fullscreenListener = null;
        if (statusListenerRef != null) {
            fullscreenListener = statusListenerRef.get();
        }
        if (fullscreenListener != null) {
            fullscreenListener.onFullscreenChanged(prepared);
        }
    }

    /**
     * Landscape values 0 and 8 clear FLAG_FULLSCREEN, and every other orientation sets it. A
     * failure in setRequestedOrientation is ignored, so the window flags are still applied.
     */
    public void setOrientation(int orientation) {
        if (!hasInputIsReady()) {
            return;
        }
        
        boolean isLandscape = orientation == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE || 
                            orientation == ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE;
        
        Context context = contextRef.get();
        if (!(context instanceof Activity)) {
            return;
        }
        
        Activity activity = (Activity) context;
        try {
            activity.setRequestedOrientation(orientation);
        } catch (Throwable t) {
            // Ignore orientation setting errors
        }
        
        if (!isLandscape) {
            activity.getWindow().setFlags(
                WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN
            );
        } else {
            activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
    }

    @Override
    public void onCloseClick(ControlView controlView, View view) {
        if (videoController != null) {
            videoController.release();
        }
        reportAction(1);
        onPlayerError(true, 3);
    }

    @Override
    public void onVideoClick(ControlView controlView, View view, boolean shouldUseCache, boolean isFullscreen) {
        if (pauseOnRestore) {
            resumePlay();
        }
        
        if (shouldUseCache && !pauseOnRestore && !isPlaybackEnded()) {
            videoController.setPlayButtonState(!isVideoPlaying(), false);
            videoController.toggleControls(isFullscreen, true, false);
        }
        
        if (player != null && player.isPlaying()) {
            videoController.scheduleHideControls();
            videoController.showControls();
        } else {
            videoController.scheduleHideControls();
        }
    }

    @Override
    public void onBackClick(ControlView controlView, View view) {
        if (prepared) {
            setPrepared(false);
            if (videoController != null) {
                videoController.exitFullscreen(container);
            }
            setOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        } else {
            reportAction(1);
            onPlayerError(true, 3);
        }
    }

    @Override
    public void onReplayClick(ControlView controlView, View view) {
        handleReplayClick(controlView, view, false);
    }

    @Override
    public void onDetailClick(ControlView controlView, View view) {
    }

    /**
     * Returns null once the context has been collected or when there is no layout. The layout
     * methods use this to skip work.
     */
    private RenderView getRenderView2() {
        if (contextRef == null || contextRef.get() == null || videoController == null) {
            return null;
        }
        return videoController.getRenderView();
    }

    /**
     * Reads the player directly, so it needs a non-null player.
     */
    public boolean isPlaybackEnded() {
        return player.isCompleted();
    }

    @Override
    public void restartVideo() {
        if (videoController != null) {
            videoController.showControls();
            videoController.resetUi();
        }
        if (videoController != null) {
            videoController.refreshPlayState();
        }
        seekTo(-1L);
    }

    public boolean isVideoPlaying() {
        return player != null && player.isPlaying();
    }

    /**
     * Shows the loading state when asked, then seeks without calling player.start.
     */
    private void doSeek(long newPosition, boolean isFullscreen) {
        if (player == null) {
            return;
        }
        if (isFullscreen) {
            resetControls();
        }
        player.seekTo(newPosition);
    }

    /**
     * The layout decides from the progress value whether a seek should reset the controls.
     */
    private boolean checkOrientation(int orientation) {
        return videoController.shouldResetOnSeek(orientation);
    }

    /**
     * Once a replay has been counted, a play count below 2 means finished only when
     * progressPosition is within 400 ms of the duration. For example, duration 10000 gives a
     * threshold of 9600. A count of 2 or more is always finished.
     */
    public boolean isPlayFinished() {
        boolean isCompleted = hasPlayed();
        if (isCompleted && getPlayCount() < 2) {
            long threshold = getVideoDuration() - 400;
            isCompleted = progressPosition >= threshold;
        }
        return isCompleted;
    }

    /**
     * In loop mode this uses the progress-based isPlayFinished. Otherwise any counted replay means
     * finished.
     */
    public boolean isFinished() {
        if (isLoopMode()) {
            return isPlayFinished();
        }
        return hasPlayed();
    }

    /**
     * Puts the layout into a loading state with the cover shown and the fullscreen state cleared,
     * ready for a fresh seek.
     */
    private void resetControls() {
        if (videoController != null) {
            videoController.setCoverVisibility(View.VISIBLE);
            videoController.setControlsVisible(false, false);
            videoController.setFullscreenState(false);
            videoController.showControls();
            setFullScreenFlag(8);
            videoController.showLoading();
        }
    }

    @Override
    public void onNetworkTipAction(NetworkTipDialog.Action action, String path) {
        switch (action) {
            case CONTINUE:
                pauseVideo();
                isShowingNetworkTip = false;
                orientationLocked = true;
                break;
            case CANCEL:
                resumePlay();
                break;
            case CLOSE:
                onPlayerError(true, 3);
                break;
            default:
                break;
        }
    }

    /**
     * Network types 0 and 4 need no prompt, and type 4 also removes any tip on screen. Any other
     * type pauses, marks the tip as shown, unlocks prompting and asks the layout to show the tip
     * with the retry count and file size. It returns the layout's answer, or true without a layout
     * or ad model.
     */
    private boolean checkNetworkAndPrompt(int retryCount) {
        int networkType = NetworkUtils.getNetworkType(AppContextHolder.getContext());
        
        if (networkType == 4 || networkType == 0) {
            if (networkType == 4) {
                this.isShowingNetworkTip = false;
                if (videoController != null) {
                    videoController.dismissTip();
                }
            }
            return true;
        }
        
        resumePlay();
        this.isShowingNetworkTip = true;
        orientationLocked = false;
        
        if (videoController != null && adModel != null) {
            return videoController.showNetworkTip(retryCount, VideoModelHolder.getVideoFileSize(adModel), true);
        }
        
        return true;
    }

    /**
     * A repeat of the same network type is ignored. A prompt is posted to the shared handler
     * unless prompting is locked, and the new type is stored either way.
     */
    private void handleNetworkTypeChange(Context context, int orientation) {
        if (!hasInputIsReady()) {
            return;
        }
        
        if (screenOrientation == orientation) {
            return;
        }
        
        if (!orientationLocked) {
            HandlerHolder.getHandler().post(new Runnable() {
                @Override
                public void run() {
                    checkNetworkAndPrompt(2);
                }
            });
        }
        
        screenOrientation = orientation;
    }

    @Override
    public void reportAction(int event) {
        if (!VideoReportUtils.isLiveEnabled(adModel)) {
            return;
        }
        
        int controllerType = getControllerType();
        long duration = System.currentTimeMillis() - startTime;
        
        JSONObject data = new JSONObject();
        try {
            data.putOpt(decrypt_string.decrypt(new int[]{44096, 35, 44, 47, 51, 37, 31, 50, 37, 33, 51, 47, 46}), event);
            data.putOpt(decrypt_string.decrypt(new int[]{63442, 176, 167, 180, 180, 183, 160, 141, 177, 189, 167, 188, 166}), getCurrentPosition2());
            data.putOpt(decrypt_string.decrypt(new int[]{10484, 150, 129, 146, 146, 145, 134, 171, 128, 157, 153, 145}), getBufferCount());
        } catch (Exception e) {
            e.printStackTrace();
        }
        
        if (controllerType == 1) {
            AdEventReporter.reportDuration(adModel, decrypt_string.decrypt(new int[]{25910, 68, 83, 65, 87, 68, 82, 83, 82, 105, 64, 95, 82, 83, 89}), duration, data);
        } else if (controllerType == 2) {
            AdEventReporter.reportDuration(adModel, decrypt_string.decrypt(new int[]{42240, 102, 117, 108, 108, 115, 99, 114, 101, 101, 110, 95, 105, 110, 116, 101, 114, 115, 116, 105, 116, 105, 97, 108, 95, 97, 100}), duration, data);
        }
        
        if (VideoReportUtils.isLiveEnabled(adModel)) {
            boolean isDispatched = AdDispatcher.getInstance().isEnabled(adModel);
            String eventKey = decrypt_string.decrypt(new int[]{50531, 23, 12, 1, 16, 7, 8, 60, 15, 10, 21, 6, 16, 7, 8, 60, 15, 10, 21, 6, 60, 20, 10, 13, 7, 12, 20, 60, 7, 22, 17, 2, 23, 10, 12, 13, 60, 21, 81});
            
            if (isDispatched) {
                AdDispatcher.getInstance().report(eventKey, adModel, duration);
            } else {
                VideoReportUtils.reportLiveClick(eventKey, adModel, duration);
            }
        }
    }

    /**
     * Works only for live ads, and only when the context is still alive and implements TaskHost.
     * Flag 0 makes the host's loading visible and any other value, such as 8, hides it.
     */
    protected void setFullScreenFlag(int flag8) {
        if (contextRef == null) {
            return;
        }
        if (!VideoReportUtils.isLiveEnabled(adModel)) {
            return;
        }
        
        Context context = contextRef.get();
        if (context == null) {
            return;
        }
        
        Context ctx = contextRef.get();
        if (ctx != null && ctx instanceof TaskHost) {
            ((TaskHost) ctx).setLoadingVisible(flag8 == 0);
        }
    }

    /**
     * Works only for live ads. Controller types 1 and 2 each read their own stored timestamp,
     * defaulting to 0, and report the time elapsed since it as the load time.
     */
    protected void reportPlayDuration() {
        if (!VideoReportUtils.isLiveEnabled(adModel)) {
            return;
        }
        
        int controllerType = getControllerType();
        PreferenceStore store = ComponentManager.getPreferences();
        
        if (controllerType == 1) {
            long modalDuration = store.getLong(decrypt_string.decrypt(new int[]{46513, 195, 212, 198, 208, 195, 213, 238, 199, 216, 213, 212, 222, 238, 194, 217, 222, 198, 238, 197, 216, 220, 212}), 0L);
            long playDuration = System.currentTimeMillis() - modalDuration;
            AdEventReporter.reportLoadTime(adModel, decrypt_string.decrypt(new int[]{51353, 235, 252, 238, 248, 235, 253, 252, 253, 198, 239, 240, 253, 252, 246}), playDuration);
        } else if (controllerType == 2) {
            long interstitialDuration = store.getLong(decrypt_string.decrypt(new int[]{5877, 147, 128, 153, 153, 170, 131, 156, 145, 144, 154, 170, 134, 157, 154, 130, 170, 129, 156, 152, 144}), 0L);
            long playDuration = System.currentTimeMillis() - interstitialDuration;
            AdEventReporter.reportLoadTime(adModel, decrypt_string.decrypt(new int[]{1640, 14, 29, 4, 4, 27, 11, 26, 13, 13, 6, 55, 1, 6, 28, 13, 26, 27, 28, 1, 28, 1, 9, 4, 55, 9, 12}), playDuration);
        }
    }

    /**
     * Works only for live ads. It reports the error under a key chosen by controller type, and
     * other types send nothing.
     */
    private void reportPlayResult(int errorCode, String errorMsg) {
        if (!VideoReportUtils.isLiveEnabled(adModel)) {
            return;
        }
        
        int controllerType = getControllerType();
        if (controllerType == 1) {
            AdEventReporter.reportError(adModel, decrypt_string.decrypt(new int[]{18839, 229, 242, 224, 246, 229, 243, 242, 243, 200, 225, 254, 243, 242, 248}), errorCode, errorMsg);
        } else if (controllerType == 2) {
            AdEventReporter.reportError(adModel, decrypt_string.decrypt(new int[]{41411, 165, 182, 175, 175, 176, 160, 177, 166, 166, 173, 156, 170, 173, 183, 166, 177, 176, 183, 170, 183, 170, 162, 175, 156, 162, 167}), errorCode, errorMsg);
        }
    }

    public void refreshLayout() {
        // Posted so the resize runs on mainHandler after the size fields are written.
        // Non-interactive, full-screen ads go by layout type: 0 uses fitVideoSize, 2 uses
        // updateLayoutParams and any other uses layoutVideoView. Live ads with orientation 2 are
        // left as they are, and all other ads use fitTextureView.
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (!FeatureConfig.isInteractiveVideo(adModel) && isFullScreen2()) {
                    if (VideoReportUtils.isLiveEnabled(adModel) && 
                        adModel.getOrientation() == 2 && isFullScreen2()) {
                        return;
                    }
                    
                    if (isFullScreen2()) {
                        if (adModel != null && adModel.getLayoutType() == 0) {
                            fitVideoSize(videoWidth, videoHeight);
                        } else if (adModel != null && adModel.getLayoutType() == 2) {
                            updateLayoutParams(videoWidth, videoHeight);
                        } else {
                            layoutVideoView(videoWidth, videoHeight);
                        }
                    } else {
                        fitTextureView(videoWidth, videoHeight);
                    }
                    return;
                }
                
                fitTextureView(videoWidth, videoHeight);
            }
        });
    }

    @Override
    public int getCurrentPosition2() {
        return player == null ? 0 : player.getBufferPercentage();
    }

    @Override
    public void setPlayItem(VideoParams playItem) {
        this.playTracker = playItem;
    }

    @Override
    protected Map<String, Object> getExtraParams() {
        return getReportExtra();
    }

    /**
     * Builds a new map on each call, so the caller's extras are never modified. Tracking
     * parameters are added after the caller's extras and win on any duplicate key.
     */
    protected Map<String, Object> getReportExtra() {
        Map<String, Object> extraMap = new HashMap<>();
        
        if (extraParams != null) {
            for (Map.Entry<String, Object> entry : extraParams.entrySet()) {
                extraMap.put(entry.getKey(), entry.getValue());
            }
        }
        
        Map<String, Object> trackingParams = AppLaunchUtils.buildTrackParams(initialPosition, adModel, getPlayer());
        for (Map.Entry<String, Object> entry : trackingParams.entrySet()) {
            extraMap.put(entry.getKey(), entry.getValue());
        }
        
        return extraMap;
    }

    public void setPlayerStateListener(PlayerStateListener listener) {
        this.listener = listener;
    }

    @Override
    public void setMute(boolean mute) {
    }

    @Override
    public boolean isLiveSupported() {
        return true;
    }

    public void handleReplayClick(ControlView controlView, View view, boolean shouldUseCache) {
    }

    @Override
    public void setStateListener(VideoStateListener statsRecorder) {
    }

    @Override
    public boolean isAutoReplay() {
        return false;
    }

    /**
     * onStart is called directly on the player callback thread. In this class the other callbacks
     * come from code that runs on mainHandler.
     */
    public interface PlayerStateListener {
        void onTimeout();
        void onComplete();
        void onError(int errorCode, String message);
        void onProgress(long currentPosition, long duration);
        void onStart();
    }
}
