package com.bytedance.sdk.openadsdk.core.component.splash.data.callback;

/**
 * Told the outcome of one splash load (or render): the loaded result, or the failure result; and,
 * for a shown ad, that the ad had already been shown before (the next one is then preloaded).
 */
public interface LoadCallback<S, F> {
    void onSuccess(S result);

    void onFail(F failure);

    default void onAlreadyShown() {
    }
}
