package com.bytedance.sdk.component.adexpress;

import android.app.Activity;

import com.bytedance.sdk.component.adexpress.render.RenderCallback;

/**
 * An ad render that loads its content on request and tears down with the activity hosting it.
 */
public interface AdRenderable {
    void loadContent(RenderCallback renderCallback);

    void onActivityDestroyed(Activity activity);
}
