/*
 * Plays one video on a TextureView through one MediaPlayer. Every public control call becomes a
 * numbered message, handled in order on a private HandlerThread. Listener, layout and control-bar
 * updates are posted back through a Handler on the constructing thread. Playback starts only when
 * four conditions all hold: a data source is set, the player is prepared, the surface is bound and
 * a start was requested; onPrepared and bindSurface each send play again when the other conditions
 * already hold. videoState tracks the lifecycle, and most internal handlers return early in states
 * where their action does not apply. Detaching saves the position, free tears the player down and
 * stops the worker thread, and a repeating 500 ms message drives progress reports to an optional
 * PlaybackListener.
 */
package com.qq.e.comm.plugin.video;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Matrix;
import android.graphics.SurfaceTexture;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.PlaybackParams;
import android.os.Build;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import android.text.TextUtils;
import android.util.Pair;
import android.view.MotionEvent;
import android.view.Surface;
import android.view.TextureView;

import com.common.decrypt_string;
import com.qq.e.comm.plugin.adinfo.AdInfo2;
import com.qq.e.comm.plugin.adinfo.ResponseWrapper;
import com.qq.e.comm.plugin.core.PluginManager;
import com.qq.ads.comm.plugin.util.CallbackHandler;
import com.qq.ads.comm.plugin.util.DensityUtil2;
import com.qq.ads.comm.plugin.util.Logger2;
import com.qq.e.comm.plugin.video.AdParamBuilder;
import com.qq.e.comm.plugin.video.ReportingVideoListener;
import com.qq.e.comm.plugin.video.VideoErrorReporter;
import com.qq.e.comm.util.GDTLogger;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * The view registers itself for every MediaPlayer callback in setupMediaPlayer and serves as the
 * Handler.Callback for its own worker thread, so this one instance receives both player events and
 * queued commands.
 */
