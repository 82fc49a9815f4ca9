package com.bykv.vk.openvk.component.video.impl.player;

import android.graphics.SurfaceTexture;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.view.Surface;
import android.view.SurfaceHolder;

import com.bykv.vk.openvk.component.video.api.VideoMediaPlayer;
import com.bykv.vk.openvk.component.video.api.VideoPlayer;
import com.bykv.vk.openvk.component.video.api.info.VideoError;
import com.bykv.vk.openvk.component.video.api.info.VideoParams;
import com.bytedance.sdk.component.utils.Logger2;

import java.net.HttpURLConnection;
import java.util.Map;

/**
 * The video player on Android's MediaPlayer (this build carries no video engine): opens the
 * params' video path, prepares it in the background, plays, pauses and seeks, and tells its
 * Listener of render start, play, buffering, progress (every 200 ms while playing), size, seek,
 * completion and errors. Positions and durations in ms.
 */
public class DefaultVideoPlayer implements VideoPlayer, VideoMediaPlayer {
    private static final int IDLE = 0;
    private static final int PREPARING = 1;
    private static final int PREPARED = 2;
    private static final int STARTED = 3;
    private static final int PAUSED = 4;
    private static final int STOPPED = 5;
    private static final int COMPLETED = 6;
    private static final int ERROR = 7;
    private static final int RELEASED = 8;
    private static final long PROGRESS_INTERVAL = 200L;

    private final String tag;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private MediaPlayer mediaPlayer;
    private Listener listener;
    private VideoParams params;
    private Map<String, Object> extra;
    private SurfaceTexture surfaceTexture;
    private SurfaceHolder surfaceHolder;
    private Surface surface;
    private boolean surfaceAvailable;
    private int state = IDLE;
    private boolean loaded;
    private boolean renderStarted;
    private boolean autoPlay;
    private long startPosition;
    private int bufferPercent;
    private int bufferCount;
    private long bufferStart;
    private long bufferedTime;
    private int httpCode;
    private int option;
    private float volume = 1f;

    private final Runnable progressTask = new Runnable() {
        @Override
        public void run() {
            if (state != STARTED) {
                return;
            }
            Listener l = listener;
            if (l != null) {
                l.onProgressUpdate(DefaultVideoPlayer.this, getPosition(), getDuration());
            }
            handler.postDelayed(this, PROGRESS_INTERVAL);
        }
    };

    /** tag names the material the player plays (its logs). */
    public DefaultVideoPlayer(String tag) {
        this.tag = tag;
    }

    @Override
    public void setListener(Listener listener) {
        this.listener = listener;
    }

    @Override
    public void setDataSource(VideoParams params) {
        this.params = params;
    }

    @Override
    public void setExtra(Map<String, Object> extra) {
        this.extra = extra;
    }

    /** The HTTP status of the video's source: 200 once a network source was prepared, else 0. */
    public int getHttpCode() {
        return httpCode;
    }

    @Override
    public void start(boolean firstPlay, long position, boolean autoPlay) {
        this.autoPlay = autoPlay;
        if (state == IDLE || state == RELEASED || state == ERROR || state == STOPPED) {
            startPosition = position;
            open();
            return;
        }
        if (state == PREPARING) {
            startPosition = position;
            return;
        }
        if (position > 0 && position != getPosition()) {
            seekTo(position);
        }
        if (autoPlay) {
            play();
        }
    }

