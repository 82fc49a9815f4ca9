package com.vivo.mobilead.util;

import java.util.HashMap;
import java.util.Map;

/**
 * The SDK's fixed request settings: its version, the ad types it serves and the parameters every
 * request starts from.
 */
public class AdConfig {
    /** The SDK's version code (the same number RequestParams sends with every request). */
    private static final int SDK_VERSION = 6274;

    public static int getSdkVersion() {
        return SDK_VERSION;
    }

    /** Rejects an ad type the SDK does not know (types are positive). */
    public static void checkAdType(int adType) {
        if (adType <= 0) {
            throw new IllegalArgumentException("unknown ad type " + adType);
        }
    }

    /** The parameters every request starts from; the SDK adds none of its own beyond the device info. */
    public static Map<String, String> getCommonParams() {
        return new HashMap<>();
    }

    private static volatile com.vivo.mobilead.bridge.HostInterface hostInterface;

    /** The host of a downloaded SDK plugin; null when the built-in SDK runs. */
    public static com.vivo.mobilead.bridge.HostInterface getHostInterface() {
        return hostInterface;
    }

    public static void setHostInterface(com.vivo.mobilead.bridge.HostInterface host) {
        hostInterface = host;
    }

    /** The activity monitor starts with the first ad request. */
    public static boolean shouldInitMonitor() {
        return !AppMonitor.getInstance().isInitialised();
    }

    /** 1 portrait, 2 landscape (the Configuration values); 1 before init. */
    public static int getScreenOrientation() {
        android.content.Context context = com.vivo.mobilead.manager.VivoAdHelper.from().getContext();
        if (context == null) {
            return 1;
        }
        return context.getResources().getConfiguration().orientation == android.content.res.Configuration.ORIENTATION_LANDSCAPE ? 2 : 1;
    }

    /** The network type (NetworkUtils.TYPE_*) as text; TYPE_NONE before init. */
    public static String getNetworkType() {
        android.content.Context context = com.vivo.mobilead.manager.VivoAdHelper.from().getContext();
        return String.valueOf(context == null ? NetworkUtils.TYPE_NONE : NetworkUtils.getNetworkType(context));
    }

    /** The installed version code of a package, or -1 when it is not installed. */
    @SuppressWarnings("deprecation")
    public static int getPackageVersion(android.content.Context context, String packageName) {
        if (context == null || packageName == null) {
            return -1;
        }
        try {
            return context.getPackageManager().getPackageInfo(packageName, 0).versionCode;
        } catch (Exception e) {
            return -1;
        }
    }

    /** The component info of an ad view (ComponentInfoUtils). */
    public static org.json.JSONObject getComponentInfo(android.view.View view) {
        return ComponentInfoUtils.getComponentInfo(view);
    }

    /**
     * The click info to report for a click on the ad view: the widget's click, with the size of
     * the clicked view (or of the ad view when the click came without one).
     */
    public static com.vivo.mobilead.model.AdClickInfo buildClickInfo(com.vivo.ad.config.AdData adData,
            com.vivo.mobilead.model.AdClickInfo clickInfo, android.view.View clicked, android.view.View adView) {
        com.vivo.mobilead.model.AdClickInfo info = clickInfo != null ? clickInfo : new com.vivo.mobilead.model.AdClickInfo();
        android.view.View sized = clicked != null ? clicked : adView;
        if (sized != null) {
            info.viewWidth = sized.getWidth();
            info.viewHeight = sized.getHeight();
        }
        // Press and release points as setDownX/setUpX name them (raw press, in-view release).
        info.downX = info.rawX;
        info.downY = info.rawY;
        info.upX = info.x;
        info.upY = info.y;
        if (adData != null) {
            info.setAdId(adData.getAdId()).setAdToken(adData.getToken());
        }
        return info;
    }

    /** The info an exposure report carries: the ad view and its size. */
    public static com.vivo.mobilead.model.AdClickInfo buildExposureInfo(android.view.View adView) {
        com.vivo.mobilead.model.AdClickInfo info = new com.vivo.mobilead.model.AdClickInfo();
        if (adView != null) {
            info.setView(adView);
            info.viewWidth = adView.getWidth();
            info.viewHeight = adView.getHeight();
        }
        return info;
    }

    /** The component info of a button of the ad (getComponentInfo); null without a button. */
    public static org.json.JSONObject buildButtonInfo(android.view.View button) {
        return button == null ? null : getComponentInfo(button);
    }
}
