/*
 * Shows an ad as a still image that is timed like a video. bindAd loads the image, then start
 * marks it playing, and a one-second timer moves a simulated position forward until it equals
 * getDuration; at that point handleCompletion sends a report and stop ends playback. pause, resume
 * and window-focus changes all check the shared playState (4 started, 5 paused, 6 resumed, 10
 * completed, 11 stopped) before acting. State, position and listener calls are changed on the main
 * thread through mainHandler, while the scheduler thread only posts ticks. The ReportInfo created
 * in init supplies the fields sent at completion.
 */
package com.vivo.mobilead.player;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;

import com.common.decrypt_string;
import com.vivo.google.android.exoplayer3.extend.VideoConstant;
import com.vivo.ad.config.AdConfig;
import com.vivo.ad.config.AdData;
import com.vivo.ad.config.TrackingInfo;
import com.vivo.ad.privacy.AdClickView;
import com.vivo.mobilead.model.AdClickInfo;
import com.vivo.mobilead.model.VivoAdError;
import com.vivo.mobilead.unified.base.BaseLoader.AdWidgetClickListener;
import com.vivo.mobilead.util.DensityUtils;
import com.vivo.mobilead.util.ReportUtil;
import com.vivo.mobilead.util.VADLog;
import com.vivo.mobilead.util.image.loader.ImageLoader2;
import com.vivo.mobilead.util.image.loader.callback.ImageLoadCallback;
import com.vivo.mobilead.util.thread.SafeRunnable;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

public class VideoPlayerView extends PlayerBase {
    private static final String TAG = PlayerView.class.getSimpleName();
    /**
     * Non-null only while the progress timer runs; startProgressTimer treats it as a guard, and
     * each tick compares itself against it.
     */
    private ScheduledExecutorService scheduler;
    private AdData adModel;
    //当前的播放状态
    private int playState;
    //默认的播放时间
    private int durationMs;
    //广告最少播放时间
    private int adDurationSec;
    //播放时间
    private int currentPosition;
    private AdEventListener mediaCallback;
    //上次播放位置
    private long lastPosition;
    //上报点
    private ReportInfo reportInfo;

    private Handler mainHandler;
    private AdClickView coverView;
    /**
     * Records whether playback was running when window focus was lost, so that only playback
     * interrupted by focus loss resumes when focus returns.
     */
    private boolean resumeOnFocus;
    private float touchDownY;
    /**
     * Duration in seconds: 15 by default, and replaced by the config's refresh interval whenever
     * getDuration finds a config.
     */
    private int durationSec;

    public VideoPlayerView(Context context) {
        super(context);
        VideoConstant.PlayerType playerType = VideoConstant.PlayerType.EXO;
        // State 1 is neither playing nor paused, so pause and resume do nothing until start has
        // run.
        playState = 1;
        mainHandler = new Handler(Looper.getMainLooper());
        resumeOnFocus = true;
        durationSec = 15;
    }

    @Override
    public int getLastCurrentPosition() {
        return (int) lastPosition;
    }

    @Override
    public int getCurrentPosition() {
        return currentPosition;
    }

    @Override
    public int getDuration() {
        if (adModel != null && adModel.getAdConfig() != null) {
            // The interval is re-read on every call and kept in durationSec, so for example an
            // interval of 30 gives 30000 ms; with no config the last kept value is used, which is
            // 15000 ms by default.
            durationSec = adModel.getAdConfig().getRefreshInterval();
            return durationSec * 1000;
        }
        return durationSec * 1000;
    }

    @Override
    public void pause() {
        mainHandler.post(new SafeRunnable() {
            @Override
            public void safelyRun() {
                try {
                    // Only a started (4) or resumed (6) player can pause. The work is posted to
                    // the main thread, so pause may be called from any thread.
                    if (playState == 4 || playState == 6) {
                        if (mediaCallback != null) {
                            mediaCallback.onVideoPause();
                        }
                        loadingView.setVisibility(GONE);
                        playState = 5;
                        setKeepScreenOn(false);
                        stopProgressTimer();
                    }
                } catch (Exception e) {
                    String message = decrypt_string.decrypt(new int[]{61461}) + e.getMessage();
                    VADLog.e(decrypt_string.decrypt(new int[]{45737, 250, 200, 207, 204, 251, 220, 199, 199, 200, 203,
                            197, 204}), message);
                }
            }
        });
    }

    @Override
    public void stop() {
        lastPosition = 0;
        stopProgressTimer();
        setErrorState();
    }

