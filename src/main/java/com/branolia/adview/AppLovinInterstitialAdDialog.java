package com.branolia.adview;

import com.branolia.sdk.AppLovinAd;
import com.branolia.sdk.AppLovinAdClickListener;
import com.branolia.sdk.AppLovinAdDisplayListener;
import com.branolia.sdk.AppLovinAdVideoPlaybackListener;

/**
 * A dialog that shows one ad over the current activity; the listeners set before showAndRender
 * hear of that display.
 */
public interface AppLovinInterstitialAdDialog {

    void setAdClickListener(AppLovinAdClickListener listener);

    void setAdDisplayListener(AppLovinAdDisplayListener listener);

    void setAdVideoPlaybackListener(AppLovinAdVideoPlaybackListener listener);

    void showAndRender(AppLovinAd ad);
}
