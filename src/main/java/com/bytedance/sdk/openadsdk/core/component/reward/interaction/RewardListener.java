package com.bytedance.sdk.openadsdk.core.component.reward.interaction;

/**
 * Told what the user did with a reward popup. Every callback is optional; the popups call some
 * outcomes under two names (onPositive / onPositiveClick, onNegative / onNegativeClick,
 * onDialogShow / onShow), which forward to the second.
 */
public abstract class RewardListener {

    public void onConfirm() {
    }

    public void onCancel() {
    }

    public void onClose() {
    }

    public void onContinue() {
    }

    public void onNext() {
    }

    public void onSkip() {
    }

    public void onReset() {
    }

    public void onDismiss() {
    }

    public void onShow() {
    }

    public void onDialogShow() {
        onShow();
    }

    public void onPositive() {
        onPositiveClick();
    }

    public void onPositiveClick() {
    }

    public void onNegative() {
        onNegativeClick();
    }

    public void onNegativeClick() {
    }

    /** The reward the popup grants, as its count. */
    public void onReward(int count) {
    }

    public void onPlayAgainShown() {
    }

    public void onPlayAgainCancelled() {
    }
}