    private void open() {
        String path = params != null ? params.getVideoPath() : null;
        if (path == null) {
            notifyError(new VideoError(-1, 0, "no video path"));
            return;
        }
        if (mediaPlayer != null) {
            mediaPlayer.release();
        }
        final MediaPlayer mp = new MediaPlayer();
        mediaPlayer = mp;
        renderStarted = false;
        httpCode = 0;
        mp.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer m) {
                onMediaPrepared();
            }
        });
        mp.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer m) {
                state = COMPLETED;
                handler.removeCallbacks(progressTask);
                Listener l = listener;
                if (l != null) {
                    l.onProgressUpdate(DefaultVideoPlayer.this, getDuration(), getDuration());
                    l.onCompletion(DefaultVideoPlayer.this);
                }
            }
        });
        mp.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer m, int what, int extra) {
                notifyError(new VideoError(what, extra, "media player error"));
                return true;
            }
        });
        mp.setOnInfoListener(new MediaPlayer.OnInfoListener() {
            @Override
            public boolean onInfo(MediaPlayer m, int what, int extra) {
                onMediaInfo(what, extra);
                return false;
            }
        });
        mp.setOnBufferingUpdateListener(new MediaPlayer.OnBufferingUpdateListener() {
            @Override
            public void onBufferingUpdate(MediaPlayer m, int percent) {
                bufferPercent = percent;
                Listener l = listener;
                if (l != null) {
                    l.onBufferingUpdate(DefaultVideoPlayer.this, percent);
                }
            }
        });
        mp.setOnSeekCompleteListener(new MediaPlayer.OnSeekCompleteListener() {
            @Override
            public void onSeekComplete(MediaPlayer m) {
                Listener l = listener;
                if (l != null) {
                    l.onSeekComplete(DefaultVideoPlayer.this, true);
                }
            }
        });
        mp.setOnVideoSizeChangedListener(new MediaPlayer.OnVideoSizeChangedListener() {
            @Override
            public void onVideoSizeChanged(MediaPlayer m, int width, int height) {
                Listener l = listener;
                if (l != null) {
                    l.onVideoSizeChanged(DefaultVideoPlayer.this, width, height);
                }
            }
        });
        try {
            mp.setDataSource(path);
            if (surface != null) {
                mp.setSurface(surface);
            } else if (surfaceHolder != null) {
                mp.setDisplay(surfaceHolder);
            }
            mp.setVolume(volume, volume);
            state = PREPARING;
            mp.prepareAsync();
        } catch (Exception e) {
            Logger2.error("DefaultVideoPlayer", "open failed: " + tag, e);
            notifyError(new VideoError(-1, 0, String.valueOf(e.getMessage())));
        }
    }

    private void onMediaPrepared() {
        state = PREPARED;
        loaded = true;
        String path = params != null ? params.getVideoPath() : null;
        if (path != null && path.startsWith("http")) {
            httpCode = HttpURLConnection.HTTP_OK;
        }
        if (startPosition > 0) {
            mediaPlayer.seekTo((int) startPosition);
        }
        if (autoPlay) {
            play();
        }
    }

    private void onMediaInfo(int what, int extra) {
        Listener l = listener;
        if (what == MediaPlayer.MEDIA_INFO_BUFFERING_START) {
            bufferCount++;
            bufferStart = System.currentTimeMillis();
            if (l != null) {
                l.onBufferStart(this, what, extra, bufferPercent);
            }
        } else if (what == MediaPlayer.MEDIA_INFO_BUFFERING_END) {
            if (bufferStart > 0) {
                bufferedTime += System.currentTimeMillis() - bufferStart;
                bufferStart = 0;
            }
            if (l != null) {
                l.onBufferEnd(this, what);
            }
        }
    }

    private void notifyError(VideoError error) {
        state = ERROR;
        handler.removeCallbacks(progressTask);
        Listener l = listener;
        if (l != null) {
            l.onError(this, error);
        }
    }

    @Override
    public void play() {
        if (state != PREPARED && state != PAUSED && state != COMPLETED && state != STARTED) {
            return;
        }
        mediaPlayer.start();
        state = STARTED;
        Listener l = listener;
        if (l != null) {
            if (!renderStarted) {
                renderStarted = true;
                l.onRenderStart(this, getPosition());
            }
            l.onPlay(this);
        }
        handler.removeCallbacks(progressTask);
        handler.postDelayed(progressTask, PROGRESS_INTERVAL);
    }

    @Override
    public void start() {
        play();
    }

    @Override
    public void pause() {
        if (state != STARTED) {
            return;
        }
        mediaPlayer.pause();
        state = PAUSED;
        handler.removeCallbacks(progressTask);
        if (listener != null) {
            listener.onPause(this);
        }
    }

    @Override
    public void setPaused(boolean paused) {
        if (paused) {
            pause();
        } else {
            play();
        }
    }

    @Override
    public void stop() {
        if (state != STARTED && state != PAUSED && state != PREPARED && state != COMPLETED) {
            return;
        }
        mediaPlayer.stop();
        state = STOPPED;
        handler.removeCallbacks(progressTask);
        if (listener != null) {
            listener.onStop(this);
        }
    }

    @Override
    public void restart() {
        if (state == STOPPED) {
            start(false, 0, true);
            return;
        }
        seekTo(0);
        play();
    }

    @Override
    public void replayLoop() {
        restart();
    }

    @Override
    public void seekTo(long position) {
        if (state == PREPARED || state == STARTED || state == PAUSED || state == COMPLETED) {
            mediaPlayer.seekTo((int) position);
        } else if (state == PREPARING) {
            startPosition = position;
        }
    }

    @Override
    public void release() {
        handler.removeCallbacks(progressTask);
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
        if (surface != null) {
            surface.release();
            surface = null;
        }
        state = RELEASED;
        if (listener != null) {
            listener.onRelease(this);
        }
    }

    @Override
    public boolean isPrepared() {
        return state == PREPARED || state == STARTED || state == PAUSED || state == COMPLETED;
    }

    @Override
    public boolean isPlaying() {
        return state == STARTED;
    }

    @Override
    public boolean isCompleted() {
        return state == COMPLETED;
    }

    @Override
    public boolean isReady() {
        return isPrepared();
    }

    @Override
    public boolean isLoading() {
        return state == PREPARING;
    }

    @Override
    public boolean isInterrupted() {
        return state == ERROR;
    }

    @Override
    public boolean isLoaded() {
        return loaded;
    }

    @Override
    public void reset() {
        handler.removeCallbacks(progressTask);
        if (mediaPlayer != null) {
            mediaPlayer.reset();
        }
        state = IDLE;
    }

    @Override
    public void setVolume(float volume) {
        this.volume = volume;
        if (mediaPlayer != null && state != RELEASED) {
            mediaPlayer.setVolume(volume, volume);
        }
    }

    @Override
    public long getMinSeekPosition() {
        return 0L;
    }

    @Override
    public int getBufferPercentage() {
        return bufferPercent;
    }

    @Override
    public int getBufferCount() {
        return bufferCount;
    }

    @Override
    public long getBufferedTime() {
        return bufferedTime;
    }

    @Override
    public void setPlaybackSpeed(float speed) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && isPrepared()) {
            try {
                mediaPlayer.setPlaybackParams(mediaPlayer.getPlaybackParams().setSpeed(speed));
            } catch (Throwable t) {
                Logger2.error("DefaultVideoPlayer", "speed not set", t);
            }
        }
    }

    @Override
    public SurfaceTexture getSurfaceTexture() {
        return surfaceTexture;
    }

    @Override
    public void setSurfaceTexture(SurfaceTexture surfaceTexture) {
        this.surfaceTexture = surfaceTexture;
        if (surface != null) {
            surface.release();
        }
        surface = surfaceTexture != null ? new Surface(surfaceTexture) : null;
        if (mediaPlayer != null && state != RELEASED) {
            mediaPlayer.setSurface(surface);
        }
    }

    @Override
    public SurfaceHolder getSurfaceHolder() {
        return surfaceHolder;
    }

    @Override
    public void setSurfaceHolder(SurfaceHolder holder) {
        this.surfaceHolder = holder;
        if (mediaPlayer != null && state != RELEASED) {
            mediaPlayer.setDisplay(holder);
        }
    }

    @Override
    public void setSurfaceAvailable(boolean available) {
        surfaceAvailable = available;
    }

    @Override
    public long getPosition() {
        return isPrepared() ? mediaPlayer.getCurrentPosition() : 0L;
    }

    @Override
    public long getDuration() {
        return isPrepared() ? mediaPlayer.getDuration() : 0L;
    }

    @Override
    public int getWidth() {
        return mediaPlayer != null && state != RELEASED ? mediaPlayer.getVideoWidth() : 0;
    }

    @Override
    public int getHeight() {
        return mediaPlayer != null && state != RELEASED ? mediaPlayer.getVideoHeight() : 0;
    }

    @Override
    public void setOption(int option) {
        this.option = option;
    }
}
