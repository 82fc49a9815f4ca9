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
}
