package com.vivo.mobilead.util;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;

import com.vivo.ad.config.AdData;
import com.vivo.mobilead.download.DownloadControllerManager;
import com.vivo.mobilead.model.AdClickInfo;
import com.vivo.mobilead.unified.base.floating.AdWebView;

/**
 * The click of an ad: an app ad opens its app (deep link) or starts its download, any other ad its
 * landing page. Results: 1 the app or page opened, 2 the download started, -1 nothing opened.
 */
public class ClickHandlerUtil {

    /** Ads the landing-page path takes: not app ads, with a landing page. */
    public static boolean canHandleClick(AdData adData) {
        return adData != null && !AdStyleUtils.isAppAd(adData) && !TextUtils.isEmpty(adData.getLandingPage());
    }

    /** Opens the landing page of an ad canHandleClick takes. */
    public static int handleClick(Context context, AdData adData, int fromType, AdClickInfo clickInfo) {
        if (!canHandleClick(adData)) {
            return -1;
        }
        return AppUtils.openApp(context, adData.getLandingPage(), adData, clickInfo == null ? null : clickInfo.adToken,
                String.valueOf(fromType), null) ? 1 : -1;
    }

    public static int dispatchClick(Context context, AdData adData, AdClickInfo clickInfo) {
        if (canHandleClick(adData)) {
            return handleClick(context, adData, 1, clickInfo);
        }
        if (!AdStyleUtils.isAppAd(adData)) {
            return -1;
        }
        if (AppUtils.openDeepLink(context, adData, clickInfo == null ? null : clickInfo.backUrlInfo,
                clickInfo == null ? 0 : clickInfo.sceneType).success) {
            return 1;
        }
        DownloadControllerManager.getInstance().get(adData).n();
        return 2;
    }

    /**
     * A format's click: a web ad opens its page in the SDK's web view over the activity, any other
     * ad goes to dispatchClick.
     */
    public static int openAd(Context context, AdData adData, AdClickInfo clickInfo) {
        if (!canHandleClick(adData) || !(context instanceof Activity)) {
            return dispatchClick(context, adData, clickInfo);
        }
        AdWebView webView = new AdWebView(context);
        webView.setSmartH5(true);
        webView.bindAd(adData, adData.getToken(), null, clickInfo == null ? 0 : clickInfo.sceneType, 1);
        Dialog page = new Dialog(context, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        page.setContentView(webView);
        page.show();
        return 1;
    }
}
