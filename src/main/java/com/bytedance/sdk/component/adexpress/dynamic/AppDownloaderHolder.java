package com.bytedance.sdk.component.adexpress.dynamic;

/**
 * A rendered template the ad's player drives: its countdown text (total and remaining seconds,
 * done once the countdown ended) and the shown sound state.
 */
public interface AppDownloaderHolder {
    void updateCountdown(CharSequence text, int total, int remaining, boolean done);

    void setSoundMute(boolean mute);
}
