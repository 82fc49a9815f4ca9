package com.bytedance.sdk.openadsdk.res.layout;

import android.content.Context;
import android.view.View;

/**
 * Builds one of the SDK's layouts in code (no XML): the root view with its children and ids.
 */
public interface LayoutCreator {
    View createView(Context context);
}
