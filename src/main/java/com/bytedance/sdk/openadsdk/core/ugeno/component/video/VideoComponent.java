package com.bytedance.sdk.openadsdk.core.ugeno.component.video;

import android.content.Context;
import android.media.MediaPlayer;
import android.text.TextUtils;
import android.widget.VideoView;

import com.bytedance.adsdk.ugeno.layout.BaseWidget;
import com.bytedance.sdk.openadsdk.core.multipro.state.CrossProcessState;

/**
 * The video node of a ugeno template: plays its "src" in a VideoView, starts on its own when
 * auto play is set, and keeps its mute state (mirrored into the cross-process state, whose
 * paused flag the next page reads back as the mute state).
 */
public class VideoComponent extends BaseWidget<VideoView> {
    private String src;
    private boolean autoPlay;
    private boolean mute;
    private MediaPlayer player;
    private CrossProcessState crossProcessState;
    private java.util.Map<String, Object> extraParams;

    public VideoComponent(Context context) {
        super(context);
    }

    @Override
    public VideoView createContentView() {
        VideoView view = new VideoView(context);
        view.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                player = mp;
                applyVolume();
                if (autoPlay) {
                    contentView.start();
                }
            }
        });
        return view;
    }

    @Override
    public void applyAttribute(String name, String value) {
        super.applyAttribute(name, value);
        if ("src".equals(name)) {
            src = value;
        }
    }

    @Override
    public void render() {
        super.render();
        if (!TextUtils.isEmpty(src)) {
            contentView.setVideoPath(src);
        }
    }

    /** Starts the video now, or as soon as it is prepared. */
    public void play() {
        autoPlay = true;
        if (player != null && !contentView.isPlaying()) {
            contentView.start();
        }
    }

    /** The host's extra report values for this video's events. */
    public void setExtraParams(java.util.Map<String, Object> extraParams) {
        this.extraParams = extraParams;
    }

    /** The host's pause: the video holds while paused and plays on (auto play) when released. */
    public void setPaused(boolean paused) {
        if (paused) {
            onPause();
        } else {
            onResume();
        }
    }

    public void setAutoPlay(boolean autoPlay) {
        this.autoPlay = autoPlay;
    }

    public boolean isMute() {
        return mute;
    }

    public void setMute(boolean mute) {
        this.mute = mute;
        if (crossProcessState != null) {
            crossProcessState.setPaused(mute);
        }
        applyVolume();
    }

    private void applyVolume() {
        if (player != null) {
            float volume = mute ? 0f : 1f;
            player.setVolume(volume, volume);
        }
    }

    public void togglePlay() {
        if (contentView.isPlaying()) {
            contentView.pause();
        } else {
            contentView.start();
        }
    }

    public void onPause() {
        if (contentView.isPlaying()) {
            contentView.pause();
        }
    }

    public void onResume() {
        if (autoPlay && !contentView.isPlaying()) {
            contentView.start();
        }
    }

    public void setCrossProcessState(CrossProcessState state) {
        this.crossProcessState = state;
    }
}
