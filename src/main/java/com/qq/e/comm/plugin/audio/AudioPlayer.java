/*
 * Plays one audio source at a time through a single MediaPlayer that is driven from a private
 * HandlerThread. The public methods only post message codes to workHandler, and handleMessage
 * dispatches them on that thread, so loading, starting, stopping, muting and releasing run one at
 * a time in the order they were posted. A source plays from the local cache when getCachedPath
 * finds it; otherwise AudioCache downloads it first. Progress is tracked in state plus the
 * sourceSet, prepared and playWhenReady flags, and every PlayerListener callback is posted to the
 * main looper.
 */
package com.qq.e.comm.plugin.audio;

import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import com.common.decrypt_string;
import com.qq.e.comm.plugin.adinfo.AdInfo2;
import com.qq.ads.comm.plugin.util.CallbackHandler;
import com.qq.ads.comm.plugin.util.Logger2;

import java.util.concurrent.atomic.AtomicBoolean;

public class AudioPlayer implements MediaPlayer.OnPreparedListener, MediaPlayer.OnCompletionListener,
        MediaPlayer.OnErrorListener, MediaPlayer.OnInfoListener, Handler.Callback {
    private static final String TAG = "b";
    private final Context context;
    private final Handler workHandler;
    private final Handler mainHandler;
    /**
     * Volatile because setLoopCount and the main-thread runnable in startPlayback read it outside
     * the worker thread.
     */
    private volatile MediaPlayer mediaPlayer = null;
    private final AtomicBoolean sourceSet = new AtomicBoolean(false);
    private final AtomicBoolean prepared = new AtomicBoolean(false);
    /**
     * Set by every play request before any guard, so a play issued before preparation finishes is
     * carried out from onPrepared; resetPlayer clears it.
     */
    private final AtomicBoolean playWhenReady = new AtomicBoolean(false);
    private AudioManager audioManager;
    private final AtomicBoolean muted = new AtomicBoolean(false);
    // 0 error, 1 idle, 2 prepared, 3 playing, 4 stopped, 6 completed
    private int state = 1;
    private PlayerListener listener; //播放器监听
    private HandlerThread handlerThread;
    /**
     * -1 makes MediaPlayer loop indefinitely, a positive value counts extra replays started from
     * onCompletion, and 0 plays once.
     */
    private int loopCount = 0;
    /**
     * Cached media length; 0 means not read yet, and resetPlayer zeroes it for each new source.
     */
    private volatile int duration;
    /**
     * Last URL given to loadSource, reused to reload the source after a stop or completion.
     */
    private String dataSource;
    private AdInfo2 adData;                             //广告数据

    /**
     * 构造
     *
     * @param context 上下文
     */
    public AudioPlayer(Context context) {
        this.context = context;
        // All messages are handled on this thread's looper. release() quits it, after which posted
        // messages no longer run, so an instance cannot be used again after release.
        handlerThread = new HandlerThread(AudioPlayer.class.getSimpleName());
        handlerThread.start();
        workHandler = new CallbackHandler(this, handlerThread.getLooper());
        mainHandler = new Handler(Looper.getMainLooper());
    }

    //设置播放资源
    public void setDataSource(String url) {
        // Code 1 carries the URL in obj; the load itself happens later on the worker thread.
        Message message = new Message();
        message.what = 1;
        message.obj = url;
        workHandler.sendMessage(message);
    }

    /**
     * play, stop, mute, unmute and release return at once; their codes 2, 3, 5, 6 and 7 are
     * handled in handleMessage in the order they were posted.
     */
    public void play() {
        workHandler.sendEmptyMessage(2);
    }

    public void stop() {
        workHandler.sendEmptyMessage(3);
    }

    public void mute() {
        workHandler.sendEmptyMessage(5);
    }

    public void unmute() {
        workHandler.sendEmptyMessage(6);
    }

    public void release() {
        workHandler.sendEmptyMessage(7);
    }

    public int getState() {
        return state;
    }

    public void setLoopCount(final int loopCount) {
        this.loopCount = loopCount;
        // Runs on the caller's thread. When no player exists yet, resetPlayer applies the looping
        // once the source message is handled.
        MediaPlayer player = mediaPlayer;
        if (player != null) {
            // Only -1 turns on MediaPlayer looping; positive counts are handled by onCompletion
            // instead.
            player.setLooping(loopCount == -1);
        }
    }

    public void setListener(PlayerListener listener) {
        this.listener = listener;
    }

    /**
     * Every callback arrives on the main thread; onError2 receives the exception thrown while
     * setting the source or starting preparation.
     */
    public interface PlayerListener {
        void onPlay();

        void onStop();

        void onMute();

        void onUnmute();

        void onPrepared2();

        void onCompletion2();

        void onError2(Throwable throwable);
    }

    private void downloadAndPlay(final String realUrl) {
        Logger2.debugMessage(TAG, decrypt_string.decrypt(new int[]{59175, 67, 72, 80, 73, 75, 72, 70, 67, 7, 70, 82, 67, 78, 72, 11, 7, 114, 85, 75, 7, 29, 7}) + realUrl);
        // adData supplies the report parameters. If the download fails, only a log line is written
        // and state stays 1, so a pending play() keeps waiting; on completion the resolved local
        // path is prepared.
        AudioCache.download(adData, realUrl, new AudioCache.DownloadCallback() {
            @Override
            public void onProgress(String url, int progress) {
                Logger2.debugFormat(TAG, decrypt_string.decrypt(new int[]{27667, 119, 124, 100, 125, 127, 124, 114, 119, 51, 114, 102, 119, 122, 124, 51, 124, 125, 86, 97, 97, 124, 97, 63, 51, 70, 97, 127, 51, 41, 51, 54, 96, 63, 51, 118, 97, 97, 124, 97, 51, 112, 124, 119, 118, 41, 51, 54, 96}), url, progress);
            }

            @Override
            public void onFailure(String cachedPath) {
                Logger2.debugFormat(TAG, decrypt_string.decrypt(new int[]{51835, 31, 20, 12, 21, 23, 20, 26, 31, 91, 26, 14, 31, 18, 20, 91, 8, 14, 24, 24, 30, 8, 8, 87, 91, 46, 9, 23, 91, 65, 91, 94, 8}), realUrl);
                startPreparing(cachedPath);
            }
        });
    }

    private void stopPlayer() {
        // Only state 3 reaches mediaPlayer.stop(). The early returns cover 1, 2, 4, 6 and 0, which
        // are all the other values this class assigns.
        if (state == 1) {
            Logger2.debugMessage(TAG, decrypt_string.decrypt(new int[]{35836, 143, 136, 147, 140, 212, 213, 220, 139, 157, 143, 220, 159, 157, 144, 144, 153, 152, 220, 158, 137, 136, 220, 157, 137, 152, 149, 147, 220, 149, 143, 220, 146, 147, 136, 220, 149, 146, 149, 136, 149, 157, 144, 149, 134, 153, 152}));
            return;
        }
        if (state == 2) {
            Logger2.debugMessage(TAG, decrypt_string.decrypt(new int[]{10114, 241, 246, 237, 242, 170, 171, 162, 245, 227, 241, 162, 225, 227, 238, 238, 231, 230, 162, 224, 247, 246, 162, 227, 247, 230, 235, 237, 162, 235, 241, 162, 232, 247, 241, 246, 162, 242, 240, 231, 242, 227, 240, 231, 230, 174, 162, 236, 237, 246, 162, 242, 238, 227, 251, 235, 236, 229}));
            return;
        }
        if (state == 4) {
            Logger2.debugMessage(TAG, decrypt_string.decrypt(new int[]{39083, 216, 223, 196, 219, 131, 130, 139, 220, 202, 216, 139, 200, 202, 199, 199, 206, 207, 139, 201, 222, 223, 139, 202, 222, 207, 194, 196, 139, 202, 199, 217, 206, 202, 207, 210, 139, 216, 223, 196, 219, 219, 206, 207}));
            return;
        }
        if (state == 6) {
            Logger2.debugMessage(TAG, decrypt_string.decrypt(new int[]{54907, 8, 15, 20, 11, 83, 82, 91, 12, 26, 8, 91, 24, 26, 23, 23, 30, 31, 91, 25, 14, 15, 91, 26, 14, 31, 18, 20, 91, 26, 23, 9, 30, 26, 31, 2, 91, 30, 21, 31, 30, 31}));
            return;
        }
        if (state == 0) {
            Logger2.debugMessage(TAG, decrypt_string.decrypt(new int[]{34048, 115, 116, 111, 112, 40, 41, 32, 119, 97, 115, 32, 99, 97, 108, 108, 101, 100, 32, 98, 117, 116, 32, 97, 117, 100, 105, 111, 32, 97, 108, 114, 101, 97, 100, 121, 32, 101, 110, 99, 111, 117, 110, 116, 101, 114, 101, 100, 32, 101, 114, 114, 111, 114}));
            return;
        }
        if (mediaPlayer == null) {
            Logger2.debugMessage(TAG, decrypt_string.decrypt(new int[]{15436, 63, 56, 35, 60, 100, 101, 108, 59, 45, 63, 108, 47, 45, 32, 32, 41, 40, 108, 46, 57, 56, 108, 1, 41, 40, 37, 45, 28, 32, 45, 53, 41, 62, 108, 37, 63, 108, 34, 57, 32, 32}));
            return;
        }

        Logger2.debugMessage(TAG, decrypt_string.decrypt(new int[]{60380, 175, 168, 179, 172, 244, 245, 252, 171, 189, 175, 252, 191, 189, 176, 176, 185, 184}));
        // State 4 makes a later play() reload the source, because a stopped MediaPlayer must be
        // prepared again before start.
        state = 4;
        releaseAudioFocus();
        mediaPlayer.stop();
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onStop();
                }
            }
        });
    }

    private void loadSource(String url) {
        if (TextUtils.isEmpty(url)) {
            return;
        }
        // Stored before the reset so that a replay after a stop or completion can load the same
        // source.
        dataSource = url;
        // Resetting first leaves a non-null idle player with its listeners attached, which both
        // startPreparing and downloadAndPlay depend on.
        resetPlayer();
        // A cache hit prepares at once; a miss downloads first, and preparation then starts only
        // when the download completes.
        String localPath = AudioCache.getCachedPath(url);
        if (!TextUtils.isEmpty(localPath)) {
            startPreparing(localPath);
        } else {
            downloadAndPlay(url);
        }
    }

    private void releasePlayer() {
        // The player is reset and released only if one exists, but the worker thread is quit in
        // either case.
        if (mediaPlayer != null) {
            resetMediaPlayer();
            mediaPlayer.release();
            mediaPlayer = null;
            state = 1;
        }
        quitThread();
    }

    private void startPreparing(String realPath) {
        try {
            // Kept as is, so a play() made while downloading starts playback in onPrepared.
            sourceSet.set(true);
            mediaPlayer.setDataSource(realPath);
            // prepareAsync returns at once; onPrepared later moves state from 1 to 2.
            mediaPlayer.prepareAsync();
        } catch (final Throwable t) {
            Logger2.errorWithThrowable(TAG, decrypt_string.decrypt(new int[]{62070, 5, 19, 2, 50, 23, 2, 23, 33, 31, 2, 30, 38, 4, 19, 6, 23, 4, 19, 86, 19, 4, 4, 25, 4}), t);
            // State 0 makes isPlayable false and blocks stop, mute, unmute and the volume step
            // until the next loadSource sets state back to 1.
            state = 0;
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    if (listener != null) {
                        listener.onError2(t);
                    }
                }
            });
        }
    }

    /**
     * Clears sourceSet, prepared and playWhenReady, zeroes duration and returns state to 1. An
     * existing MediaPlayer is reused through reset(), and a new one replaces it if reset throws.
     * Listeners and looping are set again each time, so a replacement player behaves like the old
     * one.
     */
    private void resetPlayer() {
        sourceSet.set(false);
        prepared.set(false);
        if (mediaPlayer == null) {
            mediaPlayer = new MediaPlayer();
        } else {
            try {
                mediaPlayer.reset();
            } catch (Throwable t) {
                mediaPlayer = new MediaPlayer();
            }
        }
        playWhenReady.set(false);
        duration = 0;
        state = 1;
        // The AudioManager is fetched again on each reset, for the audio focus calls.
        audioManager = (AudioManager) context.getSystemService(decrypt_string.decrypt(new int[]{17934, 111, 123, 106, 103, 97}));
        mediaPlayer.setOnPreparedListener(this);
        mediaPlayer.setOnCompletionListener(this);
        mediaPlayer.setOnErrorListener(this);
        mediaPlayer.setOnInfoListener(this);
        mediaPlayer.setLooping(loopCount == -1);
    }

    @Override
    public boolean onError(MediaPlayer mp, int what, int extra) {
        // Returning false leaves the error unhandled, so MediaPlayer goes on to call onCompletion,
        // which moves state to 6.
        return false;
    }

    @Override
    public boolean onInfo(MediaPlayer mp, int what, int extra) {
        return false;
    }

    @Override
    public void onPrepared(MediaPlayer mp) {
        Logger2.debugMessage(TAG, decrypt_string.decrypt(new int[]{18204, 93, 105, 120, 117, 115, 60, 117, 111, 60, 108, 110, 121, 108, 125, 110, 121, 120}));
        // state and prepared are set before playWhenReady is checked, so the queued play request
        // passes startPlayback's guards.
        state = 2;
        prepared.set(true);
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onPrepared2();
                }
            }
        });
        if (playWhenReady.get()) {
            Logger2.debugMessage(TAG, decrypt_string.decrypt(new int[]{38586, 234, 214, 219, 195, 223, 200, 154, 211, 201, 154, 202, 200, 223, 202, 219, 200, 223, 222, 154, 219, 212, 222, 154, 202, 214, 219, 195, 146, 147, 154, 205, 219, 201, 154, 217, 219, 214, 214, 223, 222}));
            // Goes through the message queue instead of calling startPlayback directly, so it runs
            // after any commands already posted.
            play();
        }
    }

    private boolean isPlayable() {
        // True for states 2, 3, 4 and 6 while a player exists; the position and duration getters
        // depend on it.
        return !(mediaPlayer == null || state == 0 || state == 1);
    }

    /**
     * Example: play() right after setDataSource on a cache miss sets playWhenReady and returns at
     * the sourceSet check. When the download completes and onPrepared fires, it posts play()
     * again, and this time all the guards pass.
     */
    private void startPlayback() {
        playWhenReady.set(true);
        if (!sourceSet.get()) {
            Logger2.debugMessage(TAG, decrypt_string.decrypt(new int[]{9472, 112, 108, 97, 121, 40, 41, 32, 119, 97, 115, 32, 99, 97, 108, 108, 101, 100, 32, 98, 117, 116, 32, 97, 117, 100, 105, 111, 32, 100, 97, 116, 97, 32, 115, 111, 117, 114, 99, 101, 32, 119, 97, 115, 32, 110, 111, 116, 32, 115, 101, 116}));
            return;
        }

        if (!prepared.get()) {
            Logger2.debugMessage(TAG, decrypt_string.decrypt(new int[]{10093, 29, 1, 12, 20, 69, 68, 77, 26, 12, 30, 77, 14, 12, 1, 1, 8, 9, 77, 15, 24, 25, 77, 32, 8, 9, 4, 12, 61, 1, 12, 20, 8, 31, 77, 4, 30, 77, 3, 2, 25, 77, 29, 31, 8, 29, 12, 31, 8, 9, 77, 20, 8, 25, 65, 77, 26, 12, 4, 25, 4, 3, 10}));
            return;
        }

        if (state == 3) {
            Logger2.debugMessage(TAG, decrypt_string.decrypt(new int[]{10492, 140, 144, 157, 133, 212, 213, 220, 139, 157, 143, 220, 159, 157, 144, 144, 153, 152, 220, 158, 137, 136, 220, 157, 137, 152, 149, 147, 220, 149, 143, 220, 157, 144, 142, 153, 157, 152, 133, 220, 140, 144, 157, 133, 149, 146, 155}));
            return;
        }

        if (mediaPlayer == null) {
            Logger2.debugMessage(TAG, decrypt_string.decrypt(new int[]{62520, 72, 84, 89, 65, 16, 17, 24, 79, 89, 75, 24, 91, 89, 84, 84, 93, 92, 24, 90, 77, 76, 24, 117, 93, 92, 81, 89, 104, 84, 89, 65, 93, 74, 24, 81, 75, 24, 86, 77, 84, 84}));
            return;
        }

        // Stopped or completed players must be prepared again, so the source is reloaded.
        // playWhenReady is set again after loadSource because resetPlayer clears it.
        if (state == 6 || state == 4) {
            Logger2.debugMessage(TAG, decrypt_string.decrypt(new int[]{59005, 13, 17, 28, 4, 85, 84, 93, 10, 28, 14, 93, 30, 28, 17, 17, 24, 25, 93, 31, 8, 9, 93, 28, 8, 25, 20, 18, 93, 28, 17, 15, 24, 28, 25, 4, 93, 24, 19, 25, 24, 25, 82, 14, 9, 18, 13, 13, 24, 25, 81, 93, 14, 9, 28, 15, 9, 20, 19, 26, 93, 18, 11, 24, 15, 83}));
            loadSource(dataSource);
            playWhenReady.set(true);
            return;
        }

        Logger2.debugMessage(TAG, decrypt_string.decrypt(new int[]{33745, 161, 189, 176, 168, 249, 248, 241, 166, 176, 162, 241, 178, 176, 189, 189, 180, 181}));
        mediaPlayer.start();
        // state must be 3 before requestAudioFocus, which does nothing in any other state.
        state = 3;
        requestAudioFocus();
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onPlay();

                    // Runs on the main thread after onPlay. Volume is 0 while muted and 0.8
                    // otherwise, and the step is skipped when the player is gone or in error.
                    float volume = AudioPlayer.this.muted.get() ? 0.0f : 0.8f;
                    if (mediaPlayer == null || state == 0) return;

                    try {
                        mediaPlayer.setVolume(volume, volume);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        });
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        // onCompletion2 and the focus release happen only on the change into state 6; a completion
        // while already in 6 only handles the loop count.
        if (state != 6) {
            state = 6;
            Logger2.debugMessage(TAG, decrypt_string.decrypt(new int[]{311, 118, 66, 83, 94, 88, 23, 94, 68, 23, 82, 89, 83, 82, 83, 25}));
            releaseAudioFocus();
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    if (listener != null) {
                        listener.onCompletion2();
                    }
                }
            });
        }

        // Example with loopCount 2: the first completion lowers it to 1 and replays, the second
        // lowers it to 0 and replays, and the third does nothing, so the source plays three times.
        // Each replay reloads the source through startPlayback's state 6 branch.
        if (loopCount > 0) {
            loopCount -= 1;
            play();
        }
    }

    private void quitThread() {
        // Setting handlerThread to null under the lock makes any later call do nothing.
        synchronized (this) {
            if (handlerThread != null) {
                handlerThread.quit();
                handlerThread = null;
            }
        }
    }

    private void resetMediaPlayer() {
        try {
            // Exceptions from reset are only logged, so releasePlayer still goes on to release the
            // player.
            mediaPlayer.reset();
        } catch (Throwable t) {
            Logger2.error(t.getMessage(), t);
        }
    }

    private void mute2() {
        try {
            // Skipped when there is no player, in state 0, or when already muted, so onMute fires
            // once per change.
            if (mediaPlayer == null || state == 0 || muted.get()) return;

            Logger2.debugMessage(TAG, decrypt_string.decrypt(new int[]{35628, 127, 73, 88, 12, 90, 67, 64, 89, 65, 73, 12, 67, 74, 74, 2}));
            mediaPlayer.setVolume(0f, 0f);
            muted.set(true);
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    if (listener != null) {
                        listener.onMute();
                    }
                }
            });
            // Focus is given up while muted; unmute2 asks for it again.
            releaseAudioFocus();
        } catch (Exception e) {
            Logger2.debugFormat(TAG, decrypt_string.decrypt(new int[]{36993, 204, 228, 229, 232, 224, 209, 237, 224, 248, 228, 243, 161, 242, 228, 245, 161, 247, 238, 237, 244, 236, 228, 161, 238, 231, 231, 161, 228, 243, 243, 238, 243}), e);
        }
    }

    private void unmute2() {
        try {
            if (mediaPlayer == null || state == 0 || !muted.get()) return;
            Logger2.debugMessage(TAG, decrypt_string.decrypt(new int[]{61838, 221, 235, 250, 174, 248, 225, 226, 251, 227, 235, 174, 225, 224, 160}));
            // 0.8 is the same unmuted volume that startPlayback applies.
            mediaPlayer.setVolume(0.8f, 0.8f);
            muted.set(false);
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    if (listener != null) {
                        listener.onUnmute();
                    }
                }
            });
            // requestAudioFocus checks muted, so muted must already be false here; it also
            // requests focus only in state 3.
            requestAudioFocus();
        } catch (Exception e) {
            Logger2.error(decrypt_string.decrypt(new int[]{8426, 167, 143, 142, 131, 139, 186, 134, 139, 147, 143, 152, 202, 153, 143, 158, 202, 156, 133, 134, 159, 135, 143, 202, 133, 132, 202, 143, 152, 152, 133, 152}), e);
        }
    }

    private void releaseAudioFocus() {
        if (audioManager != null) {
            audioManager.abandonAudioFocus(null);
        }
    }

    private void requestAudioFocus() {
        if (muted.get() || state != 3) return;
        if (audioManager != null) {
            // Requests transient focus on the music stream, with no focus-change listener.
            audioManager.requestAudioFocus(null, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN_TRANSIENT);
        }
    }

    /**
     * Returns the duration once completed, the player's position in states 2, 3 and 4, and 0 when
     * the player is not playable or the call throws.
     */
    public int getCurrentPosition() {
        try {
            if (isPlayable()) {
                if (state == 6) {
                    return getDuration();
                }
                return mediaPlayer.getCurrentPosition();
            }
        } catch (Exception e) {
            Logger2.errorWithThrowable(TAG, decrypt_string.decrypt(new int[]{62038, 27, 51, 50, 63, 55, 6, 58, 55, 47, 51, 36, 118, 49, 51, 34, 118, 53, 35, 36, 36, 51, 56, 34, 118, 38, 57, 37, 63, 34, 63, 57, 56, 118, 51, 36, 36, 57, 36}), e);
        }
        return 0;
    }

    public int getDuration() {
        // Example: before onPrepared the value stays 0 and 0 is returned. After preparation, the
        // first call stores the player's length and later calls return it without touching the
        // player, until resetPlayer zeroes it.
        if (duration == 0)
            try {
                if (isPlayable() && prepared.get()) {
                    duration = mediaPlayer.getDuration();
                }
            } catch (Exception e) {
                Logger2.errorWithThrowable(TAG, decrypt_string.decrypt(new int[]{22498, 175, 135, 134, 139, 131, 178, 142, 131, 155, 135, 144, 194, 129, 131, 140, 194, 140, 141, 150, 194, 133, 135, 150, 194, 166, 151, 144, 131, 150, 139, 141, 140}), e);
            }
        return duration;
    }

    @Override
    public boolean handleMessage(Message msg) {
        // Runs on the worker thread for each posted code; unknown codes are ignored.
        switch (msg.what) {
            case 1:
                loadSource(String.valueOf(msg.obj));
                break;
            case 2:
                startPlayback();
                break;
            case 3:
                stopPlayer();
                break;
            case 5:
                mute2();
                break;
            case 6:
                unmute2();
                break;
            case 7:
                releasePlayer();
                break;
            default:
                break;
        }
        return false;
    }
}
