package com.bytedance.sdk.component.adexpress.dynamic.dynamicview;

import android.content.Context;
import android.media.MediaPlayer;
import android.net.Uri;
import android.text.TextUtils;
import android.widget.VideoView;

import com.bytedance.sdk.component.adexpress.dynamic.model.LayoutNode2;

/**
 * A video element: plays the node's video URL, follows the ad's mute switch and pauses / resumes
 * with the render.
 */
public class DynamicVideoView extends DynamicBaseWidget {
    private VideoView videoView;
    private MediaPlayer player;
    private boolean soundMute;

    public DynamicVideoView(Context context, DynamicRootView dynamicRootView, LayoutNode2 layoutNode) {
        super(context, dynamicRootView, layoutNode);
    }

    @Override
    public boolean build() {
        if (videoView == null) {
            videoView = addContent(new VideoView(getContext()));
            videoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mp) {
                    player = mp;
                    applyVolume();
                }
            });
        }
        if (dynamicRootView != null) {
            soundMute = dynamicRootView.isSoundMute();
        }
        if (!TextUtils.isEmpty(getContent())) {
            player = null;
            videoView.setVideoURI(Uri.parse(getContent()));
            videoView.start();
        }
        return true;
    }

    public void setSoundMute(boolean soundMute) {
        this.soundMute = soundMute;
        applyVolume();
    }

    public boolean isSoundMute() {
        return soundMute;
    }

    private void applyVolume() {
        if (player != null) {
            float volume = soundMute ? 0f : 1f;
            player.setVolume(volume, volume);
        }
    }

    public void pause() {
        if (videoView != null) {
            videoView.pause();
        }
    }

    public void resume() {
        if (videoView != null) {
            videoView.start();
        }
    }

    @Override
    public void cancel() {
        super.cancel();
        if (videoView != null) {
            videoView.stopPlayback();
            player = null;
        }
    }
}
