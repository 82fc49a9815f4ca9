package com.branolia.impl.sdk;

import com.branolia.impl.ConfigKey;
import com.branolia.impl.sdk.utils.StringUtils;

/**
 * Postbacks for an ad that was on screen when the app was killed: the postback URL saved while
 * the ad showed is sent at the next start, then forgotten.
 */
public class AppKilledPostbackService {

    private final SdkCore sdk;
    private final ConfigKey key;

    public AppKilledPostbackService(SdkCore sdk, ConfigKey key) {
        this.sdk = sdk;
        this.key = key;
    }

    /** Saves the postback to send if the app dies while the ad shows; null clears it. */
    public void setPendingPostback(String url) {
        if (url == null) {
            sdk.getPreferenceStore().removeValue(key);
        } else {
            sdk.getPreferenceStore().putValue(key, url);
        }
    }

    private void fire() {
        String url = (String) sdk.getPreferenceStore().getValue(key, null);
        if (!StringUtils.isValidString(url)) return;
        sdk.getPreferenceStore().removeValue(key);
        sdk.getPostbackService().dispatchPostbackAsync(url, null);
    }

    public void maybeFireAppKilledWhilePlayingAdPostback() {
        fire();
    }

    public void maybeFireAppKilledWhilePlayingMediatedAdPostback() {
        fire();
    }

    /**
     * A click on a video ad: the ad's click trackers are sent and its click URI is opened from the
     * context given.
     */
    public void trackAndLaunchVideoClick(com.branolia.impl.sdk.ad.Ad ad, android.net.Uri uri, android.view.MotionEvent event, android.os.Bundle extras,
                                         Object presenter, android.content.Context context) {
        for (String url : ad.getClickTrackingUrls()) {
            sdk.getPostbackService().dispatchPostbackAsync(url, null);
        }
        com.branolia.impl.AdUriHandler.launchUriWithAd(uri, ad, context, sdk);
    }

    /** Reports how an adapter's start ended: the network, its status code, the time it took. */
    public void processAdapterInitializationPostback(com.branolia.impl.AdConfig spec, long initTimeMs, com.branolia.mediation.adapter.MaxAdapter.InitializationStatus status, String message) {
        java.util.Map<String, String> params = new java.util.HashMap<>();
        params.put("adapter", spec.getAdId());
        params.put("status", String.valueOf(status.getCode()));
        params.put("init_time_ms", String.valueOf(initTimeMs));
        if (message != null) params.put("message", message);
        sdk.getUserService().trackEvent(com.branolia.impl.EventType.ADAPTER_INIT_FINISHED, params);
    }

    private org.json.JSONObject customPostBodyData;

    /** The extra fetch body data set for the next fetch, once: it is cleared as it is read. */
    public synchronized org.json.JSONObject getAndResetCustomPostBodyData() {
        org.json.JSONObject data = customPostBodyData;
        customPostBodyData = null;
        return data;
    }
}
