package com.bytedance.sdk.openadsdk.ttderive.video.lottie;

import android.graphics.SurfaceTexture;
import android.view.TextureView;

import com.bykv.vk.openvk.component.video.api.renderview.RenderView;
import com.bykv.vk.openvk.component.video.impl.player.DefaultVideoPlayer;
import com.bytedance.sdk.openadsdk.ttderive.VideoElement;

/**
 * Plays a video ad's element on the render view it is given (the MediaPlayer draws on the view's
 * texture as soon as the view has one; later textures come through setSurfaceTexture).
 */
public class LottieVideoPlayer extends DefaultVideoPlayer {
    private final RenderView renderView;
    private final VideoElement element;

    public LottieVideoPlayer(RenderView renderView, VideoElement element) {
        super(element != null ? element.getUrl() : null);
        this.renderView = renderView;
        this.element = element;
        if (renderView instanceof TextureView) {
            SurfaceTexture texture = ((TextureView) renderView).getSurfaceTexture();
            if (texture != null) {
                setSurfaceTexture(texture);
            }
        }
    }

    @Override
    public int getWidth() {
        int width = super.getWidth();
        return width > 0 || element == null ? width : element.getWidth();
    }

    @Override
    public int getHeight() {
        int height = super.getHeight();
        return height > 0 || element == null ? height : element.getHeight();
    }
}
