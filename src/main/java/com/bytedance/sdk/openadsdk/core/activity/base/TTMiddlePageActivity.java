package com.bytedance.sdk.openadsdk.core.activity.base;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.bytedance.sdk.openadsdk.core.config2.AdModel;
import com.bytedance.sdk.openadsdk.core.device.AppLaunchUtils;

/**
 * The middle page of a download ad: the app's landing page shown between the click and the
 * download (MiddlePageController opens it). While an ad goes through it, the click does not open
 * the ad's deep link directly (AppLaunchUtils.tryOpenDeepLink's directOnly).
 */
public class TTMiddlePageActivity extends TTWebPageActivity {

    /** A download ad (it has app info) with a landing page to show first. */
    public static boolean isMiddlePageAd(AdModel adModel) {
        return adModel != null && adModel.getAppInfo() != null && !TextUtils.isEmpty(adModel.getLandingPage());
    }

    /** Opens the middle page for a middle-page ad; false (nothing opened) for any other ad. */
    public static boolean open(Context context, AdModel adModel) {
        if (context == null || !isMiddlePageAd(adModel)) {
            return false;
        }
        Intent intent = new Intent(context, TTMiddlePageActivity.class);
        intent.putExtra(EXTRA_URL, adModel.getLandingPage());
        AppLaunchUtils.putRequestExtra(intent, adModel);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
        return true;
    }
}
