package com.qq.e.comm.plugin.fs.ui.page;

import android.content.Context;
import android.media.MediaPlayer;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.VideoView;

import com.qq.e.comm.plugin.adinfo.AdInfo2;
import com.qq.e.comm.plugin.adview.video.VideoCallback;
import com.qq.e.comm.plugin.adview.video.VideoEvent;
import com.qq.e.comm.plugin.fs.FSCallback;
import com.qq.e.comm.plugin.fs.floating.ui.countdown.CountdownBase;
import com.qq.e.comm.plugin.fs.floating.ui.countdown.SecondsCountdown;
import com.qq.e.comm.plugin.fs.launch.PlayDurationCache;
import com.qq.e.comm.plugin.fs.ui.detail.DetailInfo;
import com.qq.e.comm.plugin.popup.CountdownView;
import com.qq.e.comm.plugin.registry.ComponentRegistry;
import com.qq.e.comm.plugin.rewardvideo.AdTimeCalc;
import com.qq.e.comm.plugin.webpage.PagePresenter;
import com.qq.e.comm.plugin.webpage.RewardListener;

/**
 * The video page of a full screen ad: the ad's video with the countdown over it. It reports the
 * player's events (VideoCallback) and the page's own (FSCallback: time, reward once the reward time
 * is played, page end once the video ends) under the ad's callback key.
 */
public class VideoPage extends FrameLayout implements DetailInfo, PagePresenter, RewardListener,
        MediaPlayer.OnPreparedListener, MediaPlayer.OnCompletionListener, MediaPlayer.OnErrorListener {

    public static final int STATE_IDLE = 0;
    public static final int STATE_PLAYING = 1;
    public static final int STATE_PAUSED = 2;
    public static final int STATE_COMPLETED = 3;
    public static final int STATE_ERROR = -1;

    /**
     * What the page offers after its video: the ad's own end page, and whether it was shown. The
     * ad data of this SDK gives no such page, so both stay false and the end card is used.
     */
    public static class PageData {
        boolean endPageEnabled;
        boolean endPageShown;

        public boolean isEndPageEnabled() {
            return endPageEnabled;
        }

        public boolean isEndPageShown() {
            return endPageShown;
        }
    }

    private final AdInfo2 adInfo;
    private final String videoPath;
    private final VideoView videoView;
    private final CountdownView countdownView;
    private final CountdownBase countdown;
    private final VideoCallback videoCallback;
    private final FSCallback fsCallback;
    private final PageData data = new PageData();
    private final long rewardMillis;
    private int state = STATE_IDLE;
    private int position;
    private int reward;
    private boolean rewardSent;

    private final Runnable ticker = new Runnable() {
        @Override
        public void run() {
            if (state != STATE_PLAYING) {
                return;
            }
            onTimeUpdate(videoView.getCurrentPosition());
            postDelayed(this, 200);
        }
    };

    public VideoPage(Context context, AdInfo2 adInfo, String videoPath) {
        super(context);
        this.adInfo = adInfo;
        this.videoPath = videoPath;
        this.rewardMillis = AdTimeCalc.getRewardDuration(adInfo) * 1000L;
        videoCallback = ComponentRegistry.getInstance(adInfo.getCallbackKey(), VideoCallback.class);
        fsCallback = ComponentRegistry.getInstance(adInfo.getCallbackKey(), FSCallback.class);
        videoView = new VideoView(context);
        videoView.setOnPreparedListener(this);
        videoView.setOnCompletionListener(this);
        videoView.setOnErrorListener(this);
        addView(videoView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, Gravity.CENTER));
        countdownView = new CountdownView(context);
        countdownView.setVisibility(View.GONE);
        addView(countdownView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
                Gravity.TOP | Gravity.START));
        countdown = new SecondsCountdown(countdownView, adInfo);
    }

    public PageData getData() {
        return data;
    }

    public CountdownView getCountdownView() {
        return countdownView;
    }

    /** Starts the video from the start. */
    public void start() {
        videoView.setVideoPath(videoPath);
        videoView.start();
        state = STATE_PLAYING;
        videoCallback.onStart().post();
        post(ticker);
    }

    public void pause() {
        if (state != STATE_PLAYING) {
            return;
        }
        removeCallbacks(ticker);
        videoView.pause();
        state = STATE_PAUSED;
        videoCallback.onPause().post();
    }

    public void resume() {
        if (state != STATE_PAUSED) {
            return;
        }
        videoView.start();
        state = STATE_PLAYING;
        post(ticker);
    }

    /** Stops the player for good (the page is left). */
    public void stop() {
        if (state == STATE_IDLE) {
            return;
        }
        removeCallbacks(ticker);
        videoView.stopPlayback();
        state = STATE_IDLE;
        videoCallback.onStop().post();
    }

    public int getCurrentPosition() {
        return state == STATE_COMPLETED ? position : Math.max(position, videoView.getCurrentPosition());
    }

    public Integer getVideoState() {
        return state;
    }

    @Override
    public View getView() {
        return this;
    }

    /** Moves the countdown on and earns the reward once the reward time is played. */
    @Override
    public void onTimeUpdate(long ms) {
        position = (int) ms;
        // The cache counts the played seconds, so the countdown reads the time left from it alone.
        PlayDurationCache.setPlayedSeconds((int) (ms / 1000));
        countdown.update(0);
        fsCallback.timeUpdateEvent().post(ms);
        if (!rewardSent && ms >= rewardMillis) {
            rewardSent = true;
            fsCallback.rewardEvent().post(ms);
        }
    }

    @Override
    public void onProgressUpdate(long ms) {
        onTimeUpdate(ms);
    }

    /** The video's length (ms), 0 until it is known. */
    @Override
    public long getDuration() {
        int duration = videoView.getDuration();
        return duration > 0 ? duration : adInfo.getVideoDuration() * 1000L;
    }

    @Override
    public void onReward(int reward) {
        this.reward = reward;
    }

    public int getReward() {
        return reward;
    }

    @Override
    public void onPrepared(MediaPlayer mp) {
        onTimeUpdate(0);
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        removeCallbacks(ticker);
        state = STATE_COMPLETED;
        position = (int) getDuration();
        onTimeUpdate(position);
        // Playing the whole video earns the reward, however short it is.
        if (!rewardSent) {
            rewardSent = true;
            fsCallback.rewardEvent().post((long) position);
        }
        videoCallback.onComplete().post();
        fsCallback.pageEndEvent().post();
    }

    @Override
    public boolean onError(MediaPlayer mp, int what, int extra) {
        removeCallbacks(ticker);
        state = STATE_ERROR;
        videoCallback.onError().post(new VideoEvent(what, extra));
        return true;
    }
}
