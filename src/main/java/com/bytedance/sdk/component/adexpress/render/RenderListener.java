package com.bytedance.sdk.component.adexpress.render;

/**
 * Hears the end of a render chain: the render that succeeded with its size, or the failure code.
 */
public interface RenderListener {
    void onRendered(MaterialProvider render, SizeInfo sizeInfo);

    void onRenderFailed(int code);
}
