package com.bytedance.sdk.openadsdk.core.interaction;

/**
 * The controller behind an ad page (its download controller): refresh re-sends its state, as the
 * page asks for after a setting changed.
 */
public interface PageController {
    void refresh();
}
