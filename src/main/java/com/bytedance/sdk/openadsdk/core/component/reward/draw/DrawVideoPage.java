package com.bytedance.sdk.openadsdk.core.component.reward.draw;

import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.VideoView;

import com.bykv.vk.openvk.component.video.api.media.VideoController;
import com.bytedance.sdk.openadsdk.core.component.reward.control.RewardDrawController;

/**
 * The page of one draw item: plays the item's video (an android VideoView) while active, counts the
 * seconds it plays (to the item and the playback listener) and tells the listener of start, stop
 * and the end of the video.
 */
public class DrawVideoPage {
    private final DrawPageItem item;
    private final FrameLayout view;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private VideoView videoView;
    private RewardDrawController.PlaybackListener listener;
    private boolean active;
    private boolean paused;
    private boolean playing;
    private boolean playStarted;
    private long playDuration;

    private final Runnable second = new Runnable() {
        @Override
        public void run() {
            if (!playing) {
                return;
            }
            playDuration += 1000L;
            item.addPlayedSecond();
            if (listener != null) {
                listener.onProgress(1);
            }
            handler.postDelayed(this, 1000L);
        }
    };

    public DrawVideoPage(android.content.Context context, DrawPageItem item) {
        this.item = item;
        this.view = new FrameLayout(context);
        String url = item.getVideoUrl();
        if (!TextUtils.isEmpty(url)) {
            videoView = new VideoView(context);
            videoView.setVideoURI(Uri.parse(url));
            videoView.setOnCompletionListener(new android.media.MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(android.media.MediaPlayer mp) {
                    stop();
                    if (listener != null) {
                        listener.onPlayComplete();
                    }
                }
            });
            view.addView(videoView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
    }

    public View getView() {
        return view;
    }

    public DrawPageItem getItem() {
        return item;
    }

    public void setPlaybackListener(RewardDrawController.PlaybackListener listener) {
        this.listener = listener;
    }

    /** An active page plays; a page let go stops. */
    public void setActive(boolean active) {
        this.active = active;
        if (active) {
            play();
        } else {
            stop();
        }
    }

    public void setPaused(boolean paused) {
        this.paused = paused;
        if (paused) {
            stop();
        } else if (active) {
            play();
        }
    }

    public void play() {
        if (playing || paused) {
            return;
        }
        playing = true;
        playStarted = true;
        if (videoView != null) {
            videoView.start();
        }
        handler.postDelayed(second, 1000L);
        if (listener != null) {
            listener.onPlayStart();
        }
    }

    public void stop() {
        if (!playing) {
            return;
        }
        playing = false;
        handler.removeCallbacks(second);
        if (videoView != null) {
            videoView.pause();
        }
        if (listener != null) {
            listener.onPlayStop();
        }
    }

    public boolean isPlaying() {
        return playing;
    }

    public boolean isPlayStarted() {
        return playStarted;
    }

    /** Milliseconds this page has played. */
    public Long getPlayDuration() {
        return playDuration;
    }

    /** The page plays through its own VideoView; it has no SDK video controller. */
    public VideoController getVideoController() {
        return null;
    }

    /** Puts a video view given by the page controller on this page (in place of its own). */
    public void attachVideoView(View video) {
        if (video == null) {
            return;
        }
        if (video.getParent() instanceof ViewGroup) {
            ((ViewGroup) video.getParent()).removeView(video);
        }
        if (videoView != null) {
            videoView.stopPlayback();
            view.removeView(videoView);
            videoView = null;
        }
        view.addView(video, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }
}
