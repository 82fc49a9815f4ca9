package com.bytedance.sdk.openadsdk.core.video.nativevideo;

import android.view.View;

import com.bykv.vk.openvk.component.video.api.media.VideoView;
import com.bykv.vk.openvk.component.video.api.player.VideoInfo;

/**
 * The native ad's video view a controller plays in; the video events of the play are kept under
 * it (it is the play's VideoInfo).
 */
public interface NativeVideoView extends VideoView, VideoInfo {
    /** Whether the view is laid out and attached, so playback may start. */
    boolean isViewReady();

    /** The view the player renders into (an SSRenderTextureView or a SurfaceView). */
    View getRenderView();

    void onSoundEnabledChanged(boolean enabled);
}