public class VideoTextureView extends TextureView
        implements TextureView.SurfaceTextureListener, VideoController, MediaPlayer.OnSeekCompleteListener, MediaPlayer.OnPreparedListener, MediaPlayer.OnCompletionListener, MediaPlayer.OnErrorListener, MediaPlayer.OnVideoSizeChangedListener, Handler.Callback, MediaPlayer.OnInfoListener {
    /**
     * Upper bound for setSpeed, read once when the class loads from the plugin store, with 3
     * passed alongside the key.
     */
    private static final int maxSpeed = PluginManager.getInstance()
            .getStore().getInteger(decrypt_string.decrypt(new int[]{53586,33,57,36,33,32,63,32}), 3);
    /**
     * Filled lazily by onError from a config value compared with 1; it is static, so the first
     * view to compute it fixes the answer for every later instance.
     */
    private static Boolean errorHandled; // 播放完成后的错误是否直接忽略（由配置决定）
    private SurfaceTexture surfaceTexture = null; // SurfaceTexture实例
    /**
     * Volatile because it is created, replaced and nulled from worker-thread handlers but also
     * read inside runnables posted to the main handler, such as the volume update in playVideo.
     */
    private volatile MediaPlayer mediaPlayer = null; // 媒体播放器
    private Surface surface = null; // 渲染Surface
    /**
     * dataSourceSet, surfaceReady, prepared and startRequested form the start gate checked by
     * playVideo, onPrepared and bindSurface; resetMediaPlayer clears prepared and startRequested
     * but leaves dataSourceSet and surfaceReady as they are.
     */
    private AtomicBoolean dataSourceSet = new AtomicBoolean(false); // 数据源已设置
    private AtomicBoolean surfaceReady = new AtomicBoolean(false); // Surface已就绪
    private AtomicBoolean prepared = new AtomicBoolean(false); // 媒体播放器已准备
    private AtomicBoolean startRequested = new AtomicBoolean(false); // 播放已请求
    private AtomicBoolean muted = new AtomicBoolean(false); // 静音
    /**
     * Set together with seekTargetPosition when seekInternal finds no active player; onPrepared
     * replays the stored target.
     */
    private AtomicBoolean seekPending = new AtomicBoolean(false); // 有待执行的拖动
    /**
     * While true, handleTap leaves the control bar as it is.
     */
    private AtomicBoolean controlsLocked  = new AtomicBoolean(false); // 控制条锁定
    /**
     * Copied from the ad info in bindAdData; it gates the AdParamBuilder reports sent on release,
     * detach, completion and error.
     */
    private AtomicBoolean reportEnabled = new AtomicBoolean(false);
    private final AdUnionType playerType;
    /**
     * Lifecycle state; isInactive, isReadyToPlay and hasActivePlayer group its values, and each
     * internal handler checks it before touching the player.
     */
    private ADEventType videoState = ADEventType.IDLE; // 视频状态
    private ScaleMode scaleMode = ScaleMode.DEFAULT;
    private AdInfo2 adData;
    private Handler handler;
    private Handler mainHandler;
    private HandlerThread handlerThread;
    private VideoListener videoListener;
    private String dataSourceUrl;
    private VideoControlBar controlBar;
    /**
     * Set only through setOverrideSize with positive values; onMeasure uses them once both are
     * nonzero and otherwise falls back to overrideWidth and overrideHeight.
     */
    private volatile int videoWidth;
    private volatile int videoHeight;
    /**
     * Cached by getDuration on the first nonzero read and set back to 0 by resetMediaPlayer for
     * each new source.
     */
    private volatile int duration;
    /**
     * handleTap uses this to drop taps that arrive less than 100 ms after the last accepted one.
     */
    private long lastTapTime = 0;

    /**
     * Set by setFallbackSize; onMeasure uses them only while the real video size is still unknown.
     */
    private int overrideWidth, overrideHeight;

    /**
     * Last size pushed to a NativeMediaController, so setOverrideSize forwards only a changed
     * size.
     */
    private int notifiedWidth = 0, notifiedHeight = 0;

    /**
     * Fixed by the first setDataSource call: true when the path lacks the checked prefix. free
     * reports it as 1 or 0, or as -1 if it was never set.
     */
    private Boolean sourceWithoutPrefix;
    private AudioManager audioManager;
    /**
     * Written by savePosition on detach; startPlayback seeks back to it when it is positive.
     */
    private int savedPosition;

    /**
     * pausedLock makes playVideo refuse to start until unlockAndPlay clears it. pausedPosition
     * stays -1 until first captured, and getSavedPosition fills it lazily in that case.
     */
    private boolean pausedLock;
    private int pausedPosition = -1;

    /**
     * Receives the video size and computes the measured size for the default scale mode.
     */
    private final LayoutCalculator layoutCalculator;
    /**
     * targetSpeed is what callers last asked for; currentSpeed is what was last applied to the
     * player. A request made while inactive is applied later from onPrepared or playVideo.
     */
    private float currentSpeed = 1.0F;
    private float targetSpeed = 1.0F;
    private volatile int seekTargetPosition;

    /**
     * Null until the first buffering info event; setVideoListener replays the last known value to
     * a newly set listener.
     */
    private Boolean buffering;
    private AdResult.ProgressListener progressListener;
    private PlaybackListener reporter;
    /**
     * lastProgress and playStartTime let reportProgress tell a stalled position from a moving one;
     * reportingActive becomes false once the reporter's onFrame returns false, and onFrame is not
     * called again after that.
     */
    private int lastProgress;
    private long playStartTime;
    private boolean reportingActive = true;

    /**
     * Set by releaseForReattach so that the next onAttachedToWindow rebuilds the player once.
     */
    private AtomicBoolean resumeOnAttach = new AtomicBoolean(false);
    /**
     * True when pauseVideo actually paused a running player; playVideo then resumes the same
     * player instead of loading the source again.
     */
    private boolean pausedFromPlaying = false;

    /**
     * The worker thread starts here, and message 6 is queued first, so the player exists and has
     * its listeners before any command sent later. mainHandler binds to the looper of the thread
     * that runs this constructor, and every listener callback is delivered there.
     */
    public VideoTextureView(Context context, AdUnionType playerType) {
        super(context);
        handlerThread = new HandlerThread(VideoTextureView.class.getSimpleName());
        handlerThread.start();
        handler = new CallbackHandler(this, handlerThread.getLooper());
        mainHandler = new Handler();
        handler.sendEmptyMessage(6);
        setSurfaceTextureListener(this);
        layoutCalculator = new LayoutCalculator();
        this.playerType = playerType;
    }

    /**
     * On first availability the new texture is kept. On later calls the kept texture is put back
     * on the view (API 16 and up); on older APIs the old texture is released and the Surface is
     * rebuilt around the new one. In every case, message 11 then binds the surface on the worker
     * thread.
     */
    @Override
    public void onSurfaceTextureAvailable(SurfaceTexture surface, int width, int height) {
        Logger2.debugArgs(decrypt_string.decrypt(new int[]{10344, 7, 6, 59, 29, 26, 14, 9, 11, 13, 60, 13, 16, 28, 29, 26, 13, 41, 30, 9, 1, 4, 9, 10, 4, 13}), new Object[0]);
        if (surfaceTexture == null) {
            surfaceTexture = surface;
        } else {
            // Reusing the kept texture lets the existing Surface, which wraps it, stay bound to
            // the player.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                setSurfaceTexture(surfaceTexture);
            } else {
                surfaceTexture.release();
                surfaceTexture = surface;
                if (this.surface != null) {
                    this.surface.release();
                }
                this.surface = new Surface(surfaceTexture);
            }
        }
        handler.sendEmptyMessage(11);
    }

    @Override
    public void onSurfaceTextureSizeChanged(SurfaceTexture surface, int width, int height) {

    }

    /**
     * Clearing startRequested and surfaceReady stops playback from starting until a new surface is
     * bound. Returning false while a texture is kept tells TextureView not to release it, which
     * the reuse branch in onSurfaceTextureAvailable depends on.
     */
    @Override
    public boolean onSurfaceTextureDestroyed(SurfaceTexture surface) {
        Logger2.debugArgs(decrypt_string.decrypt(new int[]{3545, 182, 183, 138, 172, 171, 191, 184, 186, 188, 141, 188, 161, 173, 172, 171, 188, 157, 188, 170, 173, 171, 182, 160, 188, 189}), new Object[0]);
        startRequested.set(false);
        surfaceReady.set(false);
        return surfaceTexture == null;
    }

    /**
     * Called for each new frame; keeps the field pointing at the texture the view is drawing.
     */
    @Override
    public void onSurfaceTextureUpdated(SurfaceTexture surface) {
        surfaceTexture = surface;
    }

    /**
     * Marks the player prepared, stores the video size and asks for the target speed. PREPARED is
     * not an inactive state, so setSpeed queues message 17 here instead of deferring it again.
     */
    @Override
    public void onPrepared(MediaPlayer mp) {
        videoState = ADEventType.PREPARED;
        prepared.set(true);
        Logger2.debugArgs(decrypt_string.decrypt(new int[]{21470, 136, 183, 186, 187, 177, 254, 183, 173, 254, 174, 172, 187, 174, 191, 172, 187, 186, 240}), new Object[0]);
        setOverrideSize(mp.getVideoWidth(), mp.getVideoHeight());
        setSpeed(targetSpeed);
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (videoListener != null) {
                    videoListener.onVideoReady();
                }
            }
        });
        // seekTo goes through the queue, so seekInternal runs after videoState is already PREPARED
        // and hasActivePlayer accepts the seek.
        if (seekPending.get()) {
            Logger2.debugArgs(decrypt_string.decrypt(new int[]{15878, 86, 106, 103, 127, 99, 116, 38, 111, 117, 38, 118, 116, 99, 118, 103, 116, 99, 98, 38, 103, 104, 98, 38, 117, 99, 99, 109, 82, 105, 46, 47, 38, 113, 103, 117, 38, 101, 103, 106, 106, 99, 98, 40}), new Object[0]);
            seekTo(seekTargetPosition);
        }

        // This completes the start gate from the prepared side; bindSurface covers the case where
        // the surface arrives after preparation.
        if (startRequested.get() && surfaceReady.get()) {
            Logger2.debugArgs(decrypt_string.decrypt(new int[]{7480, 104, 84, 89, 65, 93, 74, 24, 81, 75, 24, 72, 74, 93, 72, 89, 74, 93, 92, 24, 89, 86, 92, 24, 72, 84, 89, 65, 16, 17, 24, 79, 89, 75, 24, 91, 89, 84, 84, 93, 92, 22}), new Object[0]);
            play();
        }

    }

    @Override
    public void onSeekComplete(MediaPlayer mp) {
        Logger2.debugArgs(decrypt_string.decrypt(new int[]{4707, 12, 13, 48, 6, 6, 8, 32, 12, 14, 19, 15, 6, 23, 6, 89, 67}) + mp.getCurrentPosition(), new Object[0]);
    }

    /**
     * The width and height arguments are not used; the size is read from the player. Layout is
     * requested on the main thread only once a nonzero size is stored, since setOverrideSize
     * ignores zeros.
     */
    @Override
    public void onVideoSizeChanged(MediaPlayer mp, int width, int height) {
        setOverrideSize(mp.getVideoWidth(), mp.getVideoHeight());
        if (videoWidth != 0 && videoHeight != 0) {
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    requestLayout();
                }
            });
        }
    }

    /**
     * Each public control only queues a message; handleMessage performs the work on the worker
     * thread in arrival order.
     */
    @Override
    public void pause() {
        handler.sendEmptyMessage(2);
    }

    /**
     * Message 15 sets pausedLock and then falls through into the plain pause handler.
     */
    @Override
    public void pauseAndLock() {
        handler.sendEmptyMessage(15);
    }

    /**
     * Message 16 clears pausedLock and then falls through into the play handler.
     */
    @Override
    public void unlockAndPlay() {
        handler.sendEmptyMessage(16);
    }

    @Override
    public void play() {
        handler.sendEmptyMessage(1);
    }

    /**
     * Stop path for message 3. It returns early in IDLE, PREPARED, STOPPED, COMPLETED or ERROR, or
     * when there is no player. Otherwise it moves to STOPPED, gives up audio focus and notifies
     * onVideoStop before deciding whether to move and pause the player.
     */
    private void pauseInternal(boolean fromUser, boolean startup) {
        if (videoState == ADEventType.IDLE) {
            Logger2.debugArgs(decrypt_string.decrypt(new int[]{44625, 34, 37, 62, 33, 121, 120, 113, 38, 48, 34, 113, 50, 48, 61, 61, 52, 53, 113, 51, 36, 37, 113, 39, 56, 53, 52, 62, 113, 56, 34, 113, 63, 62, 37, 113, 56, 63, 56, 37, 56, 48, 61, 56, 43, 52, 53, 127}), new Object[0]);
            return;
        }

        if (videoState == ADEventType.PREPARED) {
            Logger2.debugArgs(decrypt_string.decrypt(new int[]{16176, 67, 68, 95, 64, 24, 25, 16, 71, 81, 67, 16, 83, 81, 92, 92, 85, 84, 16, 82, 69, 68, 16, 70, 89, 84, 85, 95, 16, 89, 67, 16, 90, 69, 67, 68, 16, 64, 66, 85, 64, 81, 66, 85, 84, 28, 16, 94, 95, 68, 16, 64, 92, 81, 73, 89, 94, 87, 30}), new Object[0]);
            return;
        }

        if (videoState == ADEventType.STOPPED) {
            Logger2.debugArgs(decrypt_string.decrypt(new int[]{58361, 138, 141, 150, 137, 209, 208, 217, 142, 152, 138, 217, 154, 152, 149, 149, 156, 157, 217, 155, 140, 141, 217, 143, 144, 157, 156, 150, 217, 152, 149, 139, 156, 152, 157, 128, 217, 138, 141, 150, 137, 137, 156, 157, 215}), new Object[0]);
            return;
        }

        if (videoState == ADEventType.COMPLETED) {
            Logger2.debugArgs(decrypt_string.decrypt(new int[]{27817, 218, 221, 198, 217, 129, 128, 137, 222, 200, 218, 137, 202, 200, 197, 197, 204, 205, 137, 203, 220, 221, 137, 223, 192, 205, 204, 198, 137, 200, 197, 219, 204, 200, 205, 208, 137, 204, 199, 205, 204, 205, 135}), new Object[0]);
            return;
        }

        if (videoState == ADEventType.ERROR) {
            Logger2.debugArgs(decrypt_string.decrypt(new int[]{13334, 101, 98, 121, 102, 62, 63, 54, 97, 119, 101, 54, 117, 119, 122, 122, 115, 114, 54, 116, 99, 98, 54, 96, 127, 114, 115, 121, 54, 119, 122, 100, 115, 119, 114, 111, 54, 115, 120, 117, 121, 99, 120, 98, 115, 100, 115, 114, 54, 115, 100, 100, 121, 100, 56}), new Object[0]);
            return;
        }

        if (mediaPlayer == null) {
            Logger2.debugArgs(decrypt_string.decrypt(new int[]{44418, 241, 246, 237, 242, 170, 171, 162, 245, 227, 241, 162, 225, 227, 238, 238, 231, 230, 162, 224, 247, 246, 162, 207, 231, 230, 235, 227, 210, 238, 227, 251, 231, 240, 162, 235, 241, 162, 236, 247, 238, 238, 172}), new Object[0]);
            return;
        }

        videoState = ADEventType.STOPPED;
        abandonAudioFocus();
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (videoListener != null) {
                    videoListener.onVideoStop();
                }
            }
        });

        if (fromUser || mediaPlayer.isPlaying()) {
            // Example: a user stop with startup false on a 15000 ms clip seeks to 15000 and then
            // pauses; with startup true it rewinds to 0.
            mediaPlayer.seekTo(startup ? 0 : getDuration());
            mediaPlayer.pause();
            hideControls();
        }

        // Only a user stop clears pausedFromPlaying, so a later playVideo in STOPPED loads the
        // source again instead of resuming in place.
        if (fromUser) {
            pausedFromPlaying = false;
        }
    }

    @Override
    public void stop() {
        handler.sendEmptyMessage(3);
    }

    /**
     * The milliseconds travel in arg1 of message 10; seekInternal either seeks at once or stores
     * the target for onPrepared.
     */
    @Override
    public void seekTo(int miniSecond) {
        Message msg = Message.obtain();
        msg.what = 10;
        msg.arg1 = miniSecond;
        handler.sendMessage(msg);
    }

    /**
     * Loading happens on the worker thread through message 7, but the prefix check runs on the
     * caller's thread and only on the first call.
     */
    @Override
    public void setDataSource(String videoPath) {
        Message msg = Message.obtain();
        msg.what = 7;
        msg.obj = videoPath;
        handler.sendMessage(msg);
        if (sourceWithoutPrefix == null) {
            sourceWithoutPrefix = !videoPath.startsWith(decrypt_string.decrypt(new int[]{49019, 19, 15, 15, 11}));
        }
    }

    /**
     * Rejects speeds above maxSpeed, below 0 or equal to the speed already applied, then records
     * the target. While inactive, nothing is sent. Example: with maxSpeed 3 during playback,
     * setSpeed(2) stores 2 and queues message 17, while setSpeed(4) is ignored.
     */
    @Override
    public void setSpeed(float speed) {
        if (speed > maxSpeed
                || speed < 0
                || speed == currentSpeed) {
            return;
        }
        targetSpeed = speed;
        if (isInactive()) {
            return;
        }
        Message msg = Message.obtain();
        msg.what = 17;
        msg.obj = speed;
        handler.sendMessage(msg);
    }

    @Override
    public void mute() {
        handler.sendEmptyMessage(8);
    }

    @Override
    public void unmute() {
        handler.sendEmptyMessage(9);
    }

    /**
     * Message 4 releases the native player but keeps the URL and saved position, so
     * onAttachedToWindow can rebuild it.
     */
    @Override
    public void freePlayer() {
        handler.sendEmptyMessage(4);
    }

    /**
     * Rebuild path run by message 5 after a reattach. It gets a reset or new player with
     * listeners, queues a seek to the saved position, applies the mute state to the volume, then
     * sets the remembered URL and prepares it asynchronously. With no URL it only logs and leaves
     * the player IDLE.
     */
    private void startPlayback() {
        Logger2.debugArgs(hashCode() + decrypt_string.decrypt(new int[]{41331, 83, 1, 22, 58, 29, 26, 7}), new Object[0]);
        setupMediaPlayer();
        // The seek is queued ahead of the source being set. When it runs, the player is normally
        // still IDLE, so seekInternal stores it and onPrepared performs it.
        if (savedPosition > 0) {
            seekTo(savedPosition);
        }
        float volume = muted.get() ? 0f : 1f;
        mediaPlayer.setVolume(volume, volume);
        if (dataSourceUrl != null) {
            try {
                mediaPlayer.setDataSource(dataSourceUrl);
                dataSourceSet.set(true);
                prepareAsyncSafe();
            } catch (Exception e) {
                Logger2.error(e.getMessage(), e);
            }
        } else {
            Logger2.debug(hashCode() + decrypt_string.decrypt(new int[]{57761, 129, 211, 196, 232, 207, 200, 213, 129, 199, 192, 200, 205, 196, 197, 141, 129, 209, 192, 213, 201, 129, 200, 210, 129, 207, 212, 205, 205}));
        }
    }

    /**
     * Any Throwable from reset is swallowed so that the release which follows it still runs.
     */
    private void resetPlayer() {
        try {
            mediaPlayer.reset();
        } catch (Throwable t) {
            Logger2.error(t.getMessage(), t);
        }
    }

    /**
     * Needs both a texture and a player. The Surface is created once and reused for later players,
     * so a player rebuilt after reattach draws into the same texture.
     */
    private void bindSurface() {
        if (surfaceTexture == null) {
            Logger2.debugArgs(decrypt_string.decrypt(new int[]{26380, 95, 121, 126, 106, 109, 111, 105, 88, 105, 116, 120, 121, 126, 105, 44, 101, 127, 44, 98, 99, 120, 44, 109, 122, 109, 101, 96, 109, 110, 96, 105, 32, 44, 111, 109, 98, 43, 120, 44, 99, 124, 105, 98, 44, 122, 101, 104, 105, 99, 34}), new Object[0]);
            return;
        }
        if (mediaPlayer == null) {
            Logger2.debugArgs(decrypt_string.decrypt(new int[]{35634, 127, 87, 86, 91, 83, 98, 94, 83, 75, 87, 64, 18, 91, 65, 18, 92, 71, 94, 94, 30, 18, 81, 83, 92, 21, 70, 18, 93, 66, 87, 92, 18, 68, 91, 86, 87, 93, 28}), new Object[0]);
            return;
        }
        if (surface == null) {
            surface = new Surface(surfaceTexture);
        }
        mediaPlayer.setSurface(surface);
        surfaceReady.set(true);
        // Completes the start gate from the surface side when preparation and a start request came
        // first.
        if (dataSourceSet.get() && startRequested.get() && prepared.get()) {
            Logger2.debugArgs(decrypt_string.decrypt(new int[]{26517, 198, 224, 231, 243, 244, 246, 240, 193, 240, 237, 225, 224, 231, 240, 181, 252, 230, 181, 244, 227, 244, 252, 249, 244, 247, 249, 240, 181, 244, 251, 241, 181, 229, 249, 244, 236, 189, 188, 181, 226, 244, 230, 181, 246, 244, 249, 249, 240, 241, 187}), new Object[0]);
            play();
        }
    }

    /**
     * States in which setSpeed only records the target and setPlaybackSpeed does nothing.
     */
    boolean isInactive() {
        return videoState == ADEventType.IDLE || videoState == ADEventType.COMPLETED
                || videoState == ADEventType.ERROR || videoState == ADEventType.PAUSED;
    }

    /**
     * Run first by message 6 and again by startPlayback. It fetches the audio manager used for
     * focus calls and registers this view for every player callback.
     */
    private void setupMediaPlayer() {
        resetMediaPlayer();
        audioManager = (AudioManager) getContext().getSystemService(decrypt_string.decrypt(new int[]{21967, 174, 186, 171, 166, 160}));
        mediaPlayer.setOnPreparedListener(this);
        mediaPlayer.setOnCompletionListener(this);
        mediaPlayer.setOnErrorListener(this);
        mediaPlayer.setOnSeekCompleteListener(this);
        mediaPlayer.setOnVideoSizeChangedListener(this);
        mediaPlayer.setOnInfoListener(this);
    }

    /**
     * Pause handler for messages 2 and 15. It returns early in IDLE, PREPARED, PAUSED, STOPPED or
     * COMPLETED, or when there is no player.
     */
    private void pauseVideo() {
        if (videoState == ADEventType.IDLE) {
            Logger2.debugArgs(decrypt_string.decrypt(new int[]{48028, 236, 253, 233, 239, 249, 180, 181, 188, 235, 253, 239, 188, 255, 253, 240, 240, 249, 248, 188, 254, 233, 232, 188, 234, 245, 248, 249, 243, 188, 245, 239, 188, 242, 243, 232, 188, 245, 242, 245, 232, 245, 253, 240, 245, 230, 249, 248, 178}), new Object[0]);
            return;
        }

        if (videoState == ADEventType.PREPARED) {
            Logger2.debugArgs(decrypt_string.decrypt(new int[]{57857, 113, 96, 116, 114, 100, 41, 40, 33, 118, 96, 114, 33, 98, 96, 109, 109, 100, 101, 33, 99, 116, 117, 33, 119, 104, 101, 100, 110, 33, 104, 114, 33, 107, 116, 114, 117, 33, 113, 115, 100, 113, 96, 115, 100, 101, 45, 33, 111, 110, 117, 33, 113, 109, 96, 120, 104, 111, 102, 47}), new Object[0]);
            return;
        }

        if (videoState == ADEventType.PAUSED) {
            Logger2.debugArgs(decrypt_string.decrypt(new int[]{16244, 4, 21, 1, 7, 17, 92, 93, 84, 3, 21, 7, 84, 23, 21, 24, 24, 17, 16, 84, 22, 1, 0, 84, 2, 29, 16, 17, 27, 84, 21, 24, 6, 17, 21, 16, 13, 84, 4, 21, 1, 7, 17, 16, 90}), new Object[0]);
            return;
        }

        if (videoState == ADEventType.STOPPED) {
            Logger2.debugArgs(decrypt_string.decrypt(new int[]{17229, 61, 44, 56, 62, 40, 101, 100, 109, 58, 44, 62, 109, 46, 44, 33, 33, 40, 41, 109, 47, 56, 57, 109, 59, 36, 41, 40, 34, 109, 44, 33, 63, 40, 44, 41, 52, 109, 62, 57, 34, 61, 61, 40, 41, 99}), new Object[0]);
            return;
        }

        if (videoState == ADEventType.COMPLETED) {
            Logger2.debugArgs(decrypt_string.decrypt(new int[]{59248, 0, 17, 5, 3, 21, 88, 89, 80, 7, 17, 3, 80, 19, 17, 28, 28, 21, 20, 80, 18, 5, 4, 80, 6, 25, 20, 21, 31, 80, 17, 28, 2, 21, 17, 20, 9, 80, 21, 30, 20, 21, 20, 94}), new Object[0]);
            return;
        }

        if (mediaPlayer == null) {
            Logger2.debugArgs(decrypt_string.decrypt(new int[]{52872, 248, 233, 253, 251, 237, 160, 161, 168, 255, 233, 251, 168, 235, 233, 228, 228, 237, 236, 168, 234, 253, 252, 168, 197, 237, 236, 225, 233, 216, 228, 233, 241, 237, 250, 168, 225, 251, 168, 230, 253, 228, 228, 166}), new Object[0]);
            return;
        }

        // pausedFromPlaying is set only if the player was really running, which later decides
        // between resuming in place and loading the source again.
        videoState = ADEventType.PAUSED;
        if (mediaPlayer.isPlaying()) {
            pausedFromPlaying = true;
            mediaPlayer.pause();
        }

        // Captured after pausing so getSavedPosition returns the point where the video stopped.
        pausedPosition = getCurrentPosition();
        abandonAudioFocus();
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (videoListener != null) {
                    videoListener.onVideoPause();
                }
            }
        });
    }

    /**
     * The checks run in order: pause lock, data source, prepared, surface, already playing, player
     * present.
     */
    private void playVideo() {
        if (pausedLock) {
            Logger2.debugArgs(decrypt_string.decrypt(new int[]{3933, 45, 49, 60, 36, 117, 116, 125, 42, 60, 46, 125, 62, 60, 49, 49, 56, 57, 125, 63, 40, 41, 125, 43, 52, 57, 56, 50, 125, 52, 46, 125, 49, 50, 62, 54, 56, 57, 115}), new Object[0]);
            return;
        }

        if (!dataSourceSet.get()) {
            Logger2.debugArgs(decrypt_string.decrypt(new int[]{64663, 231, 251, 246, 238, 191, 190, 183, 224, 246, 228, 183, 244, 246, 251, 251, 242, 243, 183, 245, 226, 227, 183, 225, 254, 243, 242, 248, 183, 243, 246, 227, 246, 183, 228, 248, 226, 229, 244, 242, 183, 224, 246, 228, 183, 249, 248, 227, 183, 228, 242, 227, 185}), new Object[0]);
            return;
        }
        // Set before the prepared and surface checks, so a play that arrives too early is
        // remembered and replayed by onPrepared or bindSurface.
        startRequested.set(true);
        if (!prepared.get()) {
            Logger2.debugArgs(decrypt_string.decrypt(new int[]{3267, 179, 175, 162, 186, 235, 234, 227, 180, 162, 176, 227, 160, 162, 175, 175, 166, 167, 227, 161, 182, 183, 227, 181, 170, 167, 166, 172, 227, 170, 176, 227, 173, 172, 183, 227, 179, 177, 166, 179, 162, 177, 166, 167, 227, 186, 166, 183, 239, 227, 180, 162, 170, 183, 170, 173, 164, 237}), new Object[0]);
            return;
        }
        if (!surfaceReady.get()) {
            Logger2.debugArgs(decrypt_string.decrypt(new int[]{43253, 133, 153, 148, 140, 221, 220, 213, 130, 148, 134, 213, 150, 148, 153, 153, 144, 145, 213, 151, 128, 129, 213, 166, 128, 135, 147, 148, 150, 144, 161, 144, 141, 129, 128, 135, 144, 213, 156, 134, 213, 155, 154, 129, 213, 148, 131, 148, 156, 153, 148, 151, 153, 144, 213, 140, 144, 129, 217, 213, 130, 148, 156, 129, 156, 155, 146, 219}), new Object[0]);
            return;
        }
        if (videoState == ADEventType.PLAYING) {
            Logger2.debugArgs(decrypt_string.decrypt(new int[]{25465, 9, 21, 24, 0, 81, 80, 89, 14, 24, 10, 89, 26, 24, 21, 21, 28, 29, 89, 27, 12, 13, 89, 15, 16, 29, 28, 22, 89, 16, 10, 89, 24, 21, 11, 28, 24, 29, 0, 89, 9, 21, 24, 0, 16, 23, 30, 87}), new Object[0]);
            return;
        }
        if (mediaPlayer == null) {
            Logger2.debugArgs(decrypt_string.decrypt(new int[]{2393, 41, 53, 56, 32, 113, 112, 121, 46, 56, 42, 121, 58, 56, 53, 53, 60, 61, 121, 59, 44, 45, 121, 20, 60, 61, 48, 56, 9, 53, 56, 32, 60, 43, 121, 48, 42, 121, 55, 44, 53, 53, 119}), new Object[0]);
            return;
        }
        // From PAUSED, or after an in-place pause, the same player resumes and the progress loop
        // restarts. From COMPLETED or STOPPED without an in-place pause, dataSourceUrl is loaded
        // again, and its preparation leads back here through onPrepared.
        if (pausedFromPlaying || videoState == ADEventType.PAUSED || videoState == ADEventType.COMPLETED || videoState == ADEventType.STOPPED) {
            if (pausedFromPlaying || videoState == ADEventType.PAUSED) {
                Logger2.debugArgs(decrypt_string.decrypt(new int[]{143, 255, 227, 238, 246, 167, 166, 175, 248, 238, 252, 175, 236, 238, 227, 227, 234, 235, 175, 237, 250, 251, 175, 249, 230, 235, 234, 224, 175, 230, 252, 175, 255, 238, 250, 252, 234, 235, 163, 175, 253, 234, 252, 250, 226, 230, 225, 232, 161}), new Object[0]);
                videoState = ADEventType.PLAYING;
                pausedFromPlaying = false;
                mediaPlayer.start();
                scheduleProgressUpdate();
                requestAudioFocus();
                pausedPosition = getCurrentPosition();
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (videoListener != null) {
                            videoListener.onVideoResume();
                        }
                    }
                });
                setSpeed(targetSpeed);
            } else {
                Logger2.debugArgs(decrypt_string.decrypt(new int[]{11469, 189, 161, 172, 180, 229, 228, 237, 186, 172, 190, 237, 174, 172, 161, 161, 168, 169, 237, 175, 184, 185, 237, 187, 164, 169, 168, 162, 237, 172, 161, 191, 168, 172, 169, 180, 237, 168, 163, 169, 168, 169, 226, 190, 185, 162, 189, 189, 168, 169, 225, 237, 190, 185, 172, 191, 185, 164, 163, 170, 237, 162, 187, 168, 191, 227}), new Object[0]);
                setDataSourceInternal(dataSourceUrl);
                // Set again because setDataSourceInternal reset the player, which cleared
                // startRequested; without it onPrepared would not start the reloaded source.
                startRequested.set(true);
            }
            return;
        }
        // First start after preparation. The state becomes PLAYING before requestAudioFocus
        // because that method only asks for focus in PLAYING.
        videoState = ADEventType.PLAYING;
        requestAudioFocus();
        mediaPlayer.start();
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (videoListener != null) {
                    videoListener.onVideoStart();
                    // The volume is set only when a listener exists, after onVideoStart. The
                    // player and ERROR state are checked again because this runs later on the main
                    // thread, by which time either may have changed.
                    float volume = muted.get() ? 0 : 0.8f;
                    if (mediaPlayer == null || videoState == ADEventType.ERROR) {
                        return;
                    }
                    try {
                        mediaPlayer.setVolume(volume, volume);
                    } catch (Exception e) {
                        Logger2.error(decrypt_string.decrypt(new int[]{46775, 250, 210, 211, 222, 214, 231, 219, 214, 206, 210, 197, 151, 196, 210, 195, 225, 216, 219, 194, 218, 210}), e);
                    }
                }
            }
        });
        setSpeed(targetSpeed);
    }

    /**
     * The control bar is a view, so show and hide are posted to the main handler rather than run
     * on the worker thread.
     */
    private void hideControls() {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (controlBar != null) {
                    controlBar.hide();
                }
            }
        });
    }

    private void showControls() {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (controlBar != null) {
                    controlBar.show();
                }
            }
        });
    }


    /**
     * When the path contains one encoded marker, an encoded substring is replaced with this view's
     * hashCode as text. The player is then reset, the source is set and preparation starts. The
     * path is kept in dataSourceUrl only if setDataSource succeeds; a failure moves to ERROR and
     * reports code 5003.
     */
    private void setDataSourceInternal(String videoPath) {
        if (!TextUtils.isEmpty(videoPath)) {
            if (videoPath.contains(decrypt_string.decrypt(new int[]{54929, 160, 163, 166, 191, 161, 191, 161, 191, 160}))) {
                String replacement = String.valueOf(this.hashCode());
                videoPath = videoPath.replace(decrypt_string.decrypt(new int[]{1875, 98, 97, 96, 103, 102, 102, 101, 100}), replacement);
            }
        }
        // Reset clears the start gate and cached duration, so nothing from the previous source
        // carries over to this one.
        resetMediaPlayer();
        try {
            mediaPlayer.setDataSource(videoPath);
            dataSourceSet.set(true);
            dataSourceUrl = videoPath;
            prepareAsyncSafe();
        } catch (final Exception e) {
            Logger2.debugArgs(e.getMessage(), new Object[0]);
            videoState = ADEventType.ERROR;
            mainHandler.post(new Runnable() {

                @Override
                public void run() {
                    if (videoListener != null) {
                        videoListener.onVideoError(5003, e);
                    }
                }
            });
        }
    }

    /**
     * At this point videoState is IDLE with dataSourceSet true, which isReadyToPlay accepts, so
     * the progress loop begins during preparation. The three caught exception types are only
     * logged, and the state is left unchanged.
     */
    private void prepareAsyncSafe() {
        try {
            if (mediaPlayer != null) {
                mediaPlayer.prepareAsync();
                scheduleProgressUpdate();
            }
        } catch (IllegalArgumentException e) {
            Logger2.debugArgs(e.getMessage(), new Object[0]);
        } catch (SecurityException e) {
            Logger2.debugArgs(e.getMessage(), new Object[0]);
        } catch (IllegalStateException e) {
            Logger2.debugArgs(e.getMessage(), new Object[0]);
        }
    }

    /**
     * Reuses the current player through reset and creates a new one only if reset throws. The gate
     * flags, pending seek, duration and state are then cleared for the next source.
     */
    private void resetMediaPlayer() {
        prepared.set(false);
        if (mediaPlayer == null) {
            mediaPlayer = new MediaPlayer();
        } else {
            try {
                mediaPlayer.reset();
            } catch (Throwable e) {
                mediaPlayer = new MediaPlayer();
            }
        }
        startRequested.set(false);
        seekPending.set(false);
        duration = 0;
        seekTargetPosition = 0;
        videoState = ADEventType.IDLE;
    }

    /**
     * Decides whether the progress loop continues: PLAYING, PREPARED, or IDLE while a source is
     * being prepared. PAUSED, STOPPED and COMPLETED stop the loop until something schedules it
     * again.
     */
    private boolean isReadyToPlay() {
        return mediaPlayer != null && (videoState == ADEventType.PLAYING || videoState == ADEventType.PREPARED || (videoState == ADEventType.IDLE && dataSourceSet.get()));
    }

    /**
     * Guard used before querying the player. It excludes IDLE and ERROR, the states in which
     * MediaPlayer getters such as getDuration are not valid.
     */
    private boolean hasActivePlayer() {
        return mediaPlayer != null && videoState != ADEventType.ERROR && videoState != ADEventType.IDLE;
    }

    /**
     * Transient focus on the music stream, requested only while sound is on and playback is
     * running; no focus-change listener is passed.
     */
    private void requestAudioFocus() {
        if (!muted.get() && videoState == ADEventType.PLAYING && audioManager != null) {
            audioManager.requestAudioFocus(null, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN_TRANSIENT);
        }
    }

    private void abandonAudioFocus() {
        if (audioManager != null) {
            audioManager.abandonAudioFocus(null);
        }
    }

    /**
     * PlaybackParams exist only from API 23. The change is also skipped without a player, while
     * inactive or when the speed is already applied.
     */
    @TargetApi(Build.VERSION_CODES.M)
    private void setPlaybackSpeed(float speed) {
        try {
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M
                    || mediaPlayer == null
                    || isInactive()
                    || currentSpeed == speed) {
                return;
            }
            Logger2.debugArgs(decrypt_string.decrypt(new int[]{53021, 78, 120, 105, 61, 110, 109, 120, 120, 121, 61, 114, 115, 51}), new Object[0]);
            PlaybackParams params = mediaPlayer.getPlaybackParams();
            params.setSpeed(speed);
            mediaPlayer.setPlaybackParams(params);
            // Updated only after setPlaybackParams succeeds, so a failed change does not block a
            // later setSpeed with the same value.
            currentSpeed = speed;
        } catch (Exception e) {
            Logger2.error(decrypt_string.decrypt(new int[]{57080, 181, 157, 156, 145, 153, 168, 148, 153, 129, 157, 138, 216, 139, 157, 140, 216, 139, 136, 157, 157, 156, 216, 151, 150, 216, 157, 138, 138, 151, 138}), e);
        }
    }

    @Override
    public ADEventType getVideoState() {
        return videoState;
    }

    /**
     * Returns 0, and tries again on the next call, until an active player has been prepared; after
     * that the first nonzero value stays cached.
     */
    @Override
    public int getDuration() {
        if (duration == 0) {
            try {
                if (hasActivePlayer() && prepared.get()) {
                    duration = mediaPlayer.getDuration();
                }
            } catch (Exception e) {
                Logger2.error(decrypt_string.decrypt(new int[]{48105, 164, 140, 141, 128, 136, 185, 133, 136, 144, 140, 155, 201, 138, 136, 135, 201, 135, 134, 157, 201, 142, 140, 157, 201, 173, 156, 155, 136, 157, 128, 134, 135}), e);
            }
        }
        return duration;
    }

    /**
     * Any Throwable from the player is logged and turned into false.
     */
    @Override
    public boolean isPlaying() {
        try {
            return hasActivePlayer() && mediaPlayer != null && mediaPlayer.isPlaying();
        } catch (Throwable e) {
            Logger2.error(decrypt_string.decrypt(new int[]{23786, 167, 143, 142, 131, 139, 186, 134, 139, 147, 143, 152, 202, 131, 153, 186, 134, 139, 147, 131, 132, 141}), e);
        }
        return false;
    }

    @Override
    public int getPlayerVersion() {
        return 0;
    }

    @Override
    public String getDataSourceUrl() {
        return dataSourceUrl;
    }

    /**
     * Once COMPLETED, the full duration is returned instead of the player's position; without an
     * active player, or if the player throws, the result is 0.
     */
    @Override
    public int getCurrentPosition() {
        try {
            if (hasActivePlayer()) {
                return videoState == ADEventType.COMPLETED ? getDuration() : mediaPlayer.getCurrentPosition();
            }
        } catch (Exception e) {
            Logger2.error(decrypt_string.decrypt(new int[]{20239, 66, 106, 107, 102, 110, 95, 99, 110, 118, 106, 125, 47, 104, 106, 123, 47, 108, 122, 125, 125, 106, 97, 123, 47, 127, 96, 124, 102, 123, 102, 96, 97, 47, 106, 125, 125, 96, 125}), e);
        }
        return 0;
    }

    /**
     * Buffering changes arrive from the player callback and are posted so that listeners always
     * hear them on the main handler's thread.
     */
    private void notifyBufferingStart() {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (videoListener != null) {
                    videoListener.onBufferingStart();
                }
            }
        });
    }

    private void notifyBufferingEnd() {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (videoListener != null) {
                    videoListener.onBufferingEnd();
                }
            }
        });
    }

    /**
     * On an active player the seek happens at once and any pending seek is cleared. Otherwise, or
     * if seekTo throws, the target is stored. Example: seekTo(5000) before preparation leaves
     * seekPending true and seekTargetPosition 5000 for onPrepared.
     */
    private void seekInternal(int miniSecond) {
        try {
            if (hasActivePlayer()) {
                mediaPlayer.seekTo(miniSecond);
                seekPending.set(false);
                seekTargetPosition = 0;
                return;
            }
        } catch (Exception e) {
            Logger2.error(decrypt_string.decrypt(new int[]{35400, 5, 45, 44, 33, 41, 24, 36, 41, 49, 45, 58, 104, 43, 41, 38, 104, 38, 39, 60, 104, 59, 45, 45, 35}), e);
        }
        seekPending.set(true);
        seekTargetPosition = miniSecond;
    }

    /**
     * Non-positive sizes are ignored, so a zero size reported before the video is known never
     * overwrites a real one.
     */
    @Override
    public void setOverrideSize(int width, int height) {
        if (width <= 0 || height <= 0) {
            return;
        }
        layoutCalculator.setVideoSize(width, height);
        videoWidth = width;
        videoHeight = height;
        // 尺寸变化时通知控制条
        if (controlBar != null
                && controlBar instanceof com.qq.e.comm.plugin.gdtnativead.view.NativeMediaController
                && (width != notifiedWidth || height != notifiedHeight)) {
            notifiedWidth = width;
            notifiedHeight = height;
            com.qq.e.comm.plugin.gdtnativead.view.NativeMediaController l = (com.qq.e.comm.plugin.gdtnativead.view.NativeMediaController) controlBar;
            l.setVideoSize(width, height);
        }
    }

    @Override
    @Deprecated
    public void setFallbackSize(int width, int height) {
        overrideWidth = width;
        overrideHeight = height;
    }

    /**
     * A null reporter is ignored, so this call cannot unbind an existing reporter.
     */
    @Override
    public void bindAdData(PlaybackListener reporter) {
        if (reporter == null) {
            return;
        }
        this.reporter = reporter;
    }

    /**
     * The instanceof check makes sure the listener is wrapped in a ReportingVideoListener only
     * once, even if ad data is bound twice.
     */
    @Override
    public void bindAdData(AdInfo2 adInfo) {
        if (adInfo == null) {
            return;
        }
        this.adData = adInfo;
        reportEnabled.set(adInfo.isVideoReportEnabled());
        if (!(videoListener instanceof ReportingVideoListener)) {
            videoListener = new ReportingVideoListener(this, videoListener, adInfo);
        }
    }

    /**
     * With ad data bound, every new listener is wrapped. Otherwise it is stored as given.
     */
    @Override
    public void setVideoListener(VideoListener listener) {
        AdInfo2 adInfo = adData;
        if (adInfo == null) {
            videoListener = listener;
        } else {
            videoListener = new ReportingVideoListener(this, listener, adInfo);
        }
        // The last known buffering state is replayed, so a listener set during buffering still
        // receives the matching start or end.
        if (listener != null) {
            // 补发当前的缓冲状态
            Boolean isBuffering = buffering;
            if (isBuffering != null) {
                if (isBuffering) {
                    notifyBufferingStart();
                } else {
                    notifyBufferingEnd();
                }
            }
        }
    }

    /**
     * Releases the native player but keeps dataSourceUrl, savedPosition, the Surface and the
     * worker thread. Clearing dataSourceSet makes playVideo refuse to act until startPlayback sets
     * the source again.
     */
    private void releaseForReattach() {
        if (mediaPlayer != null) {
            resetPlayer();
            mediaPlayer.release();
            mediaPlayer = null;
            videoState = ADEventType.IDLE;
            resumeOnAttach.set(true);
            dataSourceSet.set(false);
        }
    }

    /**
     * Final teardown run by message 12. The listener is notified directly on the worker thread,
     * not posted, and this view is removed from the MediatedAdUnit instance that
     * onDetachedFromWindow adds it to.
     */
    private void releaseInternal() {
        if (videoListener != null) {
            videoListener.onVideoRelease();
        }
        MediatedAdUnit.getInstance().remove(VideoTextureView.this);
        // The position is read before release because getCurrentPosition needs a live player. The
        // report is sent at most once, and only if playback got past 0.
        int position = getCurrentPosition();
        if (reportEnabled.get() && position > 0) {
            if (!AdParamBuilder.getInstance().isReported()) {
                AdParamBuilder.getInstance().report();
            }
        }
        // Nulling surfaceTexture makes onSurfaceTextureDestroyed return true afterwards, so
        // TextureView releases the texture itself.
        if (mediaPlayer != null) {
            resetPlayer();
            mediaPlayer.release();
            mediaPlayer = null;
            videoState = ADEventType.IDLE;
            surfaceTexture = null;
        }
        // Quitting the looper discards any messages still queued, so commands sent after free are
        // never handled.
        quitHandlerThread();
    }

    /**
     * Runs on detach. It stores the position that startPlayback later seeks back to, and sends the
     * one-time report if playback had progressed.
     */
    private void savePosition() {
        savedPosition = getCurrentPosition();
        if (reportEnabled.get() && savedPosition > 0) {
            if (!AdParamBuilder.getInstance().isReported()) {
                AdParamBuilder.getInstance().report();
            }
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        return super.dispatchTouchEvent(event);
    }

    @Override
    public int getViewHeight() {
        return getHeight();
    }

    @Override
    public int getViewWidth() {
        return getWidth();
    }

    /**
     * Synchronized because it can be reached from the worker thread through releaseInternal and
     * from finalize; the null check makes a second call do nothing.
     */
    private void quitHandlerThread() {
        synchronized (this) {
            if (handlerThread != null) {
                handlerThread.quit();
                handlerThread = null;
            }
        }
    }

    /**
     * Returns the position recorded at the last pause or resume, reading the current one only if
     * nothing has been recorded yet.
     */
    @Override
    public int getSavedPosition() {
        if (pausedPosition < 0) {
            pausedPosition = getCurrentPosition();
        }
        return pausedPosition;
    }

    @Override
    public VideoListener getVideoListener() {
        return videoListener;
    }

    /**
     * The state check means repeated completion callbacks report and notify only once until the
     * state changes again.
     */
    @Override
    public void onCompletion(MediaPlayer mp) {
        if (videoState != ADEventType.COMPLETED) {
            videoState = ADEventType.COMPLETED;
            Logger2.debugArgs(decrypt_string.decrypt(new int[]{60697, 79, 112, 125, 124, 118, 57, 112, 106, 57, 124, 119, 125, 124, 125, 55}), new Object[0]);
            if (reportEnabled.get()) {
                AdParamBuilder.getInstance().report();
            }
            abandonAudioFocus();
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    if (videoListener != null) {
                        videoListener.onVideoComplete();
                    }
                }
            });
        }

    }

    /**
     * 附加到窗口时，若播放器此前已被释放则重新创建。
     */
    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        Logger2.debugArgs(hashCode() + decrypt_string.decrypt(new int[]{33552, 48, 113, 100, 100, 113, 115, 120, 117, 116}), new Object[0]);
        MediatedAdUnit.getInstance().remove(this);
        // Message 5 runs startPlayback. The flag is cleared so that a later attach, without
        // another freePlayer, does nothing.
        if (resumeOnAttach.get()) {
            handler.sendEmptyMessage(5);
            resumeOnAttach.set(false);
        }
    }

    /**
     * 从窗口移除时保存播放进度。
     */
    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        Logger2.debugArgs(hashCode() + decrypt_string.decrypt(new int[]{15251, 179, 247, 246, 231, 242, 240, 251}), new Object[0]);
        // The position is saved in queue order on the worker thread. The view is handed to
        // MediatedAdUnit only while it still holds a player, and onAttachedToWindow takes it back.
        handler.sendEmptyMessage(13);
        if (mediaPlayer != null) {
            MediatedAdUnit.getInstance().add(this);
        }
    }

    /**
     * 出错时分发错误类型与额外错误码给监听方。
     */
    @Override
    public boolean onError(final MediaPlayer mp, final int what, final int extra) {
        // For errors after completion, the static config decides once whether they are silently
        // swallowed. If not, they are reported through VideoErrorReporter and then handled like
        // any other error.
        if (videoState == ADEventType.COMPLETED && adData != null) {
            if (errorHandled == null) {
                ResponseWrapper w = adData.getResponseWrapper();
                errorHandled = com.qq.e.comm.plugin.settings.ConfigCache.getInt2(decrypt_string.decrypt(new int[]{40196,114,109,97,101,103}), decrypt_string.decrypt(new int[]{27231}), 0, w) == 1;
            }
            if (errorHandled) {
                return true;
            }
            VideoErrorReporter.report(adData);
        }
        if (reportEnabled.get()) {
            AdParamBuilder.getInstance().reportError(what);
        }
        // Only the first error moves to ERROR, gives up focus and reaches the listener; the extra
        // code is carried as the Exception's message text.
        if (videoState != ADEventType.ERROR) {
            videoState = ADEventType.ERROR;
            GDTLogger.e(decrypt_string.decrypt(new int[]{65498, 95772, 91979, 105335, 105188, 92867, 95285, 65750, 92867, 95285, 110651, 106421, 65728, 246, 250, 173, 178, 187, 174, 250, 231, 250}) + what + decrypt_string.decrypt(new int[]{38258, 94, 82, 23, 10, 6, 0, 19, 82, 79, 82}) + extra);
            abandonAudioFocus();
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    if (videoListener != null) {
                        videoListener.onVideoError(what, new Exception(extra + decrypt_string.decrypt(new int[]{34176})));
                    }
                }
            });
        }
        // Returning true tells MediaPlayer the error was handled, so onCompletion is not called
        // because of it.
        return true;
    }

    /**
     * 根据视频实际尺寸和测量模式动态调整View尺寸，兼容多种拉伸策略。
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // getDefaultSize gives the video dimension under UNSPECIFIED and the offered size under
        // AT_MOST or EXACTLY.
        int width = getDefaultSize(videoWidth, widthMeasureSpec);
        int height = getDefaultSize(videoHeight, heightMeasureSpec);
        if (videoWidth > 0 && videoHeight > 0) {
            int widthMode = MeasureSpec.getMode(widthMeasureSpec);
            int widthSize = MeasureSpec.getSize(widthMeasureSpec);
            int heightMode = MeasureSpec.getMode(heightMeasureSpec);
            int heightSize = MeasureSpec.getSize(heightMeasureSpec);
            // Example: a 1280x720 video offered 1080x1920 takes the else branch, so widthSize
            // becomes 1280*1920/720 = 3413 and height 1920. On a 1080x1920 screen, 3413 exceeds
            // the screen height, so width stays the screen width 1080.
            if (scaleMode == ScaleMode.FIT_SCREEN && (widthSize != 0 || heightSize != 0)) {
                if (videoHeight * widthSize >= videoWidth * heightSize && widthSize != 0) {
                    if (videoHeight * widthSize > videoWidth * heightSize || heightSize == 0) {
                        height = videoHeight * widthSize / videoWidth;
                    } else {
                        height = heightSize;
                    }
                } else {
                    widthSize = videoWidth * heightSize / videoHeight;
                    height = heightSize;
                }
                width = DensityUtil2.getScreenWidth(getContext());
                int screenHeight = DensityUtil2.getScreenHeight(getContext());
                if (widthSize <= screenHeight) {
                    width = widthSize;
                }
                if (height != heightSize && height > screenHeight) {
                    height = screenHeight;
                }
            } else if (scaleMode == ScaleMode.CENTER_CROP) {
                float factorWidth = 1.0F * width / videoWidth;
                float factorHeight = 1.0F * height / videoHeight;
                float factor = Math.max(factorWidth, factorHeight);
                int px = width / 2;
                int py = height / 2;
                Matrix originalMatrix = new Matrix(getMatrix());
                factorWidth = factor / factorWidth;
                factorHeight = factor / factorHeight;
                originalMatrix.setScale(factorWidth, factorHeight, px, py);
                setTransform(originalMatrix);
            } else {
                Pair<Integer, Integer> size = layoutCalculator.measure(widthMode, heightMode, widthSize, heightSize);
                width = size.first;
                height = size.second;
            }
        } else if (overrideWidth > 0 && overrideHeight > 0) {
            width = MeasureSpec.getSize(widthMeasureSpec);
            height = MeasureSpec.getSize(heightMeasureSpec);
            if (overrideHeight * width < overrideWidth * height || height == 0) {
                height = overrideHeight * width / overrideWidth;
            } else if (overrideHeight * width > overrideWidth * height || width == 0) {
                width = overrideWidth * height / overrideHeight;
            }
        }
        setMeasuredDimension(width, height);
    }

    /**
     * The reporter is told first, on the caller's thread, with the prefix flag as 1, 0, or -1 if
     * no source was ever set; the teardown itself is then queued.
     */
    @Override
    public void free() {
        if (reporter != null) {
            reporter.onFree(sourceWithoutPrefix == null ? -1 : (sourceWithoutPrefix ? 1 : 0), PlayerTypeUtil.toReportValue(playerType));
        }
        Logger2.debugArgs(hashCode() + decrypt_string.decrypt(new int[]{31653, 133, 195, 215, 192, 192}), new Object[0]);
        handler.sendEmptyMessage(12);
    }

    /**
     * Dispatches the numbered commands on the worker thread. Cases 16 and 15 have no break on
     * purpose and fall into play and pause after changing the lock.
     */
    @Override
    public boolean handleMessage(Message msg) {
        switch (msg.what) {
            case 6:
                setupMediaPlayer();
                break;
            case 16:
                // 解锁后继续执行播放
                this.pausedLock = false;
            case 1:
                playVideo();
                break;
            case 15:
                // 加锁后继续执行暂停
                this.pausedLock = true;
            case 2:
                pauseVideo();
                break;
            case 3:
                pauseInternal(msg.arg1 == 1, msg.arg2 == 1);
                break;
            case 5:
                startPlayback();
                break;
            case 4:
                releaseForReattach();
                break;
            case 7:
                setDataSourceInternal(String.valueOf(msg.obj));
                break;
            case 10:
                seekInternal(msg.arg1);
                break;
            case 8:
                muteInternal();
                break;
            case 9:
                unmuteInternal();
                break;
            case 11:
                bindSurface();
                break;
            case 13:
                savePosition();
                break;
            case 12:
                releaseInternal();
                break;
            case 17:
                setPlaybackSpeed((Float) msg.obj);
                break;
            // 14 is the progress tick that scheduleProgressUpdate queues every 500 ms.
            case 14:
                reportProgress();
                break;
            default:
                break;
        }
        return false;
    }

    /**
     * Does nothing without a player, in ERROR or when already muted; muting also gives up audio
     * focus.
     */
    private void muteInternal() {
        try {
            if(mediaPlayer != null){
                if (videoState == ADEventType.ERROR) {
                    return;
                }
                if (muted.get()) {
                    return;
                }
                Logger2.debugArgs(decrypt_string.decrypt(new int[]{12849, 98, 84, 69, 17, 71, 94, 93, 68, 92, 84, 17, 94, 87, 87, 31}), new Object[0]);
                mediaPlayer.setVolume(0, 0);
                muted.set(true);
                abandonAudioFocus();
            }
        } catch (Exception e) {
            Logger2.error(decrypt_string.decrypt(new int[]{3371, 102, 78, 79, 66, 74, 123, 71, 74, 82, 78, 89, 11, 88, 78, 95, 11, 93, 68, 71, 94, 70, 78, 11, 68, 77, 77, 11, 78, 89, 89, 68, 89}), e);
        }
    }

    /**
     * Restores the volume to 0.8, the level playVideo uses, and asks for focus again, which
     * requestAudioFocus grants only while PLAYING.
     */
    private void unmuteInternal() {
        try {
            if(mediaPlayer != null){
                if (videoState == ADEventType.ERROR) {
                    return;
                }
                if (!muted.get()) {
                    return;
                }
                Logger2.debugArgs(decrypt_string.decrypt(new int[]{30122, 249, 207, 222, 138, 220, 197, 198, 223, 199, 207, 138, 197, 196, 132}), new Object[0]);
                mediaPlayer.setVolume(0.8f, 0.8f);
                muted.set(false);
                requestAudioFocus();
            }
        } catch (Exception e) {
            Logger2.error(decrypt_string.decrypt(new int[]{60419, 78, 102, 103, 106, 98, 83, 111, 98, 122, 102, 113, 35, 112, 102, 119, 35, 117, 108, 111, 118, 110, 102, 35, 108, 109, 35, 102, 113, 113, 108, 113}), e);
        }
    }

    /**
     * Takes effect on the next measure pass; no layout is requested here.
     */
    @Override
    public void setScaleMode(ScaleMode scaleMode) {
        this.scaleMode = scaleMode;
    }

    @Override
    public void setControlsLocked(boolean locked) {
        controlsLocked.set(locked);
    }

    /**
     * 供外部请求停止播放
     */
    @Override
    public void requestPause(boolean fromUser, boolean startup) {
        // Both flags travel as 1 or 0 in arg1 and arg2 of message 3 and are decoded back in
        // handleMessage.
        Message msg = Message.obtain();
        msg.what = 3;
        msg.arg1 = fromUser ? 1 : 0;
        msg.arg2 = startup ? 1 : 0;
        handler.sendMessage(msg);
    }

    /**
     * Only the buffering start and end codes are tracked, for replay to later listeners; returning
     * false leaves every info code unhandled.
     */
    @Override
    public boolean onInfo(MediaPlayer mp, int what, int extra) {
        switch (what) {
            case MediaPlayer.MEDIA_INFO_BUFFERING_START:
                buffering = true;
                notifyBufferingStart();
                break;
            case MediaPlayer.MEDIA_INFO_BUFFERING_END:
                buffering = false;
                notifyBufferingEnd();
                break;
        }
        return false;
    }

    /**
     * A known video size is pushed to a NativeMediaController at once, because setOverrideSize
     * only forwards later changes. The bar is then hidden and bound to this player.
     */
    @Override
    public void setControlBar(VideoControlBar bar) {

        controlBar = bar;
        if (videoWidth > 0 && videoHeight > 0 && controlBar instanceof com.qq.e.comm.plugin.gdtnativead.view.NativeMediaController) {
            com.qq.e.comm.plugin.gdtnativead.view.NativeMediaController l = (com.qq.e.comm.plugin.gdtnativead.view.NativeMediaController) controlBar;
            l.setVideoSize(videoWidth, videoHeight);
        }
        hideControls();
        attachControlBar();
    }

    /**
     * Taps within 100 ms of the last accepted one are dropped, and locked controls ignore taps.
     * isShown is read on the calling thread, while show and hide are posted.
     */
    @Override
    public void handleTap() {
        long current = System.currentTimeMillis();
        if (current - lastTapTime < 100) {
            return;
        }
        lastTapTime = current;
        if (controlBar != null && !controlsLocked.get()) {
            if (controlBar.isShown()) {
                hideControls();
            } else {
                showControls();
            }
        }
    }

    /**
     * Nothing is scheduled without a reporter. Outside a reportable state, the stall baseline
     * resets and the loop stops; otherwise the start time is set once and message 14 fires after
     * 500 ms.
     */
    private void scheduleProgressUpdate() {
        if (reporter == null) {
            return;
        }
        if (!isReadyToPlay()) {
            lastProgress = 0;
            playStartTime = 0;
            return;
        }
        if (playStartTime == 0) {
            playStartTime = System.currentTimeMillis();
        }
        handler.sendEmptyMessageDelayed(14, 500);
    }

    /**
     * The position is read on the worker thread, and the comparison runs on the main handler. An
     * unchanged position counts as a stalled frame and goes to onFrame; a changed position resets
     * the timer and reports progress. Example: a position stuck at 3000 gives onFrame roughly 500,
     * 1000 and 1500 ms over three ticks.
     */
    private void reportProgress() {
        if (reporter == null) {
            return;
        }
        final int position = getCurrentPosition();
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (position == lastProgress) {
                    if (isReadyToPlay()) {
                        int deltaTime = (int) (System.currentTimeMillis() - playStartTime);
                        if (reportingActive) {
                            reportingActive = reporter.onFrame(deltaTime, videoState, currentSpeed);
                        }
                    }
                } else {
                    playStartTime = System.currentTimeMillis();
                    lastProgress = position;
                    reporter.onProgress(position, getDuration(), getPlayerVersion());
                    if (progressListener != null) {
                        progressListener.onProgress(position);
                    }
                }
                // The next tick in this chain is queued only after the current one has been
                // handled on the main handler's thread.
                scheduleProgressUpdate();
            }
        });
    }

    @Override
    public AdUnionType getType() {
        return playerType;
    }

    /**
     * Stops the worker thread if it is still running when the view is collected; any failure is
     * ignored.
     */
    @Override
    protected void finalize() {
        try {
            super.finalize();
            quitHandlerThread();
        } catch (Throwable t) { // NOSONAR
        }
    }

    /**
     * 连接控制条到视频播放器。
     */
    private void attachControlBar() {
        if (controlBar != null) {
            controlBar.bindPlayer(this);
        }
    }

    @Override
    public void setProgressListener(AdResult.ProgressListener progressListener) {
        this.progressListener = progressListener;
    }
}
