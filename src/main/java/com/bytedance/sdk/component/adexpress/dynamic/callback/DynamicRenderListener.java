package com.bytedance.sdk.component.adexpress.dynamic.callback;

import com.bytedance.sdk.component.adexpress.render.SizeInfo;

/**
 * Told by a dynamic root view how its render ended: success with the rendered size, or the error.
 */
public interface DynamicRenderListener {
    void onRenderResult(SizeInfo sizeInfo);
}
