package com.bytedance.sdk.component.adexpress.render;

import android.view.View;

/**
 * Hears how one render ended: the rendered view with its size, or an error code and message.
 */
public interface RenderCallback {
    void onRenderSuccess(View view, SizeInfo sizeInfo);

    void onRenderFail(int code, String message);
}
