package com.bytedance.sdk.openadsdk.core.video.nativevideo;

import android.graphics.SurfaceTexture;
import android.media.MediaPlayer;
import android.view.Surface;
import android.view.SurfaceHolder;

import com.bykv.vk.openvk.component.video.api.VideoPlayerApi;

/**
 * The system media player behind a native ad video (this build carries no plugin player, see
 * SdkConfig.isSystemPlayerEnabled). Positions and durations are in ms.
 */
public class NativeMediaPlayer implements VideoPlayerApi {
    private final MediaPlayer mediaPlayer = new MediaPlayer();
    private SurfaceTexture surfaceTexture;
    private SurfaceHolder surfaceHolder;
    private Surface surface;
    private boolean surfaceAvailable;
    private boolean prepared;
    private int option;

    public MediaPlayer getMediaPlayer() {
        return mediaPlayer;
    }

    /** Opens the video and prepares it in the background; the player's listeners hear the rest. */
    public void open(String url) throws Exception {
        mediaPlayer.setDataSource(url);
        mediaPlayer.prepareAsync();
    }

    public void setPrepared(boolean prepared) {
        this.prepared = prepared;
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
        mediaPlayer.setSurface(surface);
    }

    @Override
    public SurfaceHolder getSurfaceHolder() {
        return surfaceHolder;
    }

    @Override
    public void setSurfaceHolder(SurfaceHolder holder) {
        this.surfaceHolder = holder;
        mediaPlayer.setDisplay(holder);
    }

    @Override
    public void setSurfaceAvailable(boolean available) {
        surfaceAvailable = available;
    }

    public boolean isSurfaceAvailable() {
        return surfaceAvailable;
    }

    @Override
    public void start() {
        if (prepared) {
            mediaPlayer.start();
        }
    }

    @Override
    public void setPaused(boolean paused) {
        if (!prepared) {
            return;
        }
        if (paused) {
            if (mediaPlayer.isPlaying()) {
                mediaPlayer.pause();
            }
        } else {
            mediaPlayer.start();
        }
    }

    @Override
    public long getPosition() {
        return prepared ? mediaPlayer.getCurrentPosition() : 0L;
    }

    @Override
    public long getDuration() {
        return prepared ? mediaPlayer.getDuration() : 0L;
    }

    @Override
    public void setOption(int option) {
        this.option = option;
    }

    /** Sound on or off (a quiet ad plays at volume 0). */
    public void setMuted(boolean muted) {
        float v = muted ? 0f : 1f;
        mediaPlayer.setVolume(v, v);
    }

    public void release() {
        prepared = false;
        mediaPlayer.release();
        if (surface != null) {
            surface.release();
            surface = null;
        }
    }
}
