package com.bytedance.sdk.openadsdk.core.live.callback;

/**
 * The answer of the live plugin to a prepare request (LiveManager.onLiveEvent), handed over as the
 * plugin sends it (a map of its result fields).
 */
public abstract class LiveEvent {
    protected abstract void onEvent(Object reply);
}
