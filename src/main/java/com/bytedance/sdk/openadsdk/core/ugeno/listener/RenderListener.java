package com.bytedance.sdk.openadsdk.core.ugeno.listener;

import android.view.View;

/**
 * Hears how a ugeno template render ended: the built view, or the failure code (-1 no template,
 * -3 network failure, -4 no request id, or the loader's own code).
 */
public interface RenderListener {
    void onRendered(View view);

    void onRenderFailed(int code);
}
