package com.bytedance.sdk.openadsdk.core;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

/**
 * Opens an ad's deep link: an ACTION_VIEW intent for the URL, started in a new task, with the
 * ad's type code and source tag as extras. A URL no app takes is dropped.
 */
public class ActionOpener {
    public static final String EXTRA_TYPE = ActionOpener.class.getName() + ".type";
    public static final String EXTRA_SOURCE = ActionOpener.class.getName() + ".source";

    public static boolean open(Context context, String url, Object adModel, int typeCode, String sourceTag, Bundle extras) {
        if (context == null || url == null) {
            return false;
        }
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra(EXTRA_TYPE, typeCode);
        intent.putExtra(EXTRA_SOURCE, sourceTag);
        if (extras != null) {
            intent.putExtras(extras);
        }
        try {
            context.startActivity(intent);
            return true;
        } catch (Throwable t) {
            return false;
        }
    }

    public static final String EXTRA_AUTHORIZED = ActionOpener.class.getName() + ".authorized";
    public static final String EXTRA_FROM_BID = ActionOpener.class.getName() + ".fromBid";
    private static volatile boolean authorized;

    /** Whether the next open comes from a click the user already confirmed; open hands it on. */
    public static void setAuthorized(boolean authorized) {
        ActionOpener.authorized = authorized;
    }

    /** An ad whose click opens an app by intent: it carries a deep link (whatever the click's data). */
    public static boolean isIntentAd(com.bytedance.sdk.openadsdk.core.config2.AdModel adModel, Object data) {
        return adModel != null && com.bytedance.sdk.openadsdk.core.config2.DeepLinkConfig.hasUrl(adModel);
    }

    /**
     * Opens the clicked ad under the tag: its deep link, else its landing page in the SDK's page, with the click's
     * type code and the authorized / from-bid flags as extras. False without an ad or a URL.
     */
    public static boolean open(com.bytedance.sdk.openadsdk.core.playable.control.AdRequestContext host, String tag, boolean hasAdType, boolean fromBid) {
        com.bytedance.sdk.openadsdk.core.config2.AdModel ad = host.getAdModel();
        if (ad == null) {
            return false;
        }
        Context context = host.getContext() != null ? host.getContext() : AppContextHolder.getContext();
        Bundle extras = new Bundle();
        extras.putBoolean(EXTRA_AUTHORIZED, authorized);
        extras.putBoolean(EXTRA_FROM_BID, fromBid);
        if (!com.bytedance.sdk.openadsdk.core.config2.DeepLinkConfig.hasUrl(ad)) {
            return openLandingPage(context, ad, host.getTagSource(), tag, extras);
        }
        return open(context, com.bytedance.sdk.openadsdk.core.config2.DeepLinkConfig.getUrl(ad), ad, host.getTagSource(), tag, extras);
    }

    /**
     * Opens the ad's landing page in the SDK's own page: TTNativePageActivity for an ad with a
     * template, else TTWebPageActivity, with the url, the ad (putRequestExtra), its type code and
     * tag. False without an ad or a landing page.
     */
    public static boolean openLandingPage(Context context, com.bytedance.sdk.openadsdk.core.config2.AdModel ad, int typeCode, String sourceTag, Bundle extras) {
        if (context == null || ad == null || android.text.TextUtils.isEmpty(ad.getWebUrl())) {
            return false;
        }
        Intent intent = new Intent(context, com.bytedance.sdk.openadsdk.core.device.AppLaunchUtils.getActivityClass(ad.getTemplateInfo() != null ? 2 : 0));
        if (!(context instanceof android.app.Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        intent.putExtra(com.bytedance.sdk.openadsdk.core.activity.base.TTWebPageActivity.EXTRA_URL, ad.getWebUrl());
        intent.putExtra(EXTRA_TYPE, typeCode);
        intent.putExtra(EXTRA_SOURCE, sourceTag);
        if (extras != null) {
            intent.putExtras(extras);
        }
        try {
            com.bytedance.sdk.openadsdk.core.device.AppLaunchUtils.putRequestExtra(intent, ad);
        } catch (Throwable ignored) {
            // the page still shows the url without the ad
        }
        try {
            context.startActivity(intent);
            return true;
        } catch (Throwable t) {
            return false;
        }
    }
}
