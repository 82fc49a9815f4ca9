package com.bytedance.sdk.openadsdk.core.oe.prompt;

/**
 * Condition of a download that starts by itself (auto play, in-app detail): never prompted.
 */
public class SilentDialogHandler extends PromptCondition {
    @Override
    boolean checkAllowed() {
        return false;
    }
}
