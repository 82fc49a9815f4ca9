package com.bytedance.sdk.openadsdk.adapter.api.feed.callback;

import android.view.View;

/** Told once a native ad's template render is over: the view to show, its size and whether it rendered. */
public interface ExpressRenderCallback {
    void onRendered(View view, float width, float height, boolean success);
}
