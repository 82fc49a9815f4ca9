package com.bytedance.sdk.openadsdk.core.oe.prompt;

/**
 * The default download condition: forceShow always prompts, skipCheck never does, otherwise the
 * ad's network / size strategy decides. PromptController copies its settings in before each check.
 */
public class DefaultDialogHandler extends PromptCondition {
    private boolean skipCheck;
    private boolean forceShow;
    private int mode;

    public void setSkipCheck(boolean skipCheck) {
        this.skipCheck = skipCheck;
    }

    public void setForceShow(boolean forceShow) {
        this.forceShow = forceShow;
    }

    public void setMode(int mode) {
        this.mode = mode;
    }

    @Override
    boolean checkAllowed() {
        if (forceShow) {
            return true;
        }
        if (skipCheck) {
            return false;
        }
        return shouldPrompt();
    }
}
