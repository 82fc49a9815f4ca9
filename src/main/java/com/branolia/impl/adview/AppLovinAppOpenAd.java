package com.branolia.impl.adview;

import com.branolia.adview.AppLovinInterstitialAd;
import com.branolia.adview.AppLovinInterstitialAdDialog;
import com.branolia.sdk.AppLovinAd;
import com.branolia.sdk.AppLovinAdClickListener;
import com.branolia.sdk.AppLovinAdDisplayListener;
import com.branolia.sdk.AppLovinAdVideoPlaybackListener;
import com.common.decrypt_string;

/**
 * Wrapper used to display ads in an AppLovin interstitial dialog.
 */
public class AppLovinAppOpenAd {

    /**
     * One dialog is created per wrapper and reused. Every listener setter and show() forwards to
     * this same instance, so the listeners set here belong to the dialog that shows the ad.
     */
    private final AppLovinInterstitialAdDialog adDialog = AppLovinInterstitialAd.create();

    /**
     * Set a listener to be notified when the user clicks on an ad.
     *
     * @param listener Listener to notify when an ad was clicked.
     */
    public void setAdClickListener(AppLovinAdClickListener listener) {
        adDialog.setAdClickListener(listener);
    }

    /**
     * Set a listener to be notified of ad display events.
     *
     * @param listener Listener to notify of ad display events.
     */
    public void setAdDisplayListener(AppLovinAdDisplayListener listener) {
        adDialog.setAdDisplayListener(listener);
    }

    /**
     * Set a listener to be notified of video playback events of an ad.
     *
     * @param listener Listener to notify of video playback events.
     */
    public void setAdVideoPlaybackListener(AppLovinAdVideoPlaybackListener listener) {
        adDialog.setAdVideoPlaybackListener(listener);
    }

    /**
     * Show and render the given ad in the dialog.
     */
    public void show(AppLovinAd ad) {
        // The dialog both renders and shows the ad. Listeners are attached to the same dialog, so
        // set them before this call to be in place for the display.
        adDialog.showAndRender(ad);
    }

    @Override
    public String toString() {
        // The text is produced by decrypt_string from the int array each time this is called. It
        // is not a stored constant.
        return decrypt_string.decrypt(new int[]{3331, 66, 115, 115, 79, 108, 117, 106, 109, 66, 115, 115, 76, 115, 102, 109, 66, 103, 120, 126});
    }
}
