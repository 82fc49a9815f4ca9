package com.qq.e.comm.plugin.video.view;

import android.view.View;
import android.widget.FrameLayout;

import com.qq.e.ads.cfg.VideoOption;
import com.qq.e.comm.plugin.adcontrol.VideoPlayerListener;
import com.qq.e.comm.plugin.adinfo.VideoAdEntry;
import com.qq.e.comm.plugin.dynamic.DialogLandingPageComponent;
import com.qq.e.comm.plugin.dynamic.PlayerContract;
import com.qq.e.comm.plugin.gdtnativead.page.PageAdView;
import com.qq.e.comm.plugin.gdtnativead.page.web.PageLayer;
import com.qq.e.comm.plugin.popup.SpinnerView;
import com.qq.e.comm.plugin.video.ADEventType;
import com.qq.e.comm.plugin.video.AdResult;

/**
 * The player of a native video ad: the template's player (AdResult) tied to the ad's page view,
 * with the cover layer and the loading spinner over it. The template reports the play position and
 * state, which this keeps and passes on to the listener (1001 when the video completed).
 */
class VideoPlayer {
    static final int EVENT_COMPLETED = 1001;

    static final int STATE_IDLE = 0;
    static final int STATE_PLAYING = 1;
    static final int STATE_PAUSED = 2;
    static final int STATE_STOPPED = 3;
    static final int STATE_COMPLETED = 4;
    static final int STATE_ERROR = 5;

    private final AdResult result;
    private final PageAdView pageView;
    private final FrameLayout layout;
    private final PageLayer overlay;
    private final SpinnerView spinner;
    private final VideoAdEntry adData;
    private final VideoPlayerListener listener;
    private PlayCountCallback readyCallback;
    private int state = STATE_IDLE;
    private int position;
    private int bufferProgress;
    private boolean completed;
    private boolean muted;

    VideoPlayer(DialogLandingPageComponent component, AdResult result, PageAdView pageView, FrameLayout layout,
                PageLayer overlay, SpinnerView spinner, VideoOption option, VideoAdEntry adData, boolean autoPlay,
                VideoPlayerListener listener) {
        this.result = result;
        this.pageView = pageView;
        this.layout = layout;
        this.overlay = overlay;
        this.spinner = spinner;
        this.adData = adData;
        this.listener = listener;
        this.muted = option == null || option.getAutoPlayMuted();
        component.setPlayerCallback(new PlayerContract.EventCallback() {
            @Override
            public void onProgress(int seconds) {
                position = seconds * 1000;
                int duration = getDuration();
                bufferProgress = duration > 0 ? Math.min(100, position * 100 / duration) : 0;
            }

            @Override
            public void onPlayStateChange(ADEventType event, int arg) {
                onState(event);
            }
        });
        if (autoPlay) {
            play();
        }
    }

    private void onState(ADEventType event) {
        switch (event) {
            case PREPARED:
                if (readyCallback != null) {
                    readyCallback.onResult();
                }
                break;
            case PLAYING:
                state = STATE_PLAYING;
                hideLoading();
                listener.onStart();
                listener.onStateChanged(true);
                break;
            case PAUSED:
                state = STATE_PAUSED;
                listener.onStateChanged(false);
                break;
            case STOPPED:
                state = STATE_STOPPED;
                listener.onStateChanged(false);
                break;
            case COMPLETED:
            case COMPLETE:
                setCompletedFlag(true);
                listener.onEvent(EVENT_COMPLETED);
                listener.onEnded();
                break;
            case ERROR:
                state = STATE_ERROR;
                hideLoading();
                listener.onEvent(STATE_ERROR);
                break;
            default:
                break;
        }
    }

    private void hideLoading() {
        if (spinner != null) {
            spinner.stop();
            spinner.setVisibility(View.INVISIBLE);
        }
        if (overlay != null) {
            overlay.getView().setVisibility(View.GONE);
        }
    }

    void play() {
        if (spinner != null) {
            spinner.setVisibility(View.VISIBLE);
            spinner.start();
        }
        result.play();
    }

    void setOnReadyCallback(PlayCountCallback callback) {
        this.readyCallback = callback;
    }

    void setMuted(boolean muted) {
        this.muted = muted;
    }

    /** The host's tick: the elapsed time (ms) is the position while the template reports none. */
    void updateProgress(long elapsed, long tick, int min) {
        if (state == STATE_PLAYING && elapsed >= min && elapsed > position) {
            position = (int) elapsed;
        }
    }

    void showMessage(String message) {
        listener.onMessage(message);
    }

    AdResult getAdResult() {
        return result;
    }

    void pause() {
        if (state == STATE_PLAYING) {
            result.pause();
        }
    }

    void stop() {
        result.pause();
        state = STATE_STOPPED;
    }

    void release() {
        stop();
        if (layout != null) {
            layout.removeView(pageView);
        }
    }

    void setCompletedFlag(boolean completed) {
        this.completed = completed;
        if (completed) {
            state = STATE_COMPLETED;
        }
    }

    int getWidth() {
        View view = result.getAdView();
        return view == null ? 0 : view.getWidth();
    }

    int getHeight() {
        View view = result.getAdView();
        return view == null ? 0 : view.getHeight();
    }

    int getBufferProgress() {
        return bufferProgress;
    }

    int getState() {
        return state;
    }

    int getPosition() {
        return position;
    }

    /** The ad's video length (ms). */
    int getDuration() {
        return adData.getVideoDuration() * 1000;
    }
}
