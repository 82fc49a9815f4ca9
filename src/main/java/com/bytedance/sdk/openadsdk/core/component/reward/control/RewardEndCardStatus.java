package com.bytedance.sdk.openadsdk.core.component.reward.control;

public class RewardEndCardStatus {
}
