package com.bytedance.sdk.openadsdk.core.config2;

public class PromotionInfo {
}
