package com.bytedance.sdk.openadsdk.core.nativeexpress;

import android.view.View;

/**
 * The ad's own listener of its template view (NativeExpressView): a click (type 1: the view,
 * 2: its creative button), the render's failure (message, code), the render's success (the view's
 * width and height).
 */
public interface ExpressAdInteractionListener {
    void onAdClicked(View view, int type);

    void onRenderFail(View view, String msg, int errorCode);

    void onRenderSuccess(View view, float width, float height);
}
