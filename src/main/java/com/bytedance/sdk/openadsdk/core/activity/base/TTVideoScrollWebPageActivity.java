package com.bytedance.sdk.openadsdk.core.activity.base;


/**
 * One of the SDK's landing-page activities; AppLaunchUtils.getActivityClass picks it by page type
 * and starts it with the ad in the intent (putRequestExtra).
 */
public class TTVideoScrollWebPageActivity extends TTWebPageActivity {
}
