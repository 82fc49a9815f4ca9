package com.bykv.vk.openvk.component.video.api.renderview;

/** A view a player draws its video on (SSRenderTextureView). */
public interface RenderView {
}
