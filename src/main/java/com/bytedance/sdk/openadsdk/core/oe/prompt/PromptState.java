package com.bytedance.sdk.openadsdk.core.oe.prompt;

/**
 * Process-wide prompt flags: a prompt passed its condition (pendingCallbacks, launched) and a
 * prompt was accepted (remoteService).
 */
public class PromptState {
    public static volatile boolean pendingCallbacks;
    public static volatile boolean launched;
    public static volatile boolean remoteService;
}