    @Override
    public void resume() {
        mainHandler.post(new SafeRunnable() {
            @Override
            public void safelyRun() {
                try {
                    // Only a paused player resumes. It moves to 6 rather than 4, and isPlaying
                    // still reports true in that state.
                    if (playState == 5) {
                        if (mediaCallback != null) {
                            mediaCallback.onVideoResume();
                        }
                        loadingView.setVisibility(GONE);
                        playState = 6;
                        setKeepScreenOn(true);
                        startProgressTimer();
                    }
                } catch (Exception e) {
                    String message = decrypt_string.decrypt(new int[]{21884}) + e.getMessage();
                    VADLog.e(decrypt_string.decrypt(new int[]{26131, 64, 114, 117, 118, 65, 102, 125, 125, 114, 113,
                            127, 118}), message);
                }
            }
        });
    }

    @Override
    public void onWindowFocusChanged(boolean hasWindowFocus) {
        super.onWindowFocusChanged(hasWindowFocus);
        if (hasWindowFocus) {
            if (resumeOnFocus) {
                // resumeOnFocus starts as true, but resume acts only in state 5, so gaining focus
                // before any pause changes nothing.
                resume();
            }
        } else {
            // isPlaying is read before the posted pause changes the state, so the flag records the
            // state as it was when focus was lost.
            resumeOnFocus = isPlaying();
            pause();
        }
    }

    public boolean isPlaying() {
        return playState == 4 || playState == 6;
    }

    private void setErrorState() {
        try {
            // The state changes at once on the calling thread, while the view changes are posted
            // to the main thread.
            playState = 11;
            mainHandler.post(new SafeRunnable() {
                @Override
                public void safelyRun() {
                    loadingView.setVisibility(GONE);
                    VideoPlayerView.this.setKeepScreenOn(false);
                }
            });
        } catch (Exception e) {
            VADLog.e(TAG, decrypt_string.decrypt(new int[]{129}) + e.getMessage());
        }
    }

    public void handleCompletion() {
        // When a timer tick calls this, it runs on the main thread. Calling stop at the end moves
        // the state on to 11, so state 10 lasts only for the listener callback and the report.
        playState = 10;
        if (mediaCallback != null) {
            mediaCallback.onVideoCompletion();
        }
        final ReportInfo reportInfo = VideoPlayerView.this.reportInfo;

        // behaviorType is set to 1 again before reporting; extra is sent as it stands, which is
        // null unless something assigned it.
        reportInfo.behaviorType = 1;
        ReportUtil.reportPlayerBehavior(reportInfo.appId, reportInfo.positionId, reportInfo.sourceId,
                reportInfo.requestId, reportInfo.behaviorType, reportInfo.pageId, reportInfo.videoUrl, reportInfo.adToken,
                null, reportInfo.extra);
        stop();
    }

    public void start() {
        mainHandler.post(new SafeRunnable() {
            @Override
            public void safelyRun() {
                try {
                    if (mediaCallback != null) {
                        mediaCallback.onVideoStart();
                    }
                    // The state becomes 4 only after onVideoStart returns, and the timer is
                    // started last.
                    playState = 4;
                    loadingView.setVisibility(GONE);
                    setKeepScreenOn(true);
                    startProgressTimer();
                } catch (Exception e) {
                    String message = decrypt_string.decrypt(new int[]{47796}) + e.getMessage();
                    VADLog.e(decrypt_string.decrypt(new int[]{5524, 199, 245, 242, 241, 198, 225, 250, 250, 245, 246,
                            248, 241}), message);
                }
            }
        });
    }

    @Override
    public void setMediaCallback(AdEventListener listener) {
        this.mediaCallback = listener;

    }

