package com.bytedance.sdk.openadsdk.api;

/**
 * The host's log the SDK may write to, handed over through MessageDispatcher.
 */
public interface TTILog {
}
