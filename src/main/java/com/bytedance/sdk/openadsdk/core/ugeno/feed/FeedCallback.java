package com.bytedance.sdk.openadsdk.core.ugeno.feed;

/**
 * The feed ad view told about its template page: the page's own callback fired, or the page asked
 * to close the ad.
 */
public interface FeedCallback {
    void onCallback();

    void onClose();

    /** The scroll guide (hint toast loop) of the feed started. */
    void onStart();

    /** The scroll guide stopped (the user scrolled). */
    void onStop();
}
