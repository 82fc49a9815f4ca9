package com.bytedance.sdk.openadsdk.core.interaction;

/**
 * The page-side callback a video controller hands to its layout (the reward page's player
 * listener); the layout keeps it for the page.
 */
public interface InteractionCallback {
}
