package com.bytedance.sdk.openadsdk.core.volume;

/**
 * Work a page bridge call leaves for later: AdWebController runs it once the page is ready.
 */
public abstract class DelayedTask {
    public abstract void execute();
}
