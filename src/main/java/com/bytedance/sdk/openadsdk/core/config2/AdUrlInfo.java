package com.bytedance.sdk.openadsdk.core.config2;

/**
 * The app facts an ad's deep links carry as tracking parameters (the promoting app's id and
 * name). Their reply keys are not known, so an ad has none (AdModel.getUrlInfo gives null).
 */
public class AdUrlInfo {
    private String appId;
    private String appName;

    public String getAppId() {
        return appId;
    }

    public String getAppName() {
        return appName;
    }
}
