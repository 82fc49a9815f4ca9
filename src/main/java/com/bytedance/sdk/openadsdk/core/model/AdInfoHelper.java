package com.bytedance.sdk.openadsdk.core.model;

import com.bytedance.sdk.openadsdk.core.config2.AdModel;
import com.bytedance.sdk.openadsdk.core.config2.DeepLinkConfig;

/**
 * The download behaviour of one ad as the downloader wants it: toast mode, download option, how
 * the deep link is tried, and the download mode. An ad without these settings gets 0 everywhere.
 */
public class AdInfoHelper {

    /** 0: default toasts. The ad reply of this SDK version sets no other mode. */
    public static int getToastMode(AdModel adModel) {
        return 0;
    }

    /** 1 when the ad opens the download on click (action type 4), else 0. */
    public static int getDownloadOption(AdModel adModel) {
        return adModel != null && adModel.getActionType() == 4 ? 1 : 0;
    }

    /** The deep link kind of the ad (DeepLinkConfig's link type), 0 when it has none. */
    public static int getLinkMode(AdModel adModel) {
        DeepLinkConfig config = adModel == null ? null : adModel.getDeepLinkConfig();
        return config == null ? 0 : config.getWebUrlType();
    }

    /** The ad's download mode (its download controller's), 0 when it has none. */
    public static int getDownloadMode(AdModel adModel) {
        if (adModel == null || adModel.getDownloadController() == null) {
            return 0;
        }
        return adModel.getDownloadController().getDownloadMode();
    }
}
