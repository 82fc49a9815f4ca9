package com.bytedance.sdk.openadsdk.core.download;

import android.content.Context;

import com.bytedance.sdk.openadsdk.core.config2.AdModel;
import com.bytedance.sdk.openadsdk.core.config2.MediaInfo;
import com.bytedance.sdk.openadsdk.core.download.bridge.BaseVideoController;
import com.bytedance.sdk.openadsdk.core.download.bridge.DownloadBridge;

/**
 * Makes the download controller bound to one ad; tag names the slot the click came from (empty
 * falls back to the ad's type name inside DownloadBridge).
 */
public class RewardControllerFactory {

    public static BaseVideoController create(Context context, AdModel adModel, String tag) {
        return new DownloadBridge(context, adModel, tag);
    }

    public static BaseVideoController createDownloadTask(Context context, AdModel adModel, String tag) {
        return create(context, adModel, tag);
    }

    /**
     * The controller of a download the ad's page started for url (a web view's download link): the
     * ad's controller for an app whose download is that URL.
     */
    public static BaseVideoController createForUrl(Context context, String url, AdModel adModel, String tag) {
        AdModel urlAd = new AdModel();
        urlAd.setDefaultTag(adModel.getAdId());
        urlAd.setRawJson(adModel.getRawJson());
        MediaInfo mediaInfo = new MediaInfo();
        mediaInfo.setUrl(url);
        urlAd.setMediaInfo(mediaInfo);
        return create(context, urlAd, tag);
    }
}
