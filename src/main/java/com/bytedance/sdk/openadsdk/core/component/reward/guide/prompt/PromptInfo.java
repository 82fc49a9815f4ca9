package com.bytedance.sdk.openadsdk.core.component.reward.guide.prompt;

/**
 * What a "play again" load carries from the finished ad: the origin text it was started from and
 * the step (1 for the first replay, one more for each after).
 */
public class PromptInfo {
    private String title;
    private int step;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getStep() {
        return step;
    }

    public void setStep(int step) {
        this.step = step;
    }
}
