package com.bytedance.sdk.openadsdk.core.component.splash.data.callback;

/** Told the outcome of one splash load: the loaded result, or the failure result. */
public interface LoadCallback<S, F> {
    void onSuccess(S result);

    void onFail(F failure);
}
