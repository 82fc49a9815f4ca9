package com.bykv.vk.openvk.component.video.api.renderview;

import android.content.Context;
import android.view.TextureView;

/**
 * The texture-backed render view: a player shown in it draws on its SurfaceTexture, not on a
 * SurfaceHolder.
 */
public class SSRenderTextureView extends TextureView implements RenderView {
    public SSRenderTextureView(Context context) {
        super(context);
    }
}
