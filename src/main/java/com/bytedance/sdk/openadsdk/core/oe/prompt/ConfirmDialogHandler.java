package com.bytedance.sdk.openadsdk.core.oe.prompt;

/**
 * Condition of a download the user confirms: prompted as the ad's network / size strategy says.
 */
public class ConfirmDialogHandler extends PromptCondition {
    @Override
    boolean checkAllowed() {
        return shouldPrompt();
    }
}
