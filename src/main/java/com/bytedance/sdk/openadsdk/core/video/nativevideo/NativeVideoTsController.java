package com.bytedance.sdk.openadsdk.core.video.nativevideo;

import android.content.Context;
import android.media.MediaPlayer;
import android.os.Message;
import android.text.TextUtils;

import com.bykv.vk.openvk.component.video.api.callback.nativead.VideoAdInteractionListener;
import com.bykv.vk.openvk.component.video.api.callback.nativead.VideoAdLoadListener;
import com.bykv.vk.openvk.component.video.api.VideoPlayerApi;
import com.bykv.vk.openvk.component.video.api.info.VideoParams;
import com.bytedance.sdk.component.utils.Logger2;
import com.bytedance.sdk.openadsdk.core.config2.AdModel;
import com.bytedance.sdk.openadsdk.core.video.base.BaseVideoPlayer;
import com.bytedance.sdk.openadsdk.helper.AudioFocusHelper;

import java.lang.ref.WeakReference;

/**
 * Plays a native ad's video in its NativeVideoTsView on the system media player: opens the ad's
 * video, starts once the surface is there (BaseVideoPlayer.runWhenReady), ticks progress every
 * 500 ms, reports start / pause / resume / end / error through BaseVideoPlayer's reports, and
 * takes audio focus while it plays with sound.
 */
public class NativeVideoTsController extends BaseVideoPlayer<NativeVideoView, VideoPlayerApi> implements NativeVideoController {
    private static final int MSG_PROGRESS = 1;
    private static final long PROGRESS_INTERVAL = 500L;

    private NativeMediaPlayer mediaPlayer;
    private VideoAdLoadListener loadListener;
    private VideoAdInteractionListener interactionListener;
    private AudioFocusHelper audioFocus;
    private boolean autoStart;

    public NativeVideoTsController(Context context, AdModel adModel, NativeVideoView view) {
        this.contextRef = new WeakReference<>(context);
        this.adModel = adModel;
        this.videoController = view;
    }

    public void setVideoAdLoadListener(VideoAdLoadListener listener) {
        this.loadListener = listener;
    }

    public void setVideoAdInteractionListener(VideoAdInteractionListener listener) {
        this.interactionListener = listener;
    }

    /**
     * Opens the video of the params at the given position (ms). It starts by itself once
     * prepared when autoStart is set. False when there is nothing to play.
     */
    public boolean play(VideoParams params, long position, boolean autoStart) {
        if (params == null || TextUtils.isEmpty(params.getUrl())) {
            return false;
        }
        release();
        this.playTracker = params;
        this.playPosition = position;
        this.autoStart = autoStart;
        this.completed = false;
        this.rewardReset();
        final NativeMediaPlayer player = new NativeMediaPlayer();
        MediaPlayer mp = player.getMediaPlayer();
        mp.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer m) {
                player.setPrepared(true);
                setPrepared(true);
                duration = player.getDuration();
                if (playPosition > 0) {
                    m.seekTo((int) playPosition);
                }
                if (loadListener != null) {
                    loadListener.onVideoLoad();
                }
                if (NativeVideoTsController.this.autoStart) {
                    runWhenReady(syncPlayerState);
                }
            }
        });
        mp.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer m) {
                onPlayComplete();
            }
        });
        mp.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer m, int what, int extra) {
                onPlayError(what, extra);
                return true;
            }
        });
        player.setMuted(!soundEnabled);
        this.mediaPlayer = player;
        this.player = player;
        refreshSurface();
        reportPlayTracker();
        try {
            player.open(params.getUrl());
        } catch (Exception e) {
            Logger2.error("NativeVideoTsController", "open failed", e);
            onPlayError(1, -1);
        }
        return true;
    }

    private void rewardReset() {
        this.currentPosition = 0L;
        this.maxPosition = 0L;
    }

    @Override
    protected void startPlayer() {
        if (mediaPlayer == null) {
            return;
        }
        boolean resumed = paused;
        mediaPlayer.start();
        playing = true;
        paused = false;
        if (soundEnabled) {
            requestAudioFocus();
        }
        if (resumed) {
            reportPlayResume();
            if (interactionListener != null) {
                interactionListener.onVideoAdContinuePlay();
            }
        } else {
            reportPlayStart();
            if (interactionListener != null) {
                interactionListener.onVideoAdStartPlay();
            }
        }
        mainHandler.removeMessages(MSG_PROGRESS);
        mainHandler.sendEmptyMessageDelayed(MSG_PROGRESS, PROGRESS_INTERVAL);
    }

    /** Starts a prepared video, or resumes a paused one, once the surface is there. */
    public void resume() {
        if (prepared && !playing) {
            runWhenReady(syncPlayerState);
        }
    }

    public void pause() {
        if (!playing || mediaPlayer == null) {
            return;
        }
        setPaused(true);
        playing = false;
        mainHandler.removeMessages(MSG_PROGRESS);
        abandonAudioFocus();
        reportPlayBreak();
        if (interactionListener != null) {
            interactionListener.onVideoAdPaused();
        }
    }

    @Override
    public void onMessage(Message msg) {
        if (msg.what != MSG_PROGRESS || mediaPlayer == null || !playing) {
            return;
        }
        setCurrentPosition(mediaPlayer.getPosition());
        if (progressListener != null) {
            progressListener.onProgress(currentPosition, duration);
        }
        if (interactionListener != null) {
            interactionListener.onProgressUpdate(currentPosition, duration);
        }
        mainHandler.sendEmptyMessageDelayed(MSG_PROGRESS, PROGRESS_INTERVAL);
    }

    private void onPlayComplete() {
        mainHandler.removeMessages(MSG_PROGRESS);
        playing = false;
        completed = true;
        setCurrentPosition(duration);
        abandonAudioFocus();
        reportPlayEnd();
        if (interactionListener != null) {
            interactionListener.onVideoAdComplete();
        }
    }

    private void onPlayError(int what, int extra) {
        mainHandler.removeMessages(MSG_PROGRESS);
        playing = false;
        abandonAudioFocus();
        reportError(what, extra, null);
        if (loadListener != null) {
            loadListener.onVideoError(what, extra);
        }
    }

    @Override
    public void setSoundEnabled(boolean enabled) {
        super.setSoundEnabled(enabled);
        if (mediaPlayer != null) {
            mediaPlayer.setMuted(!enabled);
        }
        if (!enabled) {
            abandonAudioFocus();
        } else if (playing) {
            requestAudioFocus();
        }
    }

    private void requestAudioFocus() {
        if (audioFocus == null) {
            audioFocus = new AudioFocusHelper();
        }
        audioFocus.requestAudioFocus();
    }

    private void abandonAudioFocus() {
        if (audioFocus != null) {
            audioFocus.abandonAudioFocus();
        }
    }

    public void release() {
        mainHandler.removeMessages(MSG_PROGRESS);
        if (mediaPlayer != null) {
            if (playing) {
                reportPlayBreak();
            }
            mediaPlayer.release();
        }
        abandonAudioFocus();
        mediaPlayer = null;
        player = null;
        playing = false;
        setPaused(false);
        setPrepared(false);
    }

    @Override
    public boolean isLooping() {
        return false;
    }

    @Override
    public boolean isAvailable() {
        return mediaPlayer != null;
    }
}
