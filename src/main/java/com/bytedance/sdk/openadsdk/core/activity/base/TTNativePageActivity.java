package com.bytedance.sdk.openadsdk.core.activity.base;

import android.view.View;

/**
 * One of the SDK's landing-page activities; AppLaunchUtils.getActivityClass picks it by page type
 * and starts it with the ad in the intent (putRequestExtra). While a launch from its template is
 * pending (onLaunchStart until onLaunchEnd) the page does not take touches.
 */
public class TTNativePageActivity extends TTWebPageActivity {

    public void onLaunchStart() {
        setPageEnabled(false);
    }

    public void onLaunchEnd() {
        setPageEnabled(true);
    }

    private void setPageEnabled(boolean enabled) {
        View content = findViewById(android.R.id.content);
        if (content != null) {
            content.setEnabled(enabled);
        }
        if (webView != null) {
            webView.setEnabled(enabled);
        }
    }
}