    @Override
    public void setOnTouchListenerIntercept(final boolean intercept) {
        this.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(final View view, MotionEvent event) {
                boolean consumed = false;
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        // The press height is kept in a field, so the release event can measure
                        // vertical travel against it.
                        touchDownY = event.getY();
                        break;
                    case MotionEvent.ACTION_UP:
                        float touchY = event.getY();
                        // The release is swallowed only when intercept is false and the finger
                        // moved more than 5 dp vertically. Taps and short moves return false, so
                        // normal click handling still runs.
                        if (!intercept && Math.abs(touchY - touchDownY) > DensityUtils.dip2px(getContext(), 5.0f)) {
                            consumed = true;
                        }
                        break;
                }
                return consumed;
            }
        });
    }

    /**
     * 开始进度条定时器
     */
    protected void startProgressTimer() {
        // This guard lets both calls made after the image loads happen safely: the first creates
        // the timer and the second returns here.
        if (scheduler != null) {
            return;
        }
        scheduler = Executors.newSingleThreadScheduledExecutor();
        // Each tick captures the executor that created it, so ticks from an older timer can be
        // told apart from the current one.
        final ScheduledExecutorService owner = scheduler;
        // With an initial delay of 0, the first tick reports position 0 at once, and later ticks
        // follow every 1000 ms.
        scheduler.scheduleAtFixedRate(new SafeRunnable() {
            @Override
            public void safelyRun() {
                // Each tick is handled on the main thread, where position and state are written.
                mainHandler.post(new SafeRunnable() {
                    @Override
                    public void safelyRun() {
                        // A tick from a timer that was cleared or replaced is dropped.
                        if (scheduler != owner) {
                            return;
                        }
                        // With a 15000 ms duration, ticks report 0, 1000 and so on up to 14000,
                        // and the sixteenth tick finds 15000 and completes. The exact match works
                        // because the step is 1000 ms and the duration is whole seconds times
                        // 1000.
                        if (currentPosition == getDuration()) {
                            VideoPlayerView.this.handleCompletion();
                        } else if (mediaCallback != null) {
                            mediaCallback.onVideoProgress(currentPosition, getDuration());
                            // The position moves forward only when a listener is set.
                            VideoPlayerView.this.currentPosition += 1000;
                        }
                    }
                });
            }
        }, 0, 1000, TimeUnit.MILLISECONDS);
    }

    /**
     * 停止进度条定时器
     */
    protected void stopProgressTimer() {
        try {
            if (scheduler != null) {
                // shutdownNow stops future ticks. Ticks already posted to the main thread then
                // fail the owner check, because scheduler is cleared on the next line.
                scheduler.shutdownNow();
                scheduler = null;
            }
        } catch (Exception ignored) {

        }
    }


    @Override
    protected void init() {
        // The cover fills the parent, and clicks on it are passed to this view's performClick.
        coverView = new AdClickView(getContext());
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.MATCH_PARENT);
        coverView.setLayoutParams(params);
        coverView.setOnADWidgetClickListener(new AdWidgetClickListener() {
            @Override
            public void onClick(View view, AdClickInfo info) {
                performClick();
            }
        });
        addView(coverView);
        setBackgroundColor(Color.BLACK);
        // handleCompletion reads the ReportInfo created here.
        reportInfo = new ReportInfo();
        startStateOrMaterials();
    }

    @Override
    public void setNeedLooper(boolean needLooper) {

    }

    @Override
    public void bindAd(AdData ad) {
        adModel = ad;
        TrackingInfo trackingInfo = ad.getTrackingInfo();
        String imgUrl;
        // The image URL is the first click URL in the tracking info; without one, a decoded
        // default is used, and an image is loaded only when that URL is non-empty.
        if (trackingInfo != null && trackingInfo.getClickUrls() != null && trackingInfo.getClickUrls().size() > 0) {
            imgUrl = trackingInfo.getClickUrls().get(0);
        } else {
            imgUrl = decrypt_string.decrypt(new int[]{44932});
        }
        if (!TextUtils.isEmpty(imgUrl)) {
            ImageLoader2.getInstance().loadImage(imgUrl, new ImageLoadCallback() {
                @Override
                public void onSuccess(String url, Bitmap bitmap) {
                    coverView.setImageBitmap(bitmap);
                    if (mediaCallback != null) {
                        mediaCallback.onVideoPrepared();
                    }
                    // start only posts its work. Whichever startProgressTimer call runs first,
                    // this direct one or the posted one inside start, creates the timer, and the
                    // other returns at the guard.
                    VideoPlayerView.this.start();
                    startProgressTimer();
                }

                @Override
                public void onFail(VivoAdError error) {
                    String message = decrypt_string.decrypt(new int[]{48386, 109, 108, 68, 99, 107, 110, 34, 34, 47, 47,
                            47, 47, 47, 34}) + error.getErrorMsg();
                    VADLog.e(decrypt_string.decrypt(new int[]{25945, 11, 60, 46, 56, 43, 61, 15, 48, 61, 60, 54, 16, 52,
                            56, 62, 60, 15, 48, 60, 46}), message);
                    if (mediaCallback != null) {
                        // On failure the listener gets the loader's message and playback never
                        // starts.
                        mediaCallback.onVideoError(40214, 0, error.getErrorMsg());
                    }
                }
            });
        }

        AdConfig config = ad.getAdConfig();
        if (config != null) {
            // For example, a refresh interval of 15 and expiry of 10 give durationMs 15000 and
            // adDurationSec 15000, because adDurationSec is raised to at least durationMs.
            durationMs = config.getRefreshInterval() * 1000;
            adDurationSec = config.getExpireSeconds();
            if (adDurationSec < durationMs) {
                adDurationSec = durationMs;
            }
        }
    }

}
